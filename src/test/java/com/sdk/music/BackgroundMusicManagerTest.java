package com.sdk.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvebex.GameSdkApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.game.music.ResponseDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.ConfigManager;
import sun.misc.Unsafe;

/** The game turns music on: the music plays while the game activity is in front and stops when it pauses. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicManagerTest {

    @After
    public void tearDown() {
        ConfigManager.instance = null;
    }

    @Test
    public void musicFollowsTheGameActivity() throws Exception {
        SdkAgent.getInstance().applicationAttachBaseContext(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        // ConfigManager's constructor can't run here (its digest name is hidden, so its asset path is ""):
        // a bare one maps the config's game activity name (hidden, "") to the activity below
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        ConfigManager config = (ConfigManager) ((Unsafe) field.get(null)).allocateInstance(ConfigManager.class);
        config.values = new HashMap<>();
        config.values.put("", Activity.class.getName());
        ConfigManager.instance = config;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        GameSdkApi.enableMusic();
        assertFalse(ResponseDecoder.player.isPlaying());

        game.pause();
        game.resume();
        assertTrue(ResponseDecoder.player.isPlaying());
        game.pause();
        assertFalse(ResponseDecoder.player.isPlaying());
    }
}
