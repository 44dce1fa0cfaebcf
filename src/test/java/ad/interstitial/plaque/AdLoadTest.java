package ad.interstitial.plaque;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixdavan.durful;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import ad.view.overlay.AdSdkManager;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.listener.NativeAdCallback;
import app.permission.GateManager;

/**
 * The ad network's agents load through the ad SDK's load task (AdLoadTask), started from the game. The SDK answers
 * offline here (40216: the connectivity service's name is hidden, NetworkUtils.java:39), and that answer reaches
 * the item's callback once. The adapter can't tell ad types apart (hidden names), so the tests call its agents.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {

    /** An item's callback: the events it hears, in order. */
    public static class Recorder extends NativeAdCallback {
        public final List<String> events = new ArrayList<>();

        public void onLoad(AdItem item) { events.add("load"); }
        public void onShow(AdItem item) { events.add("show"); }
        public void onError(AdItem item) { events.add("error"); }
        public void onClick(AdItem item) { events.add("click"); }
        public void onClose(AdItem item) { events.add("close"); }
        public void onReward(AdItem item) { events.add("reward"); }
    }

    private durful game;
    private final Recorder recorder = new Recorder();
    private AdItem item;

    @Before
    public void startTheGameAndTheAdSdk() {
        StartTest.freshStart();
        UnityPlayer.messages.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        game = Robolectric.buildActivity(durful.class, intent).setup().get();
        AdSdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "1");
        params.put("posId", "pos");
        params.put("name", "reward");
        params.put("type", "video");
        item = new AdItem(params);
        item.setCallback(recorder);
    }

    // waits for the SDK's answer, then a while longer so that a second one would be heard
    private static void settle(BooleanSupplier answered) throws InterruptedException {
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the game's messages that tell it its reward video failed
    private static long failures() {
        return UnityPlayer.messages.stream().filter(m -> m[2].equals("reward,video,3,1")).count();
    }

    @Test
    public void aRewardVideoLoadReachesTheGameAsOneFailure() throws Exception {
        AdContainerManager.getInstance().putItem(item);
        // the game's call sets the game manager's callback on the item; the adapter can't route its hidden type
        game.openAd("reward");
        new RewardVideoLoader().loadAd(item);
        settle(() -> failures() > 0);
        assertEquals(1, failures());
    }

    @Test
    public void aNativeLoadReachesTheNativeListenerAndTheCallerAsOneFailure() throws Exception {
        new NativeAdManager().loadNativeAD(item);
        settle(() -> !recorder.events.isEmpty());
        assertEquals(List.of("error"), recorder.events);
    }

    @Test
    public void aFailedSplashLoadIsHeardAndClosesTheItem() throws Exception {
        new AdParam().loadSplash("pos", item, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle(() -> recorder.events.size() > 1);
        assertEquals(List.of("error", "close"), recorder.events);
    }

    @Test
    public void aSplashOpenedAfterTheSdksInitIsLoadedAtOnce() throws Exception {
        // the splash type is a hidden name (""); the SDK's init is done (setup), so no init callback will load it:
        // the open loads it at once, and the SDK's offline answer is heard as in the splash load above
        item.putParam("type", "");
        VivoAdManager2.getInstance().openSplash(item, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle(() -> recorder.events.size() > 1);
        assertEquals(List.of("error", "close"), recorder.events);
    }
}
