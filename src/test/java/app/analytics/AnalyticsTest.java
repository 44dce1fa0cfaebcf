/*
 * Checks that game events reach the Umeng tracker, the attribution tracker and the app's own
 * pipeline counters after a fresh start with permissions granted. The tracker libraries here
 * record their calls in static lists, which the helpers copy while holding a lock. await polls
 * because delivery happens off the test thread. The last test swaps EventManager's tracker class
 * list for four nested trackers linked by latches, so an event is sent in the middle of tracker
 * loading.
 */
package app.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdetix.GameEventTracker;
import com.reyun.solar.engine.SolarEngineManager;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.permission.GateManager;
import app.util.MmkvStore;
import app.util.StatisticsReporter;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The talmetec hub, a different class from this package's EventManager, drives the level
     * events.
     */
    private com.talmetec.events.manager.EventManager hub;

    @Before
    public void start() {
        // A fresh splash start, then allowing the gate and firing its granted callback, runs the
        // startup path that follows permission.
        StartTest.freshStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        hub = com.talmetec.events.manager.EventManager.getInstance();
    }

    /**
     * Copies the list so the caller can read it while tracker threads keep appending.
     */
    private static List<String> umeng() {
        synchronized (MobclickAgent.class) {
            return new ArrayList<>(MobclickAgent.events);
        }
    }

    private static List<String> solar() {
        synchronized (SolarEngineManager.getInstance()) {
            return new ArrayList<>(SolarEngineManager.events);
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), then asserts once more so a failure carries
     * the description.
     */
    private static void await(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, done.call());
    }

    @Test
    public void customLevelAndPurchaseEventsReachTheTrackersAndThePipeline() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "3");
        EventManager.getInstance().event("tap_shop", params);
        await("custom event at the Umeng tracker", () -> umeng().contains("onEventObject:tap_shop:{=, stage=3}"));
        await("custom event at the attribution tracker", () -> solar().contains("track:tap_shop"));
        await("custom event in the own pipeline", () -> MmkvStore.getInt("analytics_count_tap_shop", 0) > 0);

        hub.startLevel("7");
        hub.finishLevel("7", "win");
        hub.failLevel("8", "lose");
        List<String> calls = umeng();
        // Umeng calls are recorded as method:argument:third field, and level calls leave the third
        // field null.
        assertTrue(calls.contains("startLevel:7:null"));
        assertTrue(calls.contains("finishLevel:7:null"));
        assertTrue(calls.contains("failLevel:8:null"));
        await("level event at the attribution tracker", () -> solar().contains("track:8"));
        // The pipeline counts by event key; level 7 was both started and finished, so its counter
        // is at least 2.
        assertTrue(MmkvStore.getInt("analytics_count_7", 0) >= 2);

        EventManager.getInstance().pay(6.0, "gem_pack", 1, 6.0, 2);
        assertTrue(umeng().contains("pay:6.0:gem_pack,1,6.0,2"));
    }

    @Test
    public void anEventSentThroughTheTrackerSlotReachesTheTalmetecHubsTrackerOnceTheModulesLoad() throws Exception {
        // Advancing the main looper 5 s lets the delayed module loading run before the report goes
        // through the tracker slot.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        HashMap<String, String> params = new HashMap<>();
        params.put("score", "9");
        StatisticsReporter.reportData(RuntimeEnvironment.getApplication(), "x2", params);
        await("slot event at the Umeng tracker", () -> umeng().stream().anyMatch(call -> call.contains("score=9")));
    }

    /**
     * The manager being loaded; ThirdTracker.init sends its event through it.
     */
    static EventManager loading;
    /**
     * dispatching opens when FirstTracker starts receiving, thirdAdded when FourthTracker inits
     * (so the third has already been added), and secondGotIt when SecondTracker receives.
     */
    static final CountDownLatch dispatching = new CountDownLatch(1), thirdAdded = new CountDownLatch(1), secondGotIt = new CountDownLatch(1);

    /** Holds the dispatch thread inside its listener loop until the third tracker has been added. */
    public static class FirstTracker extends GameEventTracker {
        @Override public boolean init(Context context) { return true; }
        @Override public void event(Context context, String key, HashMap<String, String> map) {
            dispatching.countDown();
            // Holds delivery here until the tracker list has grown; the 5 s cap keeps a failure
            // from hanging the run.
            try { thirdAdded.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        }
    }

    public static class SecondTracker extends GameEventTracker {
        @Override public boolean init(Context context) { return true; }
        @Override public void event(Context context, String key, HashMap<String, String> map) { secondGotIt.countDown(); }
    }

    /** Sends an event while the trackers load, and is added once its dispatch has begun. */
    public static class ThirdTracker extends GameEventTracker {
        @Override public boolean init(Context context) {
            // Sends from inside its own init, then waits until delivery has reached FirstTracker,
            // so the list changes while that event is being dispatched.
            loading.event("mid_load", new HashMap<>());
            try { dispatching.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            return true;
        }
    }

    public static class FourthTracker extends GameEventTracker {
        @Override public boolean init(Context context) { thirdAdded.countDown(); return true; }
    }

    @Test
    public void anEventSentWhileTheTrackersLoadReachesEveryTrackerLoadedBeforeIt() throws Exception {
        // The class list is static; it is saved here and restored in finally so other tests load
        // the real trackers.
        List<String> names = new ArrayList<>(EventManager.initClassNames);
        EventManager.initClassNames.clear();
        for (Class<?> tracker : new Class<?>[]{FirstTracker.class, SecondTracker.class, ThirdTracker.class, FourthTracker.class}) {
            EventManager.initClassNames.add(tracker.getName());
        }
        try {
            loading = new EventManager();
            loading.init();
            // SecondTracker was loaded before the event was sent, so it must still receive it even
            // though the list grew mid-dispatch.
            assertTrue("event at the second tracker", secondGotIt.await(5, TimeUnit.SECONDS));
        } finally {
            EventManager.initClassNames.clear();
            EventManager.initClassNames.addAll(names);
        }
    }
}
