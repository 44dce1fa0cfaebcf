package ad.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.hostapp.AdActivity;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import ad.banner.view.AbstractAdView;
import ad.interstitial.plaque.NativeAdManager;
import adnetwork.AdNetworkTestBase;
import app.ad.nativead.NativeAdData;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.codec.ByteStringDecoder;
import app.util.PrefsCache;

/** Native ads loaded from the ad server stand-in, drawn by the layer's own views, shown, clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest extends AdNetworkTestBase {

    static int nextId = 500;

    NativeAdManager loader;

    @Before
    public void setUp() {
        PrefsCache.init(RuntimeEnvironment.getApplication());
        loader = new NativeAdManager();
    }

    @After
    public void tearDown() {
        PrefsCache.prefs = null;
    }

    /**
     * A native video ad for a new item, loaded through the ad network's native loader. Every hidden parameter key
     * is "" here, so they all read the one value given.
     */
    NativeAdData load(Recorder recorder, String name, String hiddenParam) throws Exception {
        String posId = "native-" + nextId;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(nextId++));
        params.put("posId", posId);
        params.put("name", name);
        params.put("type", "native");
        params.put("", hiddenParam);
        AdItem item = new AdItem(params);
        item.setCallback(recorder);
        AdContainerManager.getInstance().putItem(item);
        server.put(posId, new JSONObject().put("title", "game").put("desc", "play it").put("materialMode", 4));
        loader.loadAD(item);
        for (int i = 0; i < 2000 && !recorder.events.contains("load"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(List.of("load"), recorder.events);
        NativeAdData data = (NativeAdData) AdContainerManager.getInstance().findNativeAd(item);
        assertNotNull(data);
        return data;
    }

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
        shadowOf(Looper.getMainLooper()).idle();
        View view = content.getChildAt(content.getChildCount() - 1);
        assertTrue(view instanceof NativeTemplateView);
        adContainer(view).performClick();
        client.sendEventCallback(data.getADParam().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("load", "show", "click", "close"), recorder.events);
        assertNull(view.getParent());
        assertNull(AdContainerManager.getInstance().findNativeAd(data.getADParam()));
    }

    @Test
    public void eachNativeViewShowsItsAdInTheHostAndClosesIt() throws Exception {
        Class<?>[] views = {AdCardView.class, MixNativeView.class, NativeAdView.class, NativeGifAdView.class,
                NativeGifAdView2.class, PopupAdView.class, AdSplashView.class};
        for (Class<?> type : views) {
            Recorder recorder = new Recorder();
            NativeAdData data = load(recorder, type.getSimpleName(), "10");
            data.setBigBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
            AbstractAdView view = (AbstractAdView) type.getConstructor(Context.class, NativeAdData.class).newInstance(activity, data);
            view.show(host);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(type.getSimpleName(), content, view.getParent());
            view.close();
            assertNull(view.getParent());
            assertEquals(type.getSimpleName(), List.of("load", "show", "close"), recorder.events);
        }
    }

    @Test
    public void doorSplashShowsBothItemsOfTheNameAndClosingOneClosesBoth() throws Exception {
        Recorder left = new Recorder();
        Recorder right = new Recorder();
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
        Intent intent = new Intent(activity, AdActivity.class).putExtra(ByteStringDecoder.decode(new byte[]{}, 100), data.getADParam().getId());
        AdActivity page = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        AdSplashView view = (AdSplashView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        view.close();
        assertTrue(page.isFinishing());
        assertEquals(List.of("load", "show", "close"), recorder.events);
    }
}
