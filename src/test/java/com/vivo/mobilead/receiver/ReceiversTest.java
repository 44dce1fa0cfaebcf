package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.vivo.mobilead.lifecycle.AppLifecycleMonitor;
import com.vivo.mobilead.lifecycle.PackageReceiver;
import com.vivo.mobilead.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A network change reaches the SDK's receiver; an installed package reaches the SDK's install watch. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void networkChangeAndPackageInstallReachTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(hasReceiver(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION), NetworkChangeReceiver.class));

        SdkManager.getInstance().init(app, "app", null);
        Robolectric.buildActivity(Activity.class).setup();
        AppLifecycleMonitor monitor = AppLifecycleMonitor.getInstance();
        // the monitor is one per process: an ad loaded by an earlier test may have switched it off or left it registered
        monitor.setEnabled(true);
        monitor.unregisterPackageReceiver();
        // as AdLaunchUtils does when it sends the user to install an ad's app
        monitor.registerPackageReceiver();
        monitor.addCacheEntry("com.example.game");
        // the install action and the data scheme are hidden names (""): the broadcast that matches carries them
        Intent installed = new Intent("", Uri.parse("com.example.game"));
        waitFor(() -> hasReceiver(app, installed, PackageReceiver.class));

        app.sendBroadcast(installed);
        // the watched package is in: nothing is left to watch, so the receiver goes
        waitFor(() -> !hasReceiver(app, installed, PackageReceiver.class));
        assertFalse(hasReceiver(app, installed, PackageReceiver.class));
    }

    private static boolean hasReceiver(Application app, Intent intent, Class<?> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver()) && wrapper.getIntentFilter().match(app.getContentResolver(), intent, false, "") >= 0) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
