package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.lifecycle.AppLifecycleMonitor;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The ad SDK's start and context holder; it asks the ad network's server for ads. */
public class SdkManager {

    /** The ad network's server: a setting (system property vivo.ad.server), this machine unless set. */
    public static String server = System.getProperty("vivo.ad.server", "http://127.0.0.1:8030");

    private static final SdkManager INSTANCE = new SdkManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Config config = new Config();
    private Context context;
    private String appId;
    private volatile boolean initState;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId, InitCallback callback) {
        this.context = application;
        this.appId = appId;
        this.initState = true;
        HttpDnsSDKService.init(application, null);
        DownloadManager.getInstance().init(application);
        AdDatabaseManager.getInstance().init(application);
        ImageCache.getInstance().init(application);
        AppLifecycleMonitor.getInstance().registerCallbacks(application);
        com.vivo.mobilead.util.AntiFraudManager.getInstance().init(application);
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
        return ConfigManager.getInstance().getInt("device_info_allowed", 1) == 1;
    }

    // 1: the restricted mode (e.g. a minor or a personalised-ads opt-out).
    public int getRestrictionMode() {
        return ConfigManager.getInstance().getInt("restriction_mode", 0);
    }

    public String getSdkVersion() {
        return "1.0";
    }

    public boolean getInitState() {
        return initState;
    }

    /** Asks the server for the ads of one position; the answer comes back on the main thread. */
    public void requestAd(final String positionId, final String format, final int timeout, final AdCallback callback) {
        if (!initState) {
            mainHandler.post(() -> callback.onError(new VivoAdError(-1, "sdk not initialised")));
            return;
        }
        new Thread(() -> {
            JSONArray ads = null;
            VivoAdError error;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(server + "/ad?appId=" + URLEncoder.encode(String.valueOf(appId), "UTF-8")
                        + "&posId=" + URLEncoder.encode(String.valueOf(positionId), "UTF-8") + "&format=" + format).openConnection();
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject body = new JSONObject(out.size() > 0 ? out.toString("UTF-8") : "{}");
                ads = body.optJSONArray("ads");
                error = new VivoAdError(body.optInt("code", status), body.optString("msg"));
            } catch (Exception e) {
                error = new VivoAdError(-1, String.valueOf(e.getMessage()));
            }
            final JSONArray result = ads;
            final VivoAdError failure = error;
            mainHandler.post(() -> {
                if (result != null && result.length() > 0) {
                    callback.onAds(result);
                } else {
                    callback.onError(failure);
                }
            });
        }).start();
    }

    public interface InitCallback {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public interface AdCallback {
        void onAds(JSONArray ads);

        void onError(VivoAdError error);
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
