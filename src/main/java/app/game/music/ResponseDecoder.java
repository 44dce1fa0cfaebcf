package app.game.music;

import android.media.MediaPlayer;

import com.ly.fhhzbb.vivo.R;

import app.sdk.agent.core.SdkAgent;

/** The game's background music: one looping player, on while the game activity is in front and the game has music on. */
public class ResponseDecoder {

    public static MediaPlayer player;
    private static boolean openBgMusic;

    public static boolean openBgMusic() {
        return openBgMusic;
    }

    public static void setOpenBgMusic(boolean open) {
        openBgMusic = open;
    }

    public static void initMusic() {
        if (player == null) {
            player = MediaPlayer.create(SdkAgent.getInstance().getApplication(), R.raw.bg_music);
            if (player != null) {
                player.setLooping(true);
            }
        }
    }

    public static void onResume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }
}
