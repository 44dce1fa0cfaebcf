/*
 * Sends app analytics to the Umeng SDK and wires up its configuration and crash reporting.
 * initialize must run first: it records the start time, configures the Umeng SDK from manifest
 * metadata and the channel, and registers the crash client. The public event methods go through
 * buildEventParams, which merges common fields with timing values, and then sendEvent, which adds
 * the common fields again through toUmengParams before handing the map to MobclickAgent. Events
 * are dropped without error when SdkAgent has no context yet.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.base.module.EventTracker;
import app.crash.CrashClientImpl;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.StatsReporter;
import app.util.DeviceUtils;
import app.util.LogUtil;

public class AnalyticsHelper {

    public static final String ANALYTICS_KEY = ByteStringDecoder.decode(new byte[]{}, 176);


    /**
     * Set by the first initialize call and never reset, so each later call returns at once.
     */
    private static boolean initialized;

    /**
     * Stays 0 until initialize runs, and buildEventParams measures its elapsed time from this
     * value.
     */
    private static long initTimeMillis = 0;

    /**
     * Always writes the content to the debug log, but uploads it in real time only when
     * EventTracker.AdTrackerHolder is set; otherwise nothing is sent.
     */
    public static void trackDebugEvent(String content) {
        Log.d(ByteStringDecoder.decode(new byte[]{}, 96), ByteXorDecoder.decode(new byte[]{}, 27) + content);
        if (EventTracker.AdTrackerHolder != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(ByteXorDecoder.decode(new byte[]{}, 76), content);
            map.put(ByteXorDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 41));
            EventTracker.AdTrackerHolder.realTimeUpload(ByteStringDecoder.decode(new byte[]{}, 141), map);
        }
    }


    public static void sendEvent(String method, Map<String, Object> data) {
        Log.i(ByteXorDecoder.decode(new byte[]{}, 54), ByteXorDecoder.decode(new byte[]{}, 141) + method + ByteXorDecoder.decode(new byte[]{}, 16) + data);

        // A null context means the event is discarded, with no retry or queueing.
        Context context = SdkAgent.getInstance().getContext();

        if (context != null) {
            // With data, the common fields are merged in first and the caller's entries override
            // them; without data, the event goes out with no parameters.
            if (data != null) {
                MobclickAgent.onEventObject(context, method, toUmengParams(data));
            } else {
                MobclickAgent.onEvent(context, method);
            }
        }
    }

    public static void initialize(final Context context) {
        if (initialized) {
            return;
        }
        // The flag is set before any SDK call, so a failure further down still counts as
        // initialized.
        initialized = true;

        initTimeMillis = System.currentTimeMillis();

        UMGameAgent.init(context);

        // The app key and push secret come from manifest metadata, and either may be null if the
        // entry is absent.
        String appKey = DeviceUtils.getMetaData(context, ByteStringDecoder.decode(new byte[]{}, 57));
        String pushSecret = DeviceUtils.getMetaData(context, ByteStringDecoder.decode(new byte[]{}, 109));

        String channel = Utils.getChannel();


        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 144) + channel);


        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);

        // SDK logging is turned on only when the log flag is exactly 1.
        boolean isDebug = (Utils.getLogFlag() == 1);

        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 206), ByteStringDecoder.decode(new byte[]{}, 46) + isDebug);

        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        registerCrashClient();
    }

    // Registers the crash client through reflection on the crash SDK.
    private static void registerCrashClient() {
        try {
            CrashClientImpl client = new CrashClientImpl();

            Class clazz = Class.forName(ByteStringDecoder.decode(new byte[]{}, 220));
            Method method = clazz.getMethod(ByteStringDecoder.decode(new byte[]{}, 105), ICrashClient.class);
            // A null receiver works because the target is a static method. Any failure, such as a
            // missing class or method, is caught below and only logged, so initialization still
            // completes.
            method.invoke(null, client);
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 143));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 162) + e);
        }

    }

    /**
     * A nonzero i is used as the duration value; 0 makes buildEventParams compute seconds since
     * the session start.
     */
    public static void recordEvent(final String method, final int i) {
        Map<String, Object> data = buildEventParams(method, i);
        sendEvent(method, data);
    }

    private static HashMap<String, Object> buildEventParams(String method, final int i) {
        // Passing null means only the common fields are included, with no extra caller entries.
        HashMap<String, Object> map = buildCommonParams(null);
        long duration = System.currentTimeMillis() - initTimeMillis;

        // Before initialize, initTimeMillis is 0, so the difference is the full epoch time. The
        // int cast keeps only its low 32 bits and can give a negative value, which the check below
        // turns into 0. After initialize, 5000 ms elapsed is stored as 5000.
        int durationInt = (int) duration;

        if (durationInt < 0) {
            durationInt = 0;
        }

        map.put(ByteStringDecoder.decode(new byte[]{}, 77), durationInt);

        // Without an explicit value, the seconds since the session start are used.
        int dur = i;
        if (dur == 0) {
            // For example, a session that started 12,500 ms ago gives 12, because the integer
            // division drops the remainder.
            dur = (int) ((System.currentTimeMillis() - StatsReporter.getSessionStartMillis()) / 1000);
        }

        // Values above 40 are capped at 40.
        if (dur > 40) {
            // A value of 55 is stored as the int 40, together with its string form "40" and a
            // third fixed entry. A value of 25 is stored as 25 and "25" instead.
            map.put(ByteStringDecoder.decode(new byte[]{}, 122), 40);
            map.put(ByteStringDecoder.decode(new byte[]{}, 99), 40 + "");
            map.put(ByteStringDecoder.decode(new byte[]{}, 112), ByteXorDecoder.decode(new byte[]{}, 110));
        } else {
            map.put(ByteStringDecoder.decode(new byte[]{}, 22), dur);

            map.put(ByteXorDecoder.decode(new byte[]{}, 229), dur + "");
        }
        return map;
    }

    /**
     * The base and fixed values are always added. The optional and extra values are added only
     * when non-empty, and caller entries are copied last so they replace any common value with the
     * same key.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();

        map.put(ByteStringDecoder.decode(new byte[]{}, 161), Utils.getBaseParam());

        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 41), Utils.getOptionalParam());
        }

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 34), Utils.getExtraParam());
        }

        map.put(ByteStringDecoder.decode(new byte[]{}, 88), Utils.getFixedParam());

        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    private static String sessionId = "";

    public static void onSessionEvent(String method) {

        // The session id is refreshed only for this one event name. Every other name reuses
        // whatever id is already stored.
        if (ByteStringDecoder.decode(new byte[]{}, 111).equals(method)) {
            AnalyticsHelper.sessionId = Utils.getSessionId();
        }

        // Passing 0 makes the duration come from the session start time.
        Map<String, Object> data = buildEventParams(method, 0);

        sendEvent(method, data);
    }

    /**
     * Builds the same common fields as buildCommonParams, then copies data over them, so caller
     * keys take precedence. A null data map yields just the common fields.
     */
    public static HashMap<String, Object> toUmengParams(final Map<String, Object> data) {
        HashMap<String, Object> map = new HashMap<>();

        map.put(ByteXorDecoder.decode(new byte[]{}, 27), Utils.getBaseParam());

        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 202), Utils.getOptionalParam());
        }

        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            map.put(ByteStringDecoder.decode(new byte[]{}, 71), Utils.getExtraParam());
        }

        map.put(ByteXorDecoder.decode(new byte[]{}, 130), Utils.getFixedParam());

        if (data != null) {
            for (String key : data.keySet()) {
                map.put(key, data.get(key));
            }
        }
        return map;
    }

    public static void sendEventWithParams(String method, Map<String, Object> params) {
        Map<String, Object> data = buildEventParams(method, 0);
        if (params != null) {
            // The caller's entries are applied last, so they replace computed timing or common
            // values that share a key.
            data.putAll(params);
        }
        sendEvent(method, data);
    }

    // Keeps only the characters that match the pattern; on failure the input is returned unchanged.
    public static String filterText(final String text) {
        try {
            // The pattern is compiled again on every call, and each character is matched on its
            // own as a one-character string.
            final Pattern pattern = Pattern.compile(ByteXorDecoder.decode(new byte[]{96, 1, 44, 86, 23, 58, 96, 80, 125, 68, 27, 71, 106, 54, 24, 68, 111, 50, 24}, 59));
            final StringBuilder sb = new StringBuilder();
            for (char ch : text.toCharArray()) {
                if (pattern.matcher(String.valueOf(ch)).matches()) {
                    sb.append(ch);
                }
            }
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d(ByteXorDecoder.decode(new byte[]{}, 47), ByteStringDecoder.decode(new byte[]{}, 82) + e);
            // A null text fails at toCharArray, and this branch then returns that null.
            return text;
        }
    }
}
