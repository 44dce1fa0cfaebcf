/*
 * Process-wide SDK bootstrap that one InstanceHolder instance provides. init loads configuration,
 * registers the activity tracker, creates a proxy ISdkClient and may install an HTTPS hostname
 * verifier. It then starts ClientLoader with a ClientLoadCallback, which later stores the real
 * clients through the static setters. Calls made on the proxy are recorded as ReflectCall entries
 * in the SdkInitQueue, which initWithCallback also drives. The static accessors let the loader
 * callbacks and anonymous handlers reach this instance's private state.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.account.SdkLauncher;
import com.vivo.unionsdk.lifecycle.tracker.ActivityTracker;
import com.vivo.unionsdk.m.b.reflect.ReflectCall;
import com.vivo.unionsdk.m.b.reflect.SdkInitQueue;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.metrics.Record;
import com.vivo.unionsdk.hostname.HostnameMatcher;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.startup.InitStartHook;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SdkInitManager {
    /**
     * Names the proxy checks with DoubleCallInterceptor; calls the interceptor rejects are dropped
     * without being queued.
     */
    private static final Set<String> baseBlockedMethods = new HashSet<String>();
    /**
     * Superset of baseBlockedMethods with three extra names; any proxied call with one of these
     * names first fetches device ids through MiitIds.
     */
    private static final Set<String> blockedMethods = new HashSet<String>();
    /**
     * Stays 1 until init copies configInfo.getAppType(); the proxy passes it to SdkLauncher for
     * one specific method name.
     */
    private int appType = 1;
    /**
     * Used by the installed default verifier for hosts that are not on the block list.
     */
    private final HostnameVerifier hostnameVerifier = new HostnameMatcher(false);
    private final Map<String, String> configMap = new HashMap();
    private final SdkInitQueue clientLoader = new SdkInitQueue();
    private SdkInitCallback initCallback;
    private Context appContext;
    /**
     * Set from loader.getClient() in onClientReady and handed to the queue by initWithCallback; it
     * is null before that callback runs.
     */
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    /**
     * Null until onClientReady; the proxy warns while it is null, and getClientClassLoader picks
     * its loader from it.
     */
    private ISdkClient loadedClient;
    /**
     * Registered in init and used once by collectActivities, which sets it to null.
     */
    private ActivityTracker activityCollector = new ActivityTracker();

    static {
        // The base names are added first and then copied, so blockedMethods always contains every
        // base name.
        baseBlockedMethods.add(ByteXorDecoder.decode(new byte[]{}, 181));
        baseBlockedMethods.add(ByteStringDecoder.decode(new byte[]{}, 69));
        baseBlockedMethods.add(ByteStringDecoder.decode(new byte[]{}, 180));
        blockedMethods.addAll(baseBlockedMethods);
        blockedMethods.add(ByteStringDecoder.decode(new byte[]{}, 99));
        blockedMethods.add(ByteXorDecoder.decode(new byte[]{}, 69));
        blockedMethods.add(ByteXorDecoder.decode(new byte[]{}, 55));
    }

    /**
     * These accessors return the fields themselves, so the map and queue they give out are the
     * live instance state.
     */
    public static HostnameVerifier getHostnameVerifier(SdkInitManager manager) {
        return manager.hostnameVerifier;
    }

    public static Context getAppContext(SdkInitManager manager) {
        return manager.appContext;
    }

    public static ISdkClient getLoadedClient(SdkInitManager manager) {
        return manager.loadedClient;
    }

    public static SdkInitCallback getInitCallback(SdkInitManager manager) {
        return manager.initCallback;
    }

    public static SdkInitQueue getClientLoader(SdkInitManager manager) {
        return manager.clientLoader;
    }

    public static Map getConfigMap(SdkInitManager manager) {
        return manager.configMap;
    }

    public static int getAppType(SdkInitManager manager) {
        return manager.appType;
    }

    /**
     * Both setters return their argument; ClientLoadCallback calls them when the client is ready.
     */
    public static ISdkClient setSdkClient(SdkInitManager manager, ISdkClient client) {
        manager.sdkClient = client;
        return client;
    }

    public static ISdkClient setLoadedClient(SdkInitManager manager, ISdkClient client) {
        manager.loadedClient = client;
        return client;
    }

    /**
     * The instance is built when InstanceHolder is first initialized, which the JVM does once.
     */
    public static SdkInitManager getInstance() {
        return SdkInitManager.InstanceHolder.getInstance();
    }

    /**
     * Built on first use and reused afterwards; init calls this so the proxy exists before loading
     * starts.
     */
    public ISdkClient getProxyClient() {
        if (this.proxyClient == null) {
            this.proxyClient = this.createProxyClient();
        }

        return this.proxyClient;
    }

    // Every call on the proxy is recorded into the init queue.
    private ISdkClient createProxyClient() {
        InvocationHandler h = new InvocationHandler() {
            // The handler always returns null, so callers of the proxy never receive a value from
            // the real client.
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A base-set name that the interceptor flags is logged and returned at once,
                // skipping every step below.
                if (SdkInitManager.getBaseBlockedMethods().contains(method.getName())) {
                    boolean intercept = DoubleCallInterceptor.intercept(method.toGenericString());
                    if (intercept) {
                        String reason = ByteXorDecoder.decode(new byte[]{}, 43) + method.toGenericString();
                        LOG.e(ByteStringDecoder.decode(new byte[]{}, 155), reason);
                        return null;
                    }
                }

                String reason = ByteStringDecoder.decode(new byte[]{}, 67) + method.toGenericString() + ByteXorDecoder.decode(new byte[]{}, 92) + Helpers.isDynamicEnv();
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 37), reason);
                String name = method.getName();
                // Calling this method name marks the launcher with true and the stored appType.
                if (TextUtils.equals(ByteXorDecoder.decode(new byte[]{}, 108), name)) {
                    SdkLauncher.getInstance().configure(true, SdkInitManager.this.appType);
                }

                if (SdkInitManager.getBlockedMethods().contains(method.getName())) {
                    // This reads appContext, which is only set once init has run.
                    MiitIds.getDeviceAvalidIds(SdkInitManager.getAppContext(SdkInitManager.this));
                }

                // The call is queued whether or not the client has loaded; the warning below is
                // only logged.
                ReflectCall reflectCall = new ReflectCall(method, args);
                SdkInitManager.getClientLoader(SdkInitManager.this).enqueue(reflectCall);
                if (SdkInitManager.getLoadedClient(SdkInitManager.this) == null) {
                    reason = ByteXorDecoder.decode(new byte[]{}, 225) + method.toGenericString();
                    LOG.w(ByteStringDecoder.decode(new byte[]{}, 118), reason);
                }

                return null;
            }
        };
        // The proxy is defined in this class's loader and implements only ISdkClient.
        ClassLoader classLoader = SdkInitManager.class.getClassLoader();
        Class[] inters = new Class[]{ISdkClient.class};
        return (ISdkClient) Proxy.newProxyInstance(classLoader, inters, h);
    }

    public ClassLoader getClientClassLoader() {
        // Before loading, this class's own loader is returned; after loading, the loaded client
        // class's loader is returned instead.
        return this.loadedClient == null ? SdkInitManager.class.getClassLoader() : this.loadedClient.getClass().getClassLoader();
    }

    public static Set getBlockedMethods() {
        return blockedMethods;
    }

    public static Set getBaseBlockedMethods() {
        return baseBlockedMethods;
    }

    private SdkInitManager() {
    }

    // Rejects hosts on the configured block list, otherwise delegates to the matcher.
    private void setupHostnameVerifier(final Context context) {
        try {
            // If the switch has the decoded value on the next line, nothing is installed.
            String value = ConfigManager.getInstance().getString(ByteStringDecoder.decode(new byte[]{}, 255), ByteXorDecoder.decode(new byte[]{}, 93));
            if (!TextUtils.equals(value, ByteStringDecoder.decode(new byte[]{}, 90))) {
                String packageWhiteList = ConfigManager.getInstance().getString(ByteStringDecoder.decode(new byte[]{}, 114), "");
                // A substring test on the whitelist string, so a package passes when its name
                // appears anywhere in that string.
                if (!packageWhiteList.contains(context.getPackageName())) {
                    return;
                }

                final String blockedHosts = ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[]{}, 209), "");
                // This replaces the default verifier for every HttpsURLConnection in the process,
                // not only this SDK's.
                HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        // Also a substring test: with the list "api.x.com,cdn.x.com", the host
                        // "x.com" is rejected. An empty list rejects no host.
                        if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                            LOG.e(ByteXorDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 112));
                            return false;
                        } else {
                            try {
                                return SdkInitManager.getHostnameVerifier(SdkInitManager.this).verify(hostname, session);
                            } catch (Exception e) {
                                return false;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Config errors are logged and swallowed, so init goes on with the previous verifier.
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 70), e);
        }

    }

    public void init(Context context, String appId, final VivoConfigInfo configInfo) {
        InitStartHook.onInitStart();
        // ConfigManager has to be initialized here because setupHostnameVerifier reads it further
        // down.
        ConfigManager.getInstance().init(context);
        Record record = new Record();
        long totalStartTime = System.currentTimeMillis();
        this.appContext = context.getApplicationContext();
        ExceptionReporter.getInstance().init(context);
        // The tracker is null after collectActivities, so a later init skips registering it.
        if (this.activityCollector != null) {
            this.activityCollector.register(context);
        }

        // configInfo has to be non-null; its entries are merged into the map the queue uses later.
        configInfo.appendToMap(this.configMap);
        this.appType = configInfo.getAppType();
        SdkLauncher.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        // The proxy is created before the loader starts, so calls made while loading are queued.
        this.getProxyClient();
        this.setupHostnameVerifier(context);
        final ClientLoader loader = new ClientLoader();
        loader.load(context, new ClientLoadCallback(this, loader, record, totalStartTime, context, appId, configInfo), configInfo.getAppType());
        // This measures only the time until load returns; loadTime and initTime are filled in
        // later by the callbacks.
        record.totalTime = System.currentTimeMillis() - totalStartTime;
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String value) {
        this.configMap.put(key, value);
    }

    public void initWithCallback(Context context, String appId, VivoConfigInfo configInfo) {
        SdkInitQueue clientLoader = this.clientLoader;
        // This is null if onClientReady has not stored a client yet.
        ISdkClient client = this.sdkClient;
        configInfo.appendToMap(this.configMap);
        // The inner callback only logs; the caller's own callback comes from configInfo and is
        // passed separately.
        clientLoader.init(client, context, appId, this.configMap, new SdkInitCallback() {
            public void onInitFinished() {
                LOG.i(ByteStringDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 20));
            }
        }, configInfo.getInitCallback());
    }

    public void reportInfo(Context context, String appId, String errorInfo) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(ByteXorDecoder.decode(new byte[]{}, 232), ByteXorDecoder.decode(new byte[]{}, 117));
        headers.put(ByteXorDecoder.decode(new byte[]{}, 74), appId);
        headers.put(ByteXorDecoder.decode(new byte[]{}, 204), errorInfo);
        // The fourth value is chosen by comparing appId with a fixed decoded constant.
        headers.put(ByteStringDecoder.decode(new byte[]{}, 180), TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 127), appId) ? ByteXorDecoder.decode(new byte[]{}, 53) : ByteStringDecoder.decode(new byte[]{}, 65));
        StatsReporter.reportWithPackage(headers, context);
    }

    /**
     * Only the first call unregisters the tracker and returns its activities; every later call
     * gets an empty array.
     */
    public SparseArray<ActivityInfo> collectActivities(Context context) {
        if (this.activityCollector == null) {
            return new SparseArray();
        } else {
            this.activityCollector.unregister(context);
            SparseArray<ActivityInfo> info = this.activityCollector.getActivities();
            this.activityCollector = null;
            return info;
        }
    }

    public static class InstanceHolder {
        private static final SdkInitManager instance = new SdkInitManager();

        public static SdkInitManager getInstance() {
            return instance;
        }
    }
}
