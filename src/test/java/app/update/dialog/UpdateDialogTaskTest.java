/*
 * Checks the update dialog task in three cases. An optional update shows its dialog after a delay,
 * and its left button installs an already downloaded APK through a content URI and closes the
 * dialog. On a run with the flag set to true, the right button closes the dialog and leaves the
 * notice config marked loaded. A config whose type is empty shows no dialog.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.config.loader2.NoticeManager;
import app.util.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTaskTest {

    @Test
    public void anOptionalUpdateShowsAfterItsDelayInstallsTheDownloadedApkAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsCache.init(activity);
        // the config keys are hidden strings, empty here: every field reads the one value, "2" (optional update)
        HashMap<String, String> map = new HashMap<>();
        map.put("", "2");
        UpdateConfig config = new UpdateConfig(map);
        File apk = new File(activity.getCacheDir(), "game.apk");
        // A one-byte file is enough for the APK to exist on disk.
        Files.write(apk.toPath(), new byte[]{1});
        // The APK's path is stored in PrefsCache keyed by the config's URL, which is where the
        // task looks for a finished download.
        PrefsCache.putString("", config.getUrl(), apk.getPath());

        new UpdateDialogTask(new UpdateDialogHelper(activity, config), false, activity, config).run();
        // Three seconds of looper time covers the delay before an optional update's dialog
        // appears.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The description reads "2" because every config field resolves to the one map value.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.tv_left_btn).performClick();
        Intent install = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        // The install intent names the cached file through a content URI under the app's package
        // authority, not through a file path.
        assertEquals("content://com.ly.fhhzbb.vivo/cache/game.apk", install.getData().toString());
        assertFalse(dialog.isShowing());

        // Clearing the loaded flag first means the final assertion can only pass if this second
        // run set it again.
        NoticeManager.getInstance().setConfigLoaded(false);
        new UpdateDialogTask(new UpdateDialogHelper(activity, config), true, activity, config).run();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(NoticeManager.getInstance().isLoaded());
    }

    @Test
    public void anUpdateConfigWithoutATypeShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsCache.init(activity);
        HashMap<String, String> map = new HashMap<>();
        map.put("", "2");
        UpdateConfig config = new UpdateConfig(map);
        // the config keys are all "" here, so a map can't lack just the type entry: set the "" a missing entry gives
        config.type = "";

        new UpdateDialogTask(new UpdateDialogHelper(activity, config), true, activity, config).run();
        // Robolectric resets its dialog record between tests, so null here means this run created
        // no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
