/*
 * Shows a modal alert whose two buttons forward the player's choice to a LoginStateCallback: the
 * positive button calls onComplete, the negative onCancel. With no callback set, either button
 * only closes the dialog.
 */
package app.hook.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.sdk.signing.callback.LoginStateCallback;

/** Asks the player to log in after a cancelled login: log in again, or leave the game. */
public class LoginTipDialog {
    private final Context context;
    /**
     * Optional and read only at click time, so it may be set before or after show.
     */
    private LoginStateCallback listener;

    public LoginTipDialog(Context context) {
        this.context = context;
    }

    public void setListener(LoginStateCallback listener) {
        this.listener = listener;
    }

    /**
     * The context given to the constructor must be able to show a window, such as an Activity.
     */
    public void show() {
        // setCancelable(false) blocks back presses and outside taps, so the player has to pick a
        // button.
        new AlertDialog.Builder(context)
                .setMessage("Please log in to continue playing.")
                .setCancelable(false)
                .setPositiveButton("login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked when clicked, not when shown.
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                })
                .setNegativeButton("exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The exit button only reports onCancel; any leaving of the game is left
                        // to the callback.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
