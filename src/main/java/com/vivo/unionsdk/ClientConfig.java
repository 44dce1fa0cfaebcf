package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** What the main client keeps between runs: the logged-in uid and the assist view's position. */
public class ClientConfig {
    private static ClientConfig sInstance;
    private final SharedPreferences prefs;

    private ClientConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("union_client_config", Context.MODE_PRIVATE);
    }

    public static synchronized ClientConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientConfig(context);
        }
        return sInstance;
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    /** Login parameters for the store app: the last uid. */
    public String getLoginParams() {
        return prefs.getString("uid", "");
    }

    /** The stored client settings handed to the store app with a login. */
    public String getConfigString() {
        return String.valueOf(prefs.getAll());
    }

    public void saveAssistViewPosition(int x, int y) {
        prefs.edit().putInt("assist_x", x).putInt("assist_y", y).apply();
    }

    public int[] getAssistViewPosition() {
        return new int[]{prefs.getInt("assist_x", 0), prefs.getInt("assist_y", 0)};
    }
}
