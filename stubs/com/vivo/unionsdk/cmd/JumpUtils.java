// Stand-in for the jumps into the store app's and game center's screens (web login, pay, download
// pages). Those apps aren't here: each jump starts a view intent for the page, with its parameters as extras.
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Map;

public class JumpUtils {
    public static void jumpToClientActivity(Activity activity, String url, String packageName, Map<String, String> params) {
        jump(activity, url, params);
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        jump(activity, url, params);
    }

    public static void jumpTo(Activity activity, int type, String packageName, Map<String, String> params) {
        jump(activity, "jump:" + type, params);
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        jump(activity, url, params);
    }

    private static void jump(Activity activity, String url, Map<String, String> params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("JumpUtils", "no screen for " + url, e);
        }
    }
}
