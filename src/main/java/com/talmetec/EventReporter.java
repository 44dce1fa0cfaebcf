package com.talmetec;

import java.util.Map;

import app.util.LogUtil;

// The analytics facade the SDK reports through
public final class EventReporter {
    public static boolean logEnabled;

    public static void reportEventWithObjects(String eventName, Map<String, ?> params) {
        LogUtil.logTagged("EventReporter", eventName + " " + params);
    }

    public static void reportEvent(String eventName) {
        LogUtil.logTagged("EventReporter", eventName);
    }

    public static void readFlag() {
        LogUtil.logDebug("EventReporter", "log " + logEnabled);
    }
}
