/*
 * Shows a popup at the bottom of the screen, with a title built around an app name and a fixed
 * message, and launches that app's launcher activity when the popup is tapped. The constructor
 * builds the views and the PopupWindow once. show() stores the package name in pendingPackage,
 * fills in the texts, displays the popup and queues a message that closes it after 3000 ms. A tap
 * reads pendingPackage, so it launches the package from the latest show() call, and launchApp then
 * calls dismiss(), which also removes the queued timeout.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AppLaunchPopup {
    private PopupWindow popupWindow;
    private Activity activity;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout container;
    /**
     * Set by show() and read only by the click listener; it is null until show() runs.
     */
    private String pendingPackage; // 记录待启动包名

    public AppLaunchPopup(Activity activity) {
        this.activity = activity;

        container = new LinearLayout(activity);
        container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 155)));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(this.activity, 10);
        container.setPadding(padding, padding, padding, padding);

// 标题
        titleView = new TextView(activity);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER); // 文字居中
        titleView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 138)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

// 消息
        messageView = new TextView(activity);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setTop(DensityUtils.dp2px(activity, 4));
        messageView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[0], 96)));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setLayoutParams(messageParams);

// 点击事件
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchApp(pendingPackage);
            }
        });

// 添加子 View
        container.addView(titleView);
        container.addView(messageView);

        // The popup width is the screen width minus 16 dp on each side; if dp2px returns 48 for
        // 16, a screen 1080 pixels wide gives 1080 - 96 = 984 pixels.
        int width = this.activity.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(this.activity, 16) * 2;
        popupWindow = new PopupWindow(container, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Because the popup is not focusable, key input stays with the activity's window while the
        // popup is shown.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
    }


    private void launchApp(String packageName) {
        PackageManager pm = activity.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; in that case nothing starts, but the popup is still dismissed.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
        dismiss();
    }

    /**
     * 显示提示
     *
     * @param packageName 包名
     * @param appName     应用名
     */
    public void show(String packageName, String appName) {
        pendingPackage = packageName;
        // Clears a timeout left by an earlier show(), so the 3000 ms countdown restarts from this
        // call.
        dismissHandler.removeCallbacksAndMessages(null);
        titleView.setText(ByteXorDecoder.decode(new byte[0], 5) + appName + ByteStringDecoder.decode(new byte[0], 47));
        messageView.setText(ByteStringDecoder.decode(new byte[0], 45));
        // Anchored to the decor view at bottom center and raised from the bottom edge by the dp2px
        // value of 45.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dp2px(activity, 45));
        dismissHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    public void dismiss() {
        // Removes any queued timeout message before dropping the handler reference.
        popupWindow.dismiss();
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler = null;
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before show()
     * uses it. The no-argument Handler binds to the Looper of the thread that builds the popup, so
     * the timeout is handled on that thread. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler dismissHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            popupWindow.dismiss();
            return false;
        }
    });
}
