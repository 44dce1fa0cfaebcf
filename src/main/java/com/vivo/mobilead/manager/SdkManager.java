/*
 * Holds the SDK's application context and its initialised flag, and starts its subsystems in one
 * call. init stores the context first, then starts HTTP DNS, the download manager, the database,
 * the image cache, the lifecycle monitor and the anti-fraud manager in that order. It reports
 * success to the callback once those calls return. The consent and restriction readings come from
 * ConfigManager's named ints, each with its own default.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.lifecycle.AppLifecycleMonitor;
import com.vivo.mobilead.unified.base.VivoAdError;

/** The ad SDK's start and context holder. */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private final Config config = new Config();
    private Context context;
    private volatile boolean initState;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId, InitCallback callback) {
        // The context and the flag are set before any subsystem starts.
        this.context = application;
        this.initState = true;
        HttpDnsSDKService.init(application, null);
        DownloadManager.getInstance().init(application);
        AdDatabaseManager.getInstance().init(application);
        ImageCache.getInstance().init(application);
        AppLifecycleMonitor.getInstance().registerCallbacks(application);
        com.vivo.mobilead.util.AntiFraudManager.getInstance().init(application);
        // A null callback is allowed; success is reported on the calling thread, right after the
        // last init call.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    // Whether the user agreed that the SDK reads device identifiers.
    public boolean isDeviceInfoAllowed() {
        // With no "device_info_allowed" stored, the default 1 applies, so reading identifiers
        // counts as allowed; any stored value other than 1 turns it off.
        return ConfigManager.getInstance().getInt("device_info_allowed", 1) == 1;
    }

    // 1: the restricted mode (e.g. a minor or a personalised-ads opt-out).
    public int getRestrictionMode() {
        // Returns 0 when the server sent no "restriction_mode".
        return ConfigManager.getInstance().getInt("restriction_mode", 0);
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public boolean getInitState() {
        return initState;
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    // Which other ad networks the server lets the SDK mediate.
    public static class Config {
        private boolean gdt;
        private boolean ks;
        private boolean tt;
        private boolean third;

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isThird() {
            return third;
        }
    }
}
