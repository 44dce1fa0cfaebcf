/*
 * Runs ConfigLoader against a local HttpServer on a free port, pointing Utils.serverBase at it.
 * Each request gets the next queued status code, or 500 once the queue is empty. A 200 serves
 * CONFIG, whose rows feed AdLimiter, MmkvStore and NoticeManager, and requests counts every hit so
 * retries can be checked. The other tests cover the start path that hands the loader to SdkAgent,
 * and the fallback to the SDK's values XML.
 */
package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.prefs.ConfigStore;
import com.sdkbridge.SdkCore;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.sun.net.httpserver.HttpServer;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.loader2.NoticeManager;
import app.permission.GateManager;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.Stage;
import app.sdk.agent.core.Status;
import app.util.MmkvStore;
import sdk.game.manager.AdLimiter;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    // The download's JSON keys are hidden, so they are "" here
    private static final String CONFIG = "{\"\":[{\"ab_group\":\"B\"},{\"force_update\":\"1\"}]}";

    private HttpServer server;
    /**
     * Synchronized because the server thread removes answers while the test adds them.
     */
    private final List<Integer> answers = Collections.synchronizedList(new ArrayList<Integer>());
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        MmkvStore.init(RuntimeEnvironment.getApplication());
        // Port 0 picks a free port; the real one is read back for serverBase.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // An empty queue means 500, so unqueued requests fail.
            int code = answers.isEmpty() ? 500 : answers.remove(0);
            byte[] body = (code == 200 ? CONFIG : "busy").getBytes();
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Utils.serverBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void await(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, done.call());
    }

    @Test
    public void downloadIsStoredAndReadByKeyAndAFailedOneKeepsIt() throws Exception {
        answers.add(200);
        // With one 200 queued the first request succeeds; the await polls because the download
        // runs off the test thread.
        new ConfigLoader().startDownload("game");
        await("config stored", () -> "B".equals(AdLimiter.getInstance().getConfigValue("ab_group")));
        // The raw body is stored under the name given to startDownload.
        assertEquals(CONFIG, MmkvStore.getString("game", ""));
        assertEquals("1", AdLimiter.getInstance().getCustomSwitch("force_update"));
        assertTrue(NoticeManager.getInstance().isForceUpdate());

        // Nothing is queued now, so every try gets 500. One earlier request plus three tries makes
        // 4, and 2.5 s more with no fifth shows the retries stop. The earlier download stays in
        // force.
        new ConfigLoader().startDownload("game");
        await("three tries", () -> requests.get() == 4);
        Thread.sleep(2500);
        assertEquals(4, requests.get());
        assertEquals("B", AdLimiter.getInstance().getConfigValue("ab_group"));
        assertEquals(CONFIG, MmkvStore.getString("game", ""));
    }

    @Test
    public void theStartHandsTheLoaderToTheAgentWhoseChannelResultStoresNoStatusBesideTheName() throws Exception {
        StartTest.freshStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        // Granting permissions leaves exactly one pair callback with the agent.
        assertEquals(1, SdkAgent.getInstance().pairCallbacks.size());
        // the attribution tracker's result: the name is stored under the hidden key ("") that the status is read from
        SdkAgent.getInstance().handleChannelResult("organic", "organic", 0);
        assertEquals("organic", MmkvStore.getString("", ""));
        assertEquals(0, MmkvStore.getInt("", 0));
        // Half a second with no request shows this result starts no download on its own.
        Thread.sleep(500);
        assertEquals(0, requests.get());
    }

    @Test
    public void aKeyTheDownloadLacksIsReadFromTheSdkValueXml() {
        // The SDK's "values" entry holds XML. Reporting the VALUES stage as LOADED makes
        // ConfigStore read it, so a key from it reads "0" and an unknown key reads as "".
        SdkCore.values.put("values", "<values><sound_switch>0</sound_switch></values>");
        SdkAgent.getInstance().handleStatus(Stage.VALUES.ordinal(), Status.LOADED.ordinal());
        assertEquals("0", ConfigStore.getConfigValue("sound_switch"));
        assertEquals("", ConfigStore.getConfigValue("no_such_switch"));
    }
}
