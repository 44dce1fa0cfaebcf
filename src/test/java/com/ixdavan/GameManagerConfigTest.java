/*
 * Robolectric tests that start the game the way a real launch does and then ask it for config,
 * launch and ad-position answers. Each test runs from the same starting point. Shared static state
 * is reset, and the splash screen is built. The permission gate is granted, and the game activity
 * is opened from the splash's intent with a "from"=push extra. The kept controller lets a test
 * deliver a new intent, or pause and resume the game, against that one instance.
 */
package com.ixdavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.splash.SplashActivity;
import com.splash.StartTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.modules.ModuleBase;
import app.modules.ModuleLoader;
import app.permission.GateManager;
import app.sdk.agent.core.SdkAgent;
import app.util.MmkvStore;

/** The game's config, launch and ad-position questions, asked on durful as the Unity game asks them. */
@RunWith(RobolectricTestRunner.class)
public class GameManagerConfigTest {

    /**
     * Kept alongside the activity so tests can call newIntent, pause and resume on the same
     * running game.
     */
    private ActivityController<durful> controller;
    private durful game;

    /**
     * A module whose init always reports success, so ModuleLoader can load it by class name in the
     * module-existence test.
     */
    public static class PushModule extends ModuleBase {
        public boolean init(Context context) {
            return true;
        }
    }

    /**
     * freshStart must come first, because the splash and gate read static state that a previous
     * test may have left behind.
     */
    @Before
    public void startTheGameFromAPush() {
        StartTest.freshStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's first started activity is read and thrown away, so the later call returns
        // the intent it starts after the grant.
        Shadows.shadowOf(splash).getNextStartedActivity();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        // putExtra returns the same intent, so the game activity is built with the push extra
        // already on it.
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity().putExtra("from", "push");
        controller = Robolectric.buildActivity(durful.class, intent).setup();
        game = controller.get();
    }

    @Test
    public void theExtrasTheGameWasOpenedWithAreItsLaunchOptions() throws Exception {
        assertEquals("push", new JSONObject(game.getLaunchOption()).getString("from"));
    }

    @Test
    public void theQueryOfALinkWithoutExtrasThatOpensTheGameIsItsLaunchOptions() throws Exception {
        // This intent carries only a link and no extras, so the launch options must now come from
        // the link's query parameters.
        controller.newIntent(new Intent(game, durful.class).setData(Uri.parse("fhhzbb://open?from=link")));
        assertEquals("link", new JSONObject(game.getLaunchOption()).getString("from"));
    }

    @Test
    public void theBuyChannelIsTheOneTheAttributionTrackerHandedTheAgent() {
        // the agent keeps it under hidden keys, "" here, which every stored value shares
        MmkvStore.clear();
        assertEquals("", game.getBuyChannel());
        // the attribution tracker (com.torsalor.fixmyg) hands the agent the attribution's type and label
        SdkAgent.getInstance().handleChannelResult("ks", "ks", 0);
        assertEquals("ks", game.getBuyChannel());
    }

    @Test
    public void onlyALoadedModuleExists() {
        // A module is loaded here, so isExistModule is expected to report only modules that went
        // through the loader.
        ModuleLoader.sharedInstance().loadModule(PushModule.class.getName());
        assertTrue(game.isExistModule(PushModule.class.getName()));
        assertFalse(game.isExistModule("no.such.Module"));
    }

    @Test
    public void anAdPositionParamComesFromItsItemAndAnUnknownPositionHasNone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "71");
        params.put("name", "banner");
        params.put("posId", "p-71");
        AdContainerManager.getInstance().putItem(new AdItem(params));
        assertEquals("p-71", game.getAdPositionParam("banner", "posId"));
        // A position with no stored item yields an empty string rather than null.
        assertEquals("", game.getAdPositionParam("nowhere", "posId"));
    }

    @Test
    public void theKeysThatAPauseTurnsOffComeBackAfterTheResume() {
        controller.pause();
        // Runs whatever the pause posted to the main looper, so the key state is read after that
        // work has finished.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.getKeyEnable());
        controller.resume();
        // Advances the looper by 600 ms, because turning the keys back on after resume is expected
        // to happen on a delay within that window.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(game.getKeyEnable());
    }
}
