/*
 * Gives pages lifecycle, back-key, orientation and permission hooks that do nothing by default. It
 * keeps the host activity and the launch parameters, and reaches the screen only through the
 * host's window.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import java.util.Map;

/** A page of the SDK (web page, pay prompt, error tip) drawn inside a host activity, with its launch parameters. */
public class BasePage {
    protected final Activity activity;
    protected final Map<String, String> pageParams;
    protected String appId;

    public BasePage(Activity activity, Map<String, String> pageParams) {
        this.activity = activity;
        this.pageParams = pageParams;
        // appId comes from the "appId" parameter. It is null when there are no parameters or the
        // key is missing.
        this.appId = pageParams == null ? null : pageParams.get("appId");
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * false means the page leaves the back key unhandled.
     */
    public boolean onBackPressed() {
        return false;
    }

    public int getScreenOrientation() {
        // UNSPECIFIED leaves orientation to the system unless a page overrides this method.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public void lockPortraitOrientation() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /**
     * Finishes the whole host activity, not just this page.
     */
    public void finish() {
        activity.finish();
    }
}
