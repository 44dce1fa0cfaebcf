/*
 * Runs BaseAdapter2 through a subclass whose checkAD does nothing, with items of type "unknown"
 * that fail with one "error" report to their Recorder instead of loading.
 */
package app.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import ad.interstitial.plaque.AdLoadTest.Recorder;

/** The adapter base: loads wait out the SDK start or a set delay, then go to the agent of their type. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdapter2Test {

    static class Adapter extends BaseAdapter2 {
        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdItem info) {
        }
    }

    static AdItem item(Recorder recorder) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7");
        params.put("type", "unknown");
        AdItem item = new AdItem(params);
        item.setCallback(recorder);
        return item;
    }

    @Test
    public void delayedLoadGoesOnAfterTheDelayAndAnUnknownTypeFailsOnce() {
        Recorder recorder = new Recorder();
        Adapter adapter = new Adapter();
        // With a delay of 2 the load is held back: nothing is reported after 1 s of looper time,
        // and the error comes within the next 5 s.
        adapter.setDelayLoadAdTime(2);
        adapter.loadAD(item(recorder));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), recorder.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("error"), recorder.events);
    }

    @Test
    public void clearingATimedOutAdOfAnUnknownTypeReportsItWithoutThrowing() {
        Recorder recorder = new Recorder();
        // No looper idling is needed: the error is reported synchronously during the call.
        new Adapter().clearTimeOutAd(item(recorder));
        assertEquals(List.of("error"), recorder.events);
    }
}
