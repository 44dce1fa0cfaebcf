/*
 * register listens for the ad's package being added and reports it once to the listener; handle
 * then opens that package's launch intent from a given activity.
 */
package com.vivo.mobilead.util.install;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.AdDisplayUtils;

/** Watches for the install of the app an ad offers, and opens it once it is there. */
public class InstallHelper {

    public static void register(AdConfig adConfig, final InstallListener listener) {
        final Context context = SdkManager.getInstance().getContext();
        final String packageName = AdDisplayUtils.getPackageName(adConfig);
        // With no SDK context, no listener or no package name in the ad, nothing is registered, so
        // no receiver is left behind for those cases.
        if (context == null || listener == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry the package as a package: URI, so without this scheme the
        // filter matches none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Installs of other packages are ignored; for package:com.example.app the
                // scheme-specific part is com.example.app. The receiver unregisters itself before
                // calling the listener, so later broadcasts for the same package do not reach it
                // again.
                if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    ctx.unregisterReceiver(this);
                    listener.onInstallEvent(new InstallEvent(packageName));
                }
            }
        }, filter, Context.RECEIVER_EXPORTED);
    }

    public static void handle(InstallEvent event, AdConfig adConfig, Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(event.packageName);
        // A package with no launchable activity gives a null intent, and a finishing activity is
        // not used to start one.
        if (launch != null && !activity.isFinishing()) {
            activity.startActivity(launch);
        }
    }
}
