package com.talmetec;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.talmetec.events.manager.EventManager;

import app.sdk.agent.core.SdkAgent;

/**
 * Static entry for the SDK's own reports: hands each event to the analytics event manager.
 */
public final class EventReporter {

    private EventReporter() {
    }

    public static void reportEvent(String eventName) {
        reportEventWithObjects(eventName, null);
    }

    public static void reportEventWithObjects(String eventName, Map<String, ?> params) {
        HashMap<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        EventManager.getInstance().event(context(), eventName, values);
    }

    /** Whether reports can be sent yet: the application is known. */
    public static boolean readFlag() {
        return context() != null;
    }

    private static Context context() {
        return SdkAgent.getInstance().getApplication();
    }
}
