package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obvatix.ProtocolDialogActivity;

// Keeps the player's consent to the agreements, and the callback that the consent screen answers
public final class GateManager {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static GateManager instance;
    private final SharedPreferences prefs;
    public Callback callback;

    private GateManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gate", Context.MODE_PRIVATE);
    }

    public static synchronized GateManager getInstance(Context context) {
        if (instance == null) {
            instance = new GateManager(context);
        }
        return instance;
    }

    public boolean isAllowed() {
        return prefs.getBoolean("allowed", false);
    }

    public void allow() {
        prefs.edit().putBoolean("allowed", true).apply();
    }

    public void revoke() {
        prefs.edit().putBoolean("allowed", false).apply();
    }

    /** Consent given before: the callback is granted at once; else the consent screen asks and answers it. */
    public void check(Activity activity, Callback cb) {
        callback = cb;
        if (isAllowed()) {
            cb.onGranted();
        } else {
            activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
        }
    }
}
