/*
 * Tests the download library's network probe and the idle lifecycle of its handler threads. Probes
 * are aimed at local sockets. A closed port must never report ready, and a server that ignores the
 * first connection must see a second one. ThreadManager is checked by posting to a named handler
 * and waiting until its quit is scheduled, then advancing Robolectric's clock. The thread must end
 * only after its idle time, and a runnable posted while the quit is under way must still run.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ic.dm.config.NetworkProbe;
import com.vivo.ic.dm.thread.ThreadManager;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {

    @Test
    public void aDeadPortIsNotReadyNorIsAnyProbeBeforeTheManagerStarts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Binding and then closing frees a port that nothing listens on.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        closed.close();
        NetworkProbe probe = NetworkProbe.getAltInstance();
        // probeUrl is set directly to aim the probe at the dead port.
        probe.probeUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/generate_204";
        // the manager is one per process: a test run before this one may have started it
        Field started = DownloadManager.class.getDeclaredField("context");
        started.setAccessible(true);
        // Clearing the context by reflection puts the manager back in its not-started state for
        // the first check.
        started.set(DownloadManager.getInstance(), null);
        assertFalse(probe.isNetworkReady(context));
        DownloadManager.getInstance().init(context);
        // The probe must report not ready both before and after init, since the port is dead
        // either way.
        assertFalse(probe.isNetworkReady(context));
    }

    @Test
    public void aProbeWhoseFirstAnswerTimesOutAsksAgain() throws Exception {
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        List<Socket> accepted = new ArrayList<>();
        // Records every accepted socket and exits when server.close makes accept throw.
        Thread serving = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    accepted.add(socket);
                    // the first request gets no answer, so its read times out
                    if (accepted.size() > 1) {
                        // The second and later connections get an empty 204 reply and are then
                        // closed.
                        socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        socket.close();
                    }
                }
            } catch (Exception closed) {
            }
        });
        serving.start();
        NetworkProbe probe = NetworkProbe.getAltInstance();
        probe.probeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/generate_204";
        // The probe runs on this thread; the test expects exactly two connections from it, the
        // first unanswered and the second answered.
        NetworkProbe.probeNetwork(probe, RuntimeEnvironment.getApplication(), 2);
        server.close();
        serving.join(5000);
        // The first socket got no reply and was never closed by the server thread, so it is closed
        // here.
        accepted.get(0).close();
        assertEquals(2, accepted.size());
    }

    @Test
    public void idleHandlerThreadQuitsAfterItsIdleTime() throws Exception {
        Looper looper = handlerWithItsQuitScheduled("idle");
        // After 9 seconds the thread must still be alive, and after 11 it must have ended, so the
        // idle quit falls after 9 and by 11 seconds.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        Thread thread = looper.getThread();
        // The short join gives the thread time to end if its quit had already run.
        thread.join(300);
        assertTrue(thread.isAlive());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void aRunnablePostedAsTheIdleQuitRunsStillRuns() throws Exception {
        ThreadManager manager = ThreadManager.getInstance();
        Thread thread = handlerWithItsQuitScheduled("race").getThread();
        CountDownLatch late = new CountDownLatch(1);
        // The idle quit needs this same monitor, so holding it here freezes the handler thread
        // part-way through the quit.
        synchronized (manager) {
            // the idle quit message runs and waits for the manager to quit its handler
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            ThreadMXBean threads = ManagementFactory.getThreadMXBean();
            // Polls up to 500 times at 20 ms until the lock the handler thread waits on is owned
            // by this test thread.
            for (int i = 0; i < 500 && threads.getThreadInfo(thread.getId()).getLockOwnerId() != Thread.currentThread().getId(); i++) {
                Thread.sleep(20);
            }
            assertEquals(Thread.currentThread().getId(), threads.getThreadInfo(thread.getId()).getLockOwnerId());
            // The post happens while the quit is blocked; the runnable must still run once the
            // monitor is released.
            manager.post(late::countDown, "race");
        }
        assertTrue(late.await(5, TimeUnit.SECONDS));
    }

    /**
     * Posts to the named handler to create its thread and capture its Looper, then waits until
     * that looper has a task scheduled before returning it.
     */
    private static Looper handlerWithItsQuitScheduled(String name) throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        Looper[] looper = new Looper[1];
        ThreadManager.getInstance().post(() -> {
            looper[0] = Looper.myLooper();
            ran.countDown();
        }, name);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // the handler schedules its quit once the message is handled
        for (int i = 0; i < 500 && Shadows.shadowOf(looper[0]).getNextScheduledTaskTime().isZero(); i++) {
            Thread.sleep(20);
        }
        return looper[0];
    }
}
