/*
 * Shows a one-button alert with the update_confirm text on the given activity.
 */
package app.net.signed;

import android.app.Activity;
import android.app.AlertDialog;

import com.ly.fhhzbb.vivo.R;

// Tells the player that an update is ready
public final class UpdateDialogs {
    public static void showConfirmDialog(Activity activity) {
        // A null activity is skipped silently, so no dialog appears.
        if (activity != null) {
            new AlertDialog.Builder(activity).setMessage(R.string.update_confirm)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
