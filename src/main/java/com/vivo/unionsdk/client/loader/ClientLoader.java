/*
 * Produces the ISdkClient the SDK runs on, preferring a plugin client and falling back to the
 * built-in ClientPolicyImpl. load races a worker-thread loadClient against a 5-second UI-thread
 * timeout. Whichever reaches the shared callback first reports a client with a status code and
 * clears the field, so the other finds null and reports nothing. Status is 0 when a client was
 * created after version info was found, 1 when the plugin path was skipped or had no version info,
 * 2 when plugin install failed, and 3 when the timeout fired.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.VersionInfo;
import com.vivo.unionsdk.update.request.WifiUpdateTrigger;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ClientLoader {
    /**
     * Set by load and cleared after the first onClientReady; this is what lets only one of the two
     * paths deliver a client.
     */
    private ClientCallback callback;
    /**
     * Holds the degrade client from whichever policy ran last and is what getClient returns. It is
     * separate from the client passed to onClientReady.
     */
    private ISdkClient client;

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int status);
    }

    public void load(final Context context, final ClientCallback callback, final int statusBarHeight) {
        this.callback = callback;
        // Falls back to the default client if loading has not finished within 5 seconds.
        final SafetyTask task = new SafetyTask() { // from class: com.vivo.unionsdk.client.loader.ClientLoader.1
            @Override // com.vivo.unionsdk.utils.SafetyTask
            public void doTask() {
                if (ClientLoader.this.callback != null) {
                    ClientLoader.this.callback.onClientReady(ClientLoader.this.createDefaultClient(context, statusBarHeight), 3);
                    ClientLoader.this.callback = null;
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() { // from class: com.vivo.unionsdk.client.loader.ClientLoader.2
            @Override // com.vivo.unionsdk.utils.SafetyTask
            public void doTask() {
                ClientLoader.this.loadClient(context, statusBarHeight);
                // Once loading finishes, the pending timeout is removed. If the timeout already
                // fired, the callback is null and loadClient's client is not delivered.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    public ISdkClient getClient() {
        return this.client;
    }

    private void loadClient(Context context, int statusBarHeight) {
        ISdkClient pluginClient;
        // Stays 1 unless version info was found and a plugin client creation was attempted.
        int result = 1;
        ConfigManager config = ConfigManager.getInstance();
        boolean pluginEnabled = TextUtils.equals(config.getString(ByteXorDecoder.decode(new byte[]{}, 227), ByteStringDecoder.decode(new byte[]{}, 117)), ByteStringDecoder.decode(new byte[]{}, 127));
        // Defaults to 23 and falls back to M when the value cannot be parsed. For example, with 23
        // a device on API 22 skips the plugin.
        int deviceVersion = Helpers.stringToInt(ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[]{}, 139), String.valueOf(23)), Build.VERSION_CODES.M);
        if (!Helpers.isThirdApp() || !pluginEnabled || Build.VERSION.SDK_INT < deviceVersion) {
            pluginClient = null;
        } else {
            if (!Helpers.isVivoMobile()) {
                WifiUpdateTrigger.checkUpdate(context);
            }
            VersionInfo info = PluginManager.getInstance(context).getVersionInfo();
            if (info != null) {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 200), ByteXorDecoder.decode(new byte[]{}, 204) + info.key);
                pluginClient = createClientSafely(context, info, statusBarHeight);
                // createClientSafely returns null only when installPlugin fails. A thrown error
                // has already been swapped for the default client, which still counts as 0.
                result = pluginClient == null ? 2 : 0;
                StabilityReporter.report(context, result, info.key, 1);
            } else {
                pluginClient = null;
            }
        }
        if (pluginClient == null) {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 33));
            pluginClient = createDefaultClient(context, statusBarHeight);
        }
        ClientCallback clientCallback = this.callback;
        if (clientCallback != null) {
            clientCallback.onClientReady(pluginClient, result);
            this.callback = null;
        }
    }

    private ISdkClient createClientSafely(Context context, VersionInfo versionInfo, int statusBarHeight) {
        try {
            return createPluginClient(context, versionInfo, statusBarHeight);
        } catch (Throwable th) {
            ExceptionReporter.getInstance().report(th, false);
            return createDefaultClient(context, statusBarHeight);
        }
    }

    private ISdkClient createPluginClient(Context context, VersionInfo version, int statusBarHeight) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // The install must succeed before a class loader for this version can be built.
        if (!PluginLoader.installPlugin(context, version)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.createClassLoader(context, version);
        // The policy class is looked up in the plugin's class loader without initialising it; its
        // static initialisers run only at newInstance.
        IClientPolicy policy = (IClientPolicy) Class.forName(ByteStringDecoder.decode(new byte[]{}, 167), false, classLoader).newInstance();
        this.client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activities = SdkInitManager.getInstance().collectActivities(context);
        return policy.createClient(context, ByteXorDecoder.decode(new byte[]{}, 97), activities, statusBarHeight);
    }

    /**
     * Used both as the timeout fallback and when the plugin path yields no client. Like
     * createPluginClient, it also overwrites the client field.
     */
    private ISdkClient createDefaultClient(Context context, int statusBarHeight) {
        IClientPolicy defaultPolicy = new ClientPolicyImpl();
        this.client = defaultPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activities = SdkInitManager.getInstance().collectActivities(context);
        return defaultPolicy.createClient(context, ByteXorDecoder.decode(new byte[]{}, 113), activities, statusBarHeight);
    }
}
