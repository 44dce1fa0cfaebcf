/*
 * Drives native ads through the layer's own views under Robolectric. setUp builds a resumed
 * activity, starts the SDK agent and wraps the activity's content frame in an AdViewHost. load()
 * pushes a made-up NativeResponse through NativeAdLoadListener, so the item's Recorder sees "load"
 * and AdContainerManager holds its NativeAdData. Each test then shows that data through one view
 * or client and idles the main looper so posted work runs. It then checks the Recorder's event
 * order and whether the view has left its parent.
 */
package ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hostapp.AdActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import ad.banner.view.AbstractAdView;
import ad.interstitial.plaque.AdLoadTest.Recorder;
import ad.interstitial.plaque.NativeAdLoadListener;
import ad.interstitial.plaque.NativeAdManager;
import app.ad.nativead.NativeAdData;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.codec.ByteStringDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.PrefsCache;

/**
 * Native ads as the ad SDK hands them to the network's native listener, drawn by the layer's own views, shown,
 * clicked and closed. The SDK's loads fail here (AdLoadTest), so each test hands the listener an ad itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {

    /**
     * Bumped once per load(), so the first item gets id 500, the next 501, and no two items loaded
     * by this class share an id in AdContainerManager.
     */
    static int nextId = 500;

    NativeAdManager loader;
    Activity activity;
    ViewGroup content;
    AdViewHost host;

    @Before
    public void setUp() {
        // LogcatSink cuts the caller's class name at a hidden separator ("" here) once its own tag is loggable
        ShadowLog.setLoggable("", Log.ASSERT);
        // PrefsCache is static, so it is set up here for each test and reset to null in tearDown.
        PrefsCache.init(RuntimeEnvironment.getApplication());
        loader = new NativeAdManager();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        SdkAgent.getInstance().activityOnResume(activity);
        // Every ad view goes straight into the activity's content frame and the name argument is
        // ignored, so the newest ad view is always content's last child.
        host = new AdViewHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addADView(View view, String str) {
                content.addView(view);
            }
        };
    }

    @After
    public void tearDown() {
        // Undoes setUp's init so the next test starts with an uninitialised cache.
        PrefsCache.prefs = null;
    }

    /**
     * A native video ad for a new item, as the SDK hands it to the network's native listener. Every hidden key is
     * "" here, so the item's hidden parameters all read the one value given, and every field of the ad reads 4
     * (its material mode: a video).
     */
    NativeAdData load(Recorder recorder, String name, String hiddenParam) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // Post-increment hands out the current id and moves the counter on for the next item.
        params.put("id", String.valueOf(nextId++));
        params.put("name", name);
        params.put("type", "native");
        params.put("", hiddenParam);
        AdItem item = new AdItem(params);
        item.setCallback(recorder);
        // The item has to be registered before the listener runs, because findNativeAd below looks
        // up the ad the listener stores for it.
        AdContainerManager.getInstance().putItem(item);
        NativeAdLoadListener listener = new NativeAdLoadListener(loader, item);
        // A one-ad list, as the SDK delivers on success; the listener reports "load" to the item's
        // callback.
        listener.onADLoaded(List.of(new NativeResponse(new AdConfig(new JSONObject("{\"\":4}")), listener)));
        // Nothing but the load may be reported yet, so each test can check show, click and close
        // in order.
        assertEquals(List.of("load"), recorder.events);
        NativeAdData data = (NativeAdData) AdContainerManager.getInstance().findNativeAd(item);
        assertNotNull(data);
        return data;
    }

    /**
     * Depth-first search for the first VivoNativeAdContainer, which may be the view itself;
     * returns null when the subtree has none.
     */
    static VivoNativeAdContainer adContainer(View view) {
        if (view instanceof VivoNativeAdContainer) {
            return (VivoNativeAdContainer) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VivoNativeAdContainer found = adContainer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void embeddedAdShownByTheNativeClientIsClickedAndClosedByItsEventCallback() throws Exception {
        Recorder recorder = new Recorder();
        NativeAdData data = load(recorder, "embedded", "{\"\":{\"\":10},\"\":[{\"\":20},{\"\":30}]}");
        app.ads.bridge.NativeAdManager client = app.ads.bridge.NativeAdManager.getInstance();
        assertTrue(client.openEmbeddedAd(data, host));
        // openEmbeddedAd only posts its view, so the looper must idle before content has the
        // template view.
        shadowOf(Looper.getMainLooper()).idle();
        View view = content.getChildAt(content.getChildCount() - 1);
        assertTrue(view instanceof NativeTemplateView);
        adContainer(view).performClick();
        // The click reports "click"; the event callback for the item's id then closes the ad. The
        // 500 ms idle lets delayed close work finish before the detach and the removal from
        // AdContainerManager are checked.
        client.sendEventCallback(data.getADParam().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertNull(view.getParent());
        assertNull(AdContainerManager.getInstance().findNativeAd(data.getADParam()));
    }

    @Test
    public void eachNativeViewShowsItsAdInTheHostAndClosesIt() throws Exception {
        // Each class must offer a (Context, NativeAdData) constructor, which is looked up by
        // reflection below.
        Class<?>[] views = {AdCardView.class, MixNativeView.class, NativeAdView.class, NativeGifAdView.class,
                NativeGifAdView2.class, PopupAdView.class, AdSplashView.class};
        for (Class<?> type : views) {
            Recorder recorder = new Recorder();
            NativeAdData data = load(recorder, type.getSimpleName(), "10");
            // A 320x180 bitmap gives the views a big image to draw, since nothing is downloaded
            // here.
            data.setBigBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
            AbstractAdView view = (AbstractAdView) type.getConstructor(Context.class, NativeAdData.class).newInstance(activity, data);
            view.show(host);
            shadowOf(Looper.getMainLooper()).idle();
            // The class name is the assertion message, so a failure names the view that broke.
            assertSame(type.getSimpleName(), content, view.getParent());
            view.close();
            assertNull(view.getParent());
            assertEquals(type.getSimpleName(), List.of("load", "show", "close"), recorder.events);
        }
    }

    @Test
    public void theGifViewGivesTheHostFrameItsMatchParentWidthBackWhenItCloses() throws Exception {
        // Shown and closed in turn; only what closing leaves behind on the host frame is checked.
        NativeGifAdView2 view = new NativeGifAdView2(activity, load(new Recorder(), "gif", "10"));
        view.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        view.close();
        // the host frame's name is hidden, "" here
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, AdContainerManager.getInstance().findContainer("").getLayoutParams().width);
    }

    @Test
    public void anAdHocItemsViewShownInTheHostReportsAShowToTheListenerItNames() throws Exception {
        // an item with no id is ad hoc (-1): the native client keeps no data for it, and its view reports its events
        // to the listener named in its parameters (a hidden key, "")
        HashMap<String, String> params = new HashMap<>();
        params.put("", "game");
        NativeAdData data = new NativeAdData(activity, new AdItem(params));
        data.setBigBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // The message list is static, so earlier tests' messages are cleared before counting this
        // one.
        UnityPlayer.messages.clear();
        NativeAdView view = new NativeAdView(activity, data);
        view.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(content, view.getParent());
        // Each message is formatted as receiver.method(argument), so the show must arrive as a
        // single onShow with an empty argument, sent to "game".
        assertEquals(List.of("game.onShow()"), UnityPlayer.messages.stream()
                .map(m -> m[0] + "." + m[1] + "(" + m[2] + ")").collect(Collectors.toList()));
    }

    @Test
    public void doorSplashShowsBothItemsOfTheNameAndClosingOneClosesBoth() throws Exception {
        Recorder left = new Recorder();
        Recorder right = new Recorder();
        // Both items carry the name "door", and SplitAdView is built from that name alone, so both
        // must be found by it.
        load(left, "door", "");
        load(right, "door", "");
        SplitAdView view = new SplitAdView(activity, "door");
        view.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) view.getChildAt(0);
        assertEquals(2, row.getChildCount());
        ((AdSplashView) row.getChildAt(0)).close();
        assertNull(view.getParent());
        assertEquals(List.of("load", "show", "close"), left.events);
        assertEquals(List.of("load", "show", "close"), right.events);
    }

    @Test
    public void adActivityShowsTheItemItIsStartedWithAndEndsWhenItCloses() throws Exception {
        Recorder recorder = new Recorder();
        NativeAdData data = load(recorder, "page", "");
        // The extra's key comes from ByteStringDecoder, and its value is the item id the activity
        // uses to find the loaded ad.
        Intent intent = new Intent(activity, AdActivity.class).putExtra(ByteStringDecoder.decode(new byte[]{}, 100), data.getADParam().getId());
        AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // During setup the activity places the ad's AdSplashView as the first child of its content
        // frame.
        AdSplashView view = (AdSplashView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        view.close();
        // Closing the view finishes the activity as well as reporting "close".
        assertTrue(page.isFinishing());
        assertEquals(List.of("load", "show", "close"), recorder.events);
    }
}
