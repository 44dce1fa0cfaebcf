/*
 * Runs one download against a local HTTP server to check pause, resume and cancel. The handler
 * sends half of a 1000-byte body and then blocks on a latch. The test pauses once 500 bytes are on
 * disk, releases the latch and resumes. It then expects a second request with a Range header for
 * the rest, the full file on disk, and the file's deletion on cancel. The Range header of each
 * request is recorded for the assertions.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void aPausedDownloadResumesFromItsBytesAndCancelDeletesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each byte holds its index mod 256, so a misplaced or repeated chunk changes the content
        // compared below.
        byte[] body = new byte[1000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // A copy-on-write list, because the server thread appends while the test thread reads.
        List<String> ranges = new CopyOnWriteArrayList<>();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the first answer stops halfway until the test lets it go; a ranged request gets the rest
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf turns a missing header into "null", which the first assertion
            // expects.
            ranges.add(String.valueOf(range));
            try (OutputStream out = exchange.getResponseBody()) {
                if (range == null) {
                    // Declaring all 1000 bytes while sending only 500 leaves the client waiting
                    // for the rest.
                    exchange.sendResponseHeaders(200, body.length);
                    out.write(body, 0, 500);
                    out.flush();
                    // Holds the connection until the test has paused; the 10-second limit keeps
                    // the server thread from hanging forever.
                    release.await(10, TimeUnit.SECONDS);
                } else {
                    // Strips "bytes=" (6 characters) and the trailing "-", so "bytes=500-" yields
                    // 500 and the 206 answer carries the 500 bytes from index 500 to 999.
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    exchange.sendResponseHeaders(206, body.length - from);
                    out.write(body, from, body.length - from);
                }
            } catch (Exception e) {
                // the paused client has gone
            }
        });
        server.start();
        try {
            DownloadManager manager = DownloadManager.getInstance();
            manager.init(context);
            ContentValues values = new ContentValues();
            values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            values.put(Downloads.Impl.COLUMN_FILE_NAME_HINT, "app.apk");
            File file = new File(context.getFilesDir(), "app.apk");
            Files.write(file.toPath(), new byte[]{9, 9, 9}); // left by an earlier download: a new start fetches it whole

            long id = manager.start(values);
            // Pausing only once exactly 500 bytes are on disk makes the resume offset predictable.
            waitFor(() -> file.length() == 500);
            manager.pause(id);
            // The latch is released only after the pause, so the first response cannot finish
            // before the download is paused.
            release.countDown();
            manager.resume(id);
            waitFor(() -> file.length() == body.length);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // The first request had no Range, so the stale 3-byte file was not resumed from.
            assertEquals("null", ranges.get(0));
            assertEquals("bytes=500-", ranges.get(1));

            manager.cancel(id);
            // The file must be gone as soon as cancel returns, with no wait.
            assertFalse(file.exists());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, then asserts the condition so that a
     * timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 200 && !check.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(check.getAsBoolean());
    }
}
