package ad.interstitial.plaque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.SdkManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import ad.view.overlay.AdSdkManager;
import adnetwork.AdServer;
import app.ads.bridge.AdContainerManager;
import app.sdk.agent.core.SdkAgent;

/** The adapter's own splash entry: a splash asked for by its ids alone is fetched, laid over the game and skipped. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdManager2Test {

    String serverSetting = SdkManager.server;
    AdServer server;

    @After
    public void tearDown() {
        server.stop();
        SdkManager.server = serverSetting;
    }

    @Test
    public void splashOpenedByIdsShowsInTheSplashContainerUntilSkipped() throws Exception {
        ShadowLog.setLoggable("", Log.ASSERT);
        server = new AdServer();
        SdkManager.server = server.url();
        server.put("splash-ids", new JSONObject().put("title", "welcome"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        SdkAgent.getInstance().activityOnResume(activity);
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        VivoAdManager2 adapter = VivoAdManager2.getInstance();
        adapter.init();

        // the style is a hidden name, "" here: the plain splash
        adapter.openSplash("splash-ids", "app", "3000", "");
        ViewGroup container = AdContainerManager.getInstance().findContainer("");
        for (int i = 0; i < 2000 && (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)
                || ((ViewGroup) container.getChildAt(0)).getChildCount() != 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(1, container.getChildCount());
        ViewGroup splash = (ViewGroup) container.getChildAt(0);
        splash.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }
}
