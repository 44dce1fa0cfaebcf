/*
 * Each instance holds an UpdateConfig, while the application context is one static field shared by
 * all instances. A helper must be constructed before install or showProgressBar is called, since
 * both read that context. showProgressBar queues the download and updates the bar as progress
 * arrives. When the listener reports state 2, it fills the bar, stores the file path on the
 * button's tag and marks the config downloaded. install then opens a path as a file.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import java.io.File;

import app.download.work.DownloadTaskManager;
import app.util.FileIntentHelper;

/**
 * Fetches and installs the update that {@link UpdateDialogTask} offers: the download runs through
 * {@link DownloadTaskManager}, its progress fills the dialog's bar, the left button then installs it.
 */
public class UpdateDialogHelper {
    /**
     * Static, so each new helper replaces the context for all of them; only the application
     * context is kept.
     */
    private static Context appContext;
    public final UpdateConfig config;

    public UpdateDialogHelper(Context context, UpdateConfig config) {
        appContext = context.getApplicationContext();
        this.config = config;
    }

    public static UpdateConfig getConfig(UpdateDialogHelper helper) {
        return helper.config;
    }

    public static void install(String path) {
        FileIntentHelper.openFile(appContext, new File(path));
    }

    public static void showIconDialog(UpdateDialogHelper helper, Activity activity, int layoutId, UpdateConfig config, int type) {
        // Type 1 makes the dialog impossible to dismiss with back or outside taps; any other type
        // allows it.
        Dialog dialog = new Dialog(activity, R.style.UpdateDialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        dialog.setCancelable(type != 1);
        dialog.show();
    }

    public static void showProgressBar(UpdateDialogHelper helper, TextView button, TextView title, ProgressBar bar, int type) {
        DownloadTaskManager manager = DownloadTaskManager.getInstance(appContext);
        // The task is flagged wifi-only, and the id it returns ties the listener below to this
        // download.
        long id = manager.addTask(new DownloadTaskManager.TaskInfo(helper.config.getUrl()).setWifiOnly(true));
        manager.addListener(id, progress -> {
            // The same value drives the bar and the label: 42 sets the bar to 42 and shows "42%".
            bar.setProgress(progress.getProgress());
            if (title != null) {
                title.setText(progress.getProgress() + "%");
            }
            // State 2 is treated as finished: the bar is forced to 100 and the path stays on the
            // button's tag for a later install.
            if (progress.getState() == 2) {
                bar.setProgress(100);
                button.setTag(progress.getPath());
                helper.config.setDownloaded(true);
            }
        });
    }
}
