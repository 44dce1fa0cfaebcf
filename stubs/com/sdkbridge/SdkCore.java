// Stand-in for the native core SDK that SdkAgent drives (a JNI library not shipped here): it keeps
// what it is given and reports its polling and foreground state; with no server behind it, the
// configs it loads are what stands in `values` under "config", "xml" and "values". Started or
// refreshed, it reports each to SdkAgent.handleStatus as the core does: loaded, or empty when absent.
package com.sdkbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.Stage;
import app.sdk.agent.core.Status;

/**
 * Keeps all state in static fields, and every setter of user, channel or custom values writes into
 * the same values map that the config loaders read. So setCustomParam("xml", ...) would make that
 * stage count as loaded. startCore and refresh walk Stage in ordinal order, indexing names by
 * ordinal, so Stage may hold at most three constants. For each stage they call
 * SdkAgent.handleStatus with LOADED when its key is present, otherwise EMPTY. clearCache empties
 * only values, while resetState also empties uploaded, facts and events.
 */
public final class SdkCore {
    public interface EventCallback { void onEvent(String name, String value); }
    public interface ListenerCallback { void onEvent(int code, String msg); }
    public interface StringCallback { void onResult(String value); }

    public static final Map<String, String> values = new HashMap<>();
    public static final Map<String, String> uploaded = new HashMap<>();
    /** The device and session facts set, by setter name, and the full events reported. */
    public static final Map<String, List<Object>> facts = new HashMap<>();
    public static final List<List<Object>> events = new ArrayList<>();
    public static boolean started;
    public static boolean polling;
    public static int foreground = -1;
    public static int logLevel;
    public static int mode;
    public static SdkAgent.ResultCallback resultCallback;
    public static EventCallback channelCallback;
    public static StringCallback stringCallback;
    public static ListenerCallback listener;

    public static String loadConfigJson() { return values.get("config"); }
    public static String loadXmlConfig() { return values.get("xml"); }
    public static String loadValueConfig() { return values.get("values"); }

    public static void startCore() { started = true; report(); }
    public static void stopCore() { started = false; polling = false; }
    public static void startPolling() { polling = true; }
    public static void setForegroundState(int state) { foreground = state; }
    public static void setLogLevel(int level) { logLevel = level; }
    public static void setMode(int m) { mode = m; }
    public static void markReady() { values.put("ready", "1"); }
    public static void resetState() { values.clear(); uploaded.clear(); facts.clear(); events.clear(); }
    public static void clearCache() { values.clear(); }
    public static void refresh() { report(); }

    private static void report() {
        String[] names = {"config", "xml", "values"};
        for (Stage stage : Stage.values()) {
            Status status = values.containsKey(names[stage.ordinal()]) ? Status.LOADED : Status.EMPTY;
            SdkAgent.getInstance().handleStatus(stage.ordinal(), status.ordinal());
        }
    }
    public static void flushEvents() { uploaded.clear(); }
    public static void uploadParams(Map<String, String> params) { uploaded.putAll(params); }

    public static void setResultCallback(SdkAgent.ResultCallback callback) { resultCallback = callback; }
    public static void setChannelCallback(EventCallback callback) { channelCallback = callback; }
    public static void setStringCallback(StringCallback callback) { stringCallback = callback; }
    public static void addListener(ListenerCallback callback) { listener = callback; }
    public static void clearListeners() { listener = null; channelCallback = null; stringCallback = null; resultCallback = null; }

    public static void setUserProperty(String key, String value) { values.put(key, value); }
    public static void setCustomParam(String key, String value) { values.put(key, value); }
    public static void setSessionExtra(String key, String value) { values.put(key, value); }
    public static void setUserId(String id) { values.put("userId", id); }
    public static void setChannel(String channel) { values.put("channel", channel); }
    public static void setAppVersion(String version) { values.put("appVersion", version); }
    public static String getEncryptedValue(String key) { return values.get(key); }
    public static String decryptValue(String value) { return value; }
    public static String encodeValue(String value) { return value; }

    public static void setDeviceInfo(String a, String b, String c, String d) {
        facts.put("deviceInfo", Arrays.<Object>asList(a, b, c, d));
    }
    public static void setDeviceAttributes(String a, String b, String c, String d, String e, int f) {
        facts.put("deviceAttributes", Arrays.<Object>asList(a, b, c, d, e, f));
    }
    public static void setSessionInfo(int a, String b, int c, int d, int e, String f, String g, String h) {
        facts.put("sessionInfo", Arrays.<Object>asList(a, b, c, d, e, f, g, h));
    }
    public static void reportFullEvent(int a, String b, String c, String d, String e, int f, int g, int h, int i,
                                       String j, String k, String l, String m) {
        events.add(Arrays.<Object>asList(a, b, c, d, e, f, g, h, i, j, k, l, m));
    }
}
