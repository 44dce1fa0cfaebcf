/*
 * Keeps a local key-value configuration and refreshes it from a server no more often than a stored
 * interval. One shared instance comes from InstanceHolder, and init must run first because it
 * creates the store, listener list and main-thread handler that the other methods use. refresh
 * queues the caller's listener and decides from the stored app id list, the interval and the last
 * fetch time whether to fetch; fetchConfig saves the parsed map and records the fetch time.
 * Listeners are always called on the main thread and dropped after one call.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ConfigManager {

    private static long DEFAULT_INTERVAL_SECONDS = 60;
    private static long MILLIS_PER_SECOND = 1000;

    private ConfigStore store;
    private Context appContext;
    private Handler mainHandler;
    private boolean loading;
    private List<ConfigListener> listeners;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        store = new ConfigStore(appContext);
        listeners = new Vector<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public void refresh(String appId, ConfigListener listener) {
        LOG.i(ByteStringDecoder.decode(new byte[]{}, 23), ByteStringDecoder.decode(new byte[]{}, 211) + appId);
        if (listener != null) {
            listeners.add(listener);
        }
        boolean configExisting = false;
        String appIds = store.getString(ByteXorDecoder.decode(new byte[]{}, 209), "");
        // Config counts as existing when the stored id list contains appId; an empty or null appId
        // never counts.
        if (!TextUtils.isEmpty(appId) && appIds.contains(appId)) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 113));
            configExisting = true;
        }
        long lastFetchTime = AppConfigProvider.getInstance(appContext).getLastFetchTime();
        boolean res = configExisting;
        try {
            // The interval is stored as text in seconds, defaulting to 60, so 60 becomes 60 * 1000
            // = 60000 ms. Text that does not parse as an int jumps to the catch, leaving the
            // decision to configExisting alone.
            String intervalStr = store.getString(ByteStringDecoder.decode(new byte[]{}, 110), String.valueOf(DEFAULT_INTERVAL_SECONDS));
            long interval = Integer.parseInt(intervalStr) * MILLIS_PER_SECOND;
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 48), ByteXorDecoder.decode(new byte[]{}, 187) + interval);
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 107), ByteXorDecoder.decode(new byte[]{}, 224) + lastFetchTime);
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 189), ByteStringDecoder.decode(new byte[]{}, 45) + System.currentTimeMillis());

            // No request is sent while the refresh interval has not yet elapsed
            if (interval + lastFetchTime > System.currentTimeMillis()) {
                res = true;
            }
        } catch (Exception e) {
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 164), ByteXorDecoder.decode(new byte[]{}, 32) + e);
        }

        // With a fresh or known config the listeners are served from the store; otherwise a fetch
        // starts, and if a fetch time was recorded before, they are first served the stored values
        // instead of waiting.
        if (res) {
            notifyListeners();
        } else {
            if (lastFetchTime != 0) {
                notifyListeners();
            }
            fetchConfig(appId);
        }
    }

    private void notifyListeners() {
        // The loop and the clear run in the same posted runnable, so each queued listener is
        // called once per notification and later listeners wait for the next one.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConfigListener listener : listeners) {
                    listener.onConfigUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 133), ByteXorDecoder.decode(new byte[]{}, 164));
        params.put(ByteStringDecoder.decode(new byte[]{}, 205), appId);
        params.put(ByteStringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 124));
        // From Android Q onward one more stored value is sent; it is read through a new
        // ConfigStore on the same context, not the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigStore store = new ConfigStore(appContext);
            String cookie = store.getString(ByteStringDecoder.decode(new byte[]{}, 95), "");
            params.put(ByteXorDecoder.decode(new byte[]{}, 192), cookie);
        }
        String account = AccountCookieManager.getInstance(appContext).getLastAccount();
        params.put(ByteXorDecoder.decode(new byte[]{}, 20), account);

        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failed fetch leaves the last fetch time unchanged, so the next refresh tries
                // again, and listeners are still notified with whatever the store holds.
                LOG.i(ByteStringDecoder.decode(new byte[]{}, 113), ByteStringDecoder.decode(new byte[]{}, 106) + error.toString());
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                // The map comes from ConfigParser; a null map leaves the store untouched.
                Map<String, String> maps = (Map<String, String>) response.getData();
                if (maps != null) {
                    store.save(maps);
                }

                notifyListeners();
                // Recording the time only after success starts the next interval, which refresh
                // reads back in its check.
                AppConfigProvider.getInstance(appContext).setLastFetchTime(System.currentTimeMillis());
                loading = false;
            }
        };
        DataParser parser = new ConfigParser(appContext);

        DataRequester.request(Constants.CONFIG_URL, params, loadListener, parser);
    }


    public interface ConfigListener {
        void onConfigUpdated();
    }

    public static class InstanceHolder {
        /**
         * The JVM creates this single instance once, when InstanceHolder is first initialized.
         */
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }
}
