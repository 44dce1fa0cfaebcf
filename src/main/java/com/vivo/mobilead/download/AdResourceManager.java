/*
 * A singleton that tracks ad downloads: an integer state per resource key, one DownloadController
 * per package name, and a package-added receiver per download url. install and startDownload both
 * go through controllerOf, so later calls for the same package reuse the first controller.
 * Receivers are registered on the SDK context and are dropped by url or all at once through
 * clearListeners.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.manager.SdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download state of each ad resource (APK or material), and the APK download of each ad's package. */
public class AdResourceManager {
    private static final AdResourceManager INSTANCE = new AdResourceManager();
    /**
     * State per resource key; a key that has never been stored reads as 0.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    /**
     * Keyed by package name, one controller per package, created on first use by controllerOf.
     */
    private final Map<String, DownloadController> controllers = new ConcurrentHashMap<>();
    /**
     * Install receivers registered per download url.
     */
    private final Map<String, InstallListener> listeners = new ConcurrentHashMap<>();

    public static AdResourceManager getInstance() {
        return INSTANCE;
    }

    public int getState(String key) {
        Integer state = states.get(key);
        return state == null ? 0 : state;
    }

    // A download of the package was started here before.
    public boolean isDownloadEnabled(String packageName) {
        return controllers.containsKey(packageName);
    }

    public boolean isDownloading(String packageName) {
        DownloadController controller = controllers.get(packageName);
        return controller != null && !controller.isInactive();
    }

    public void install(AdConfig adConfig) {
        controllerOf(adConfig).install();
    }

    public void startDownload(AdConfig adConfig, int clickType, int subType) {
        controllerOf(adConfig).handleDownloadEvent(clickType, subType);
    }

    private DownloadController controllerOf(AdConfig adConfig) {
        // An ad without a video config uses the key "", so all such ads share a single controller.
        String packageName = adConfig.getVideoConfig() == null ? "" : adConfig.getVideoConfig().getPackageId();
        DownloadController controller = controllers.get(packageName);
        if (controller == null) {
            controller = new DownloadController(adConfig);
            controllers.put(packageName, controller);
        }
        return controller;
    }

    // Waits for the package of a download to be installed.
    public void registerListener(String url, InstallListener listener) {
        Context context = SdkManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Any receiver already registered for this url is removed first, so each url has at most
        // one active receiver.
        unregisterListener(url);
        context.registerReceiver(listener, filter);
        listeners.put(url, listener);
    }

    public void unregisterListener(String url) {
        InstallListener listener = listeners.remove(url);
        if (listener != null) {
            SdkManager.getInstance().getContext().unregisterReceiver(listener);
        }
    }

    public void clearListeners() {
        // ConcurrentHashMap's key-set iteration tolerates the removals that unregisterListener
        // makes during the loop.
        for (String url : listeners.keySet()) {
            unregisterListener(url);
        }
    }

    public abstract static class InstallListener extends BroadcastReceiver {
    }
}
