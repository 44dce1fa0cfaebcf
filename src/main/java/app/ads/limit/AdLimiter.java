package app.ads.limit;

import android.content.Context;
import android.text.TextUtils;

import com.app.prefs.ConfigStore;

import org.json.JSONObject;

import java.util.Arrays;

import ads.sdk.callback.IntResultListener;
import app.util.LogUtil;

/** The ad limits of the remote config: which keys are on, which values they accept, and the reward mode. */
public final class AdLimiter {

    private static final String TAG = "AdLimiter";

    public static boolean rewardEnabled;
    private static IntResultListener resultListener;

    private AdLimiter() {
    }

    public static void initState() {
        rewardEnabled = false;
        resultListener = null;
    }

    public static void loadConfig() {
        rewardEnabled = isEnabled("reward_mode");
    }

    /** A key is on when the config holds a value for it other than "0". */
    public static boolean isEnabled(String key) {
        String value = ConfigStore.getConfigValue(key);
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    /** An enabled key accepts a value that is in its comma-separated list. */
    public static boolean checkFlag(boolean enabled, String key, String value) {
        return enabled && Arrays.asList(ConfigStore.getConfigValue(key).split(",")).contains(value);
    }

    /** Compares dotted version names part by part: negative, 0 or positive. */
    public static int compareVersions(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    /** The config value of that key as JSON; an unreadable one gives an empty object when asked to, else null. */
    public static JSONObject loadJson(String key, boolean orEmpty) {
        try {
            return new JSONObject(ConfigStore.getConfigValue(key));
        } catch (Exception e) {
            return orEmpty ? new JSONObject() : null;
        }
    }

    public static void setResultListener(IntResultListener listener) {
        resultListener = listener;
    }

    public static void notifyResult(IntResultListener listener, int result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public static void logMessage(int code, String data) {
        LogUtil.logDebug(TAG, code + " " + data);
    }

    public static void logEvent(Context context, int priority, String tag, String msg) {
        LogUtil.logDebug(TAG, priority + " " + tag + " " + msg);
    }
}
