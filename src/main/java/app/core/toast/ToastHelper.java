/*
 * Shows the given text in a short-duration toast for the given context.
 */
package app.core.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 帮助类
 */

public class ToastHelper {
    // 底部弹出的 ToastView
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


}
