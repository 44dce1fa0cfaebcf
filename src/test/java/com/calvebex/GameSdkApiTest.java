package com.calvebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.api.DecoderLifecycleCallback;
import app.ads.bridge.AdItem;
import app.sdk.agent.base.module.EventTracker;
import app.sdk.agent.core.SdkAgent;

/** The game's static calls: its config registers the items, state calls set and answer them, a show reports whether an ad is ready. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkApiTest {

    @After
    public void tearDown() {
        EventTracker.AdTrackerHolder = null;
        GameSdkApi.resetSdk();
    }

    @Test
    public void stateAndShowCallsReachTheRegisteredItems() {
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        final List<HashMap<?, ?>> reports = new ArrayList<>();
        EventTracker.AdTrackerHolder = (DecoderLifecycleCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DecoderLifecycleCallback.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 3) {
                        reports.add((HashMap<?, ?>) args[2]);
                    }
                    return null;
                });
        GameSdkApi.resetSdk();

        GameSdkApi.setGameConfig("[{\"id\":\"7\",\"name\":\"reward\",\"placement\":\"level_end\",\"posId\":\"p7\",\"type\":\"video\"}]");
        assertEquals(1, GameSdkApi.getAdCount());
        assertEquals(AdItem.STATE_NONE, GameSdkApi.queryAdState(7));
        // an id the config did not register answers "none", as queryAdState does
        assertEquals(AdItem.STATE_NONE, GameSdkApi.getAdStatus(8));

        GameSdkApi.setAdConfig(7, AdItem.STATE_READY);
        assertEquals(AdItem.STATE_READY, GameSdkApi.getAdStatus(7));
        // the delay's placement mark is a hidden name (""), which every placement holds: 100 ms
        GameSdkApi.showInterstitialAd("level_end");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // both report keys are hidden names (""): the last value put, the "has ad" flag, is what stays
        assertEquals("1", reports.get(0).get(""));

        GameSdkApi.setAdPlacement("level_end", AdItem.STATE_CLOSED);
        assertEquals(AdItem.STATE_CLOSED, GameSdkApi.queryAdState(7));
        GameSdkApi.showInterstitialAd("level_end");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0", reports.get(1).get(""));
    }
}
