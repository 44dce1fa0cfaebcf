/*
 * A process-wide singleton that stores AccountInfo objects keyed by their getAppId2 value and maps
 * a package name to the key of its standard info. init must run before register, because register
 * reads the package name from the stored application context. findPlugin resolves a package name
 * to a key and then to an info, while getPlugin looks up a key directly.
 */
package com.vivo.sdkplugin.info;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PluginManager {
    private static PluginManager instance;

    private Context appContext;

    private HashMap<String, String> packageIds = new HashMap<>();
    private HashMap<String, AccountInfo> plugins = new HashMap<>();
    private String pluginId;

    private PluginManager() {
    }

    /**
     * Synchronizing the method means concurrent first calls still create only one instance.
     */
    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public AccountInfo getPlugin(String placementId) {
        return plugins.get(placementId);
    }

    public void setPluginId(String value) {
        pluginId = value;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void init(Context context) {
        // The first context wins and later calls are ignored; storing the application context
        // avoids holding on to an Activity.
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
    }

    // Only infos registered for this application's own package are kept.
    public void register(String pkgName, AccountInfo standard, AccountInfo extra) {
        String logMessage = ByteStringDecoder.decode(new byte[]{}, 7)
                + pkgName
                + ByteXorDecoder.decode(new byte[]{}, 28)
                + appContext.getPackageName();
        LOG.i(ByteXorDecoder.decode(new byte[]{}, 103), logMessage);
        if (appContext.getPackageName().equals(pkgName)) {
            synchronized (plugins) {
                // An extra info with the same key as the standard one replaces it, and registering
                // again overwrites earlier entries; packageIds is updated outside the lock.
                plugins.put(standard.getAppId2(), standard);
                if (extra != null) {
                    plugins.put(extra.getAppId2(), extra);
                }
            }

            packageIds.put(pkgName, standard.getAppId2());
        }
    }

    public void unregister(String packageId, int count) {
        // Only the package mapping is removed; the infos stay in plugins and are still reachable
        // through getPlugin.
        packageIds.remove(packageId);
    }

    public AccountInfo findPlugin(String tpl) {
        // Returns null when tpl is empty, when no package is mapped, or when this package has no
        // key.
        if (!TextUtils.isEmpty(tpl) && packageIds.size() > 0) {
            String pid = packageIds.get(tpl);
            if (TextUtils.isEmpty(pid)) {
                return null;
            } else {
                return plugins.get(pid);
            }
        }
        return null;
    }
}
