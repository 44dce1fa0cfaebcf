package ad.interstitial.plaque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import adnetwork.AdNetworkTestBase;
import app.ads.bridge.AdItem;

/** Each format of the ad network adapter loaded from the ad server stand-in, shown, clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest extends AdNetworkTestBase {

    static int nextId = 100;

    AdItem item(String posId, Recorder recorder) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(nextId++));
        params.put("posId", posId);
        AdItem item = new AdItem(params);
        item.setCallback(recorder);
        server.put(posId, new JSONObject().put("title", "ad " + posId).put("imgUrls", new JSONArray().put(server.url() + "/img")));
        return item;
    }

    static void waitFor(Recorder recorder, String event) throws InterruptedException {
        for (int i = 0; i < 2000 && !recorder.events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + event + " in " + recorder.events, recorder.events.contains(event));
    }

    static ViewGroup lastChild(ViewGroup group) {
        return (ViewGroup) group.getChildAt(group.getChildCount() - 1);
    }

    @Test
    public void bannerLoadsShowsInTheHostIsClickedAndClosed() throws Exception {
        Recorder recorder = new Recorder();
        AdItem item = item("banner-1", recorder);
        BannerAdController banner = new BannerAdController();
        banner.loadBanner(item);
        waitFor(recorder, "load");
        banner.openBanner(item, host);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup view = lastChild(content);
        view.getChildAt(0).performClick();
        banner.closeBanner(item);
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertEquals(null, view.getParent());
    }

    @Test
    public void interstitialShowsOverTheGameUntilItsCloseMarkIsTapped() throws Exception {
        Recorder recorder = new Recorder();
        AdItem item = item("plaque-1", recorder);
        InterstitialAdManager plaque = new InterstitialAdManager();
        plaque.loadInterstitialAd(item);
        waitFor(recorder, "load");
        plaque.showAd(item, host);
        assertTrue(plaque.handleTouchEvent(null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup view = (ViewGroup) dialog.findViewById(android.R.id.content);
        lastChild(view).getChildAt(0).performClick();
        lastChild(view).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertTrue(!plaque.handleTouchEvent(null));
    }

    @Test
    public void rewardVideoGivesTheRewardOnlyWhenPlayedToTheEnd() throws Exception {
        Recorder recorder = new Recorder();
        AdItem item = item("video-1", recorder);
        RewardVideoLoader video = new RewardVideoLoader();
        video.loadAd(item);
        waitFor(recorder, "load");
        video.showAd(item, host);
        assertTrue(video.isDisabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load", "show", "reward", "close"), recorder.events);

        Recorder early = new Recorder();
        AdItem second = item("video-2", early);
        video.loadAd(second);
        waitFor(early, "load");
        video.showAd(second, host);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(List.of("load", "show", "error", "close"), early.events);
    }

    @Test
    public void floatingIconIsLaidOverTheActivityAndClosedByItsMark() throws Exception {
        Recorder recorder = new Recorder();
        AdItem item = item("icon-1", recorder);
        FloatIconManager icon = new FloatIconManager();
        icon.loadIconAD(item);
        waitFor(recorder, "load");
        icon.openIconAd(item, host);
        ViewGroup view = lastChild(content);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertEquals(null, view.getParent());
    }

    @Test
    public void splashLoadsAfterTheSdkSettlesShowsAndEndsWhenSkipped() throws Exception {
        Recorder recorder = new Recorder();
        AdItem item = item("splash-1", recorder);
        AdParam splash = new AdParam();
        splash.loadSplash("splash-1", item, host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(recorder, "show");
        ViewGroup view = lastChild(content);
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
    }

    @Test
    public void aLoadWithNoAdReachesTheCallerAsOneFailure() throws Exception {
        Recorder recorder = new Recorder();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(nextId++));
        params.put("posId", "empty");
        AdItem item = new AdItem(params);
        item.setCallback(recorder);
        BannerAdController banner = new BannerAdController();
        banner.loadBanner(item);
        waitFor(recorder, "error");
        banner.openBanner(item, host);
        assertEquals(List.of("error"), recorder.events);
    }
}
