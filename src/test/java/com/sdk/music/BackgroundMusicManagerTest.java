package com.sdk.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvebex.GameSdkApi;
import com.ixdavan.durful;
import com.splash.SplashActivity;
import com.splash.StartTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.game.music.ResponseDecoder;
import app.permission.GateManager;
import app.util.ConfigManager;
import sun.misc.Unsafe;

/** The game turns music on while it is in front: the music plays at once, stops when it pauses and plays again on resume. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicManagerTest {

    @After
    public void tearDown() {
        ConfigManager.instance = null;
    }

    @Test
    public void musicTurnedOnWhileTheGameIsInFrontPlaysAtOnceAndFollowsTheGameActivity() throws Exception {
        StartTest.freshStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(splash).getNextStartedActivity();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        ActivityController<durful> game = Robolectric.buildActivity(durful.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup();
        // ConfigManager's constructor can't run here (its digest name is hidden, so its asset path is ""):
        // a bare one maps the config's game activity name (hidden, "") to the game activity
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        ConfigManager config = (ConfigManager) ((Unsafe) field.get(null)).allocateInstance(ConfigManager.class);
        config.values = new HashMap<>();
        config.values.put("", durful.class.getName());
        ConfigManager.instance = config;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        GameSdkApi.enableMusic();
        assertTrue(ResponseDecoder.player.isPlaying());
        game.pause();
        assertFalse(ResponseDecoder.player.isPlaying());
        game.resume();
        assertTrue(ResponseDecoder.player.isPlaying());
    }
}
