package ad.interstitial.plaque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import adnetwork.AdNetworkTestBase;
import app.ads.bridge.AdContainerManager;

/** The adapter's own splash entry: a splash asked for by its ids alone is fetched, laid over the game and skipped. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdManager2Test extends AdNetworkTestBase {

    @Test
    public void splashOpenedByIdsShowsInTheSplashContainerUntilSkipped() throws Exception {
        server.put("splash-ids", new JSONObject().put("title", "welcome"));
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
