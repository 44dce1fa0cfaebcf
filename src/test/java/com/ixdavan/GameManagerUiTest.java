/*
 * Drives the game's version check against a stubbed server and reads what it forwards to Unity and
 * which dialog it opens. With no stubbed answer, the game sends an empty message and opens no
 * dialog. With an answer, the same text goes to Unity and an update dialog shows the field's text;
 * the right button closes it. After hideUpdateWin, the answer still reaches Unity but no dialog
 * opens.
 */
package com.ixdavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;
import com.splash.SplashActivity;
import com.splash.StartTest;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.permission.GateManager;
import sdk.game.server.GameServer;

/** The game's update calls, made on durful: the version check's answer and the update dialog it may open. */
@RunWith(RobolectricTestRunner.class)
public class GameManagerUiTest {

    @Test
    public void theServersUpdateReachesTheGameAndOpensTheUpdateDialogUnlessTheGameHidIt() {
        StartTest.freshStart();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GateManager.getInstance(splash).allow();
        GateManager.getInstance(splash).callback.onGranted();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The game is built from the intent the splash starts once the gate is granted, as on a
        // real launch.
        durful game = Robolectric.buildActivity(durful.class, intent).setup().get();

        // Clearing both the stubbed server answers and the recorded Unity messages means the next
        // lastMessage reflects only this call.
        GameServer.data.clear();
        UnityPlayer.messages.clear();
        game.getVerForNet();
        // The answer is delivered through the main looper, so it must be idled before anything is
        // checked.
        idle();
        assertEquals("", lastMessage());
        assertNull(ShadowDialog.getLatestDialog());

        // the update's keys are hidden strings, "" here: every field reads "2" (an optional update)
        GameServer.data.put("getVerForNet", "{\"\":\"2\"}");
        game.getVerForNet();
        idle();
        assertEquals("{\"\":\"2\"}", lastMessage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());

        game.hideUpdateWin();
        // ShadowDialog.reset clears the latest-dialog record, so the following assertNull proves
        // that no new dialog was opened.
        ShadowDialog.reset();
        UnityPlayer.messages.clear();
        game.getVerForNet();
        idle();
        assertEquals("{\"\":\"2\"}", lastMessage());
        assertNull(ShadowDialog.getLatestDialog());
        // The stubbed answer is removed so it cannot leak into other tests that share
        // GameServer.data.
        GameServer.data.clear();
    }

    private static String lastMessage() {
        // Each recorded Unity message is an array; element 2 of the newest entry is the text the
        // game sent.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    private static void idle() {
        // Three seconds of main-looper time is enough for the posted version-check answer and its
        // dialog to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
