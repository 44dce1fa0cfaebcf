/*
 * Replays the program's start as the host would: the Application is attached and created, then the
 * launcher runs. freshStart resets the static one-time flags and replays those two Application
 * steps, so each test starts from a first launch. The tests check that the first start opens
 * consent with the agent not yet initialized, and that granting the gate initializes the agent and
 * starts the game. They also check that core values become readable only after the grant, and that
 * the agent separates its top activity from its current one.
 */
package com.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ly.fhhzbb.vivo.GameApplication;
import com.obvatix.ProtocolDialogActivity;
import com.sdkbridge.SdkCore;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import app.ad.lifecycle.LifecycleServiceImpl;
import app.ads.limit.ConfigServiceImpl;
import app.config.loader2.NoticeManager;
import app.core2.Singleton;
import app.device2.PayLifecycle;
import app.device2.PayManager2;
import app.modules.ModuleLoader;
import app.modules.SdkInitializer;
import app.permission.GateManager;
import app.sdk.agent.base.module.EventTracker;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.StatsOptions;
import app.sdk.agent.core.lifecycle.AdLimiter;

/**
 * The program's start, run as the host would: the Application, then the launcher. Run it with
 * mvn -B -q test -Dtest=StartTest: it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Each test's host makes a new Application; the hub's one-time flags are static, so they start over. */
    public static void freshStart() {
        Application app = RuntimeEnvironment.getApplication();
        // When the agent is already bound to this Application, the reset is skipped, so repeated
        // calls within one test do not undo work already done.
        if (SdkAgent.getInstance().getApplication() == app) {
            return;
        }
        // Clearing these flags lets the attach and create steps below run again instead of being
        // treated as already done.
        AdLimiter.baseContextAttached = false;
        AdLimiter.applicationCreated = false;
        AdLimiter.initialized = false;
        AdLimiter.pendingActivity = null;
        // Emptying the singleton registry and dropping the gate instance makes later getInstance
        // calls build fresh objects.
        Singleton.Registry.instances.clear();
        GateManager.instance = null;
        // Attach comes before create, matching the order Android uses for an Application.
        AdLimiter.onAttachBaseContext(app, app.getBaseContext());
        AdLimiter.onApplicationCreate(app);
    }

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void firstStartAsksForConsentThenTheAgentStartsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName() + ", SDK agent attached to it: " + (SdkAgent.getInstance().getApplication() == app));
        assertTrue(app instanceof GameApplication);
        assertSame(app, SdkAgent.getInstance().getApplication());
        // After start, each EventTracker hook must hold the concrete service the Application wires
        // in.
        assertTrue(EventTracker.appLifecycle instanceof LifecycleServiceImpl);
        assertTrue(EventTracker.initializer instanceof SdkInitializer);
        assertTrue(EventTracker.adConfigManager instanceof ConfigServiceImpl);
        assertTrue(EventTracker.lifecycleListener instanceof PayLifecycle);
        assertTrue(PayManager2.getSharedManager().contextInitialized);

        ActivityController<SplashActivity> launcher = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = launcher.get();
        Intent consent = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher " + splash.getLocalClassName() + " opens " + consent.getComponent().getClassName());
        assertEquals(ProtocolDialogActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(SdkAgent.getInstance().isInitialized());
        // Until consent is given, the splash is held as the pending activity and the agent stays
        // uninitialized.
        assertSame(splash, AdLimiter.pendingActivity);

        GateManager.getInstance(splash).allow();
        // Allowing the gate and then firing its granted callback is what initializes the agent and
        // makes the splash start the game.
        GateManager.getInstance(splash).callback.onGranted();
        Intent game = Shadows.shadowOf(splash).getNextStartedActivity();
        System.out.println("Consent given: the SDK agent is initialised (" + SdkAgent.getInstance().isInitialized() + "), the launcher starts " + game.getComponent().getClassName());
        assertEquals("com.ixdavan.durful", game.getComponent().getClassName());
        assertTrue(SdkAgent.getInstance().isInitialized());
        assertTrue(ModuleLoader.sharedInstance().initialized);
        // Five seconds of looper time let the posted start work run before the pending-start flag
        // and activity references are checked.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(SdkAgent.getInstance().startPending);
        assertSame(splash, SdkAgent.getInstance().getTopActivity());
        assertSame(splash, SdkAgent.getInstance().getCurrentActivity());
        // The foreground count is 1 while the splash is resumed and drops to 0 once it is paused.
        assertEquals(1, SdkCore.foreground);
        launcher.pause();
        assertEquals(0, SdkCore.foreground);
        // The splash finishes itself after handing off to the game.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theCoreReportsItsValuesWhenStartedAndTheGameAndAgreementPagesReadThem() {
        // The core's values are given as XML; music_switch, company_name and notice_url are read
        // back after the grant.
        SdkCore.values.put("values", "<values><music_switch>1</music_switch><company_name>Studio</company_name>"
                + "<notice_url>http://127.0.0.1/notice</notice_url></values>");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Before the grant the switch reads empty, so the values are only taken in once the
            // gate is granted.
            assertEquals("", sdk.game.manager.AdLimiter.getInstance().getCustomSwitch("music_switch"));
            GateManager.getInstance(splash).allow();
            GateManager.getInstance(splash).callback.onGranted();
            assertEquals("1", sdk.game.manager.AdLimiter.getInstance().getCustomSwitch("music_switch"));
            assertEquals("Studio", NoticeManager.getInstance().getCompanyName());
            // Two started activities (consent, then the game) are discarded so the next one read
            // is the notice page.
            Shadows.shadowOf(splash).getNextStartedActivity();
            Shadows.shadowOf(splash).getNextStartedActivity();
            SdkAgent.getInstance().showNotice();
            // The notice opens as an intent whose data is the notice_url from the core's values.
            assertEquals("http://127.0.0.1/notice", Shadows.shadowOf(splash).getNextStartedActivity().getDataString());
        } finally {
            // The values are removed in finally so other tests start without them.
            SdkCore.values.remove("values");
        }
    }

    @Test
    public void theAgentKeepsOnlyBaseActivitiesAsCurrentAndSkipsExcludedOnes() throws Exception {
        // Initializes the SDK directly with default stats options instead of going through the
        // splash and gate.
        AdLimiter.initSdk(RuntimeEnvironment.getApplication(), new StatsOptions.Builder().build());
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(plain, SdkAgent.getInstance().getTopActivity());
        // A plain Activity becomes the top activity but not the current one, since only base
        // activities are kept as current.
        assertNull(SdkAgent.getInstance().currentActivity);

        // With "splash" listed as excluded, the splash screen does not replace the plain activity
        // as top.
        AdLimiter.excludedNames = new JSONArray("[\"splash\"]");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            assertSame(plain, SdkAgent.getInstance().getTopActivity());
        } finally {
            // Clearing the excluded names in finally keeps the exclusion out of later tests.
            AdLimiter.excludedNames = null;
        }
    }
}
