// Stand-in for the Umeng analytics SDK's event agent (the vendor SDK is not served): it sends nothing and
// keeps each call it is given, as "method:name:params", in MobclickAgent.events so that a run can read them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Each call received, as "method:name:params". */
    public static final List<String> events = new ArrayList<>();

    public static PageMode pageMode;

    public static synchronized void record(String method, Object name, Object params) {
        events.add(method + ":" + name + ":" + params);
    }

    public static void onEvent(Context context, String id) {
        record("onEvent", id, null);
    }

    public static void onEventObject(Context context, String id, Map<String, Object> params) {
        record("onEventObject", id, params);
    }

    public static void onEventValue(Context context, String id, Map<String, String> params, int value) {
        record("onEventValue", id, params + "=" + value);
    }

    /**
     * Here the call is only recorded; the real agent saves its pending data so that it survives
     * the process being killed.
     */
    public static void onKillProcess(Context context) {
        record("onKillProcess", null, null);
    }

    public static void onPageStart(String page) {
        record("onPageStart", page, null);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd", page, null);
    }

    public static void onPause(Context context) {
        record("onPause", null, null);
    }

    public static void onResume(Context context) {
        record("onResume", null, null);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn", userId, null);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn", userId, provider);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff", null, null);
    }

    public static void setFirstLaunchEvent(Context context, List<String> ids) {
        record("setFirstLaunchEvent", null, ids);
    }

    /**
     * The mode is only kept in pageMode, and no page collection follows from it here.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
