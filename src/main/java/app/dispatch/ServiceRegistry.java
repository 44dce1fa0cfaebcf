/*
 * Starts the analytics manager with the SDK application, then tells the start listeners; a
 * listener added after the start is told at once, so none misses it. trackEvent forwards a named
 * event with its string values to AnalyticsManager, then calls each property listener with its
 * property name and the event name. Both listener collections are changed under the instance lock
 * but called from copies.
 */
package app.dispatch;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.tracking.AnalyticsManager;
import app.dispatch2.ReportResultListener;
import app.dispatch2.ResultCallback;
import app.sdk.agent.core.SdkAgent;

/**
 * The analytics back-end: starts the own event pipeline, hands it each event and tells the listeners.
 */
public class ServiceRegistry {
    private static ServiceRegistry instance;

    /**
     * One listener per property name; registering the same name again replaces the earlier one.
     */
    private final HashMap<String, ReportResultListener> propertyListeners = new HashMap<>();
    private final List<ResultCallback> listeners = new ArrayList<>();
    private boolean started = false;

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    public synchronized void init() {
        AnalyticsManager.getInstance().init(SdkAgent.getInstance().getApplication());
        started = true;
        // Runs on a copy, so a listener that calls addListener here is told once by addListener
        // itself, because started is already true.
        for (ResultCallback listener : new ArrayList<>(listeners)) {
            listener.onResult("");
        }
    }

    public synchronized void addListener(ResultCallback listener) {
        listeners.add(listener);
        if (started) {
            listener.onResult("");
        }
    }

    public synchronized void setUserProperty(String name, ReportResultListener listener) {
        propertyListeners.put(name, listener);
    }

    /** An event without a name is not tracked. */
    public void trackEvent(String eventName, HashMap<String, String> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        AnalyticsManager.getInstance().trackEvent(eventName, values);
        HashMap<String, ReportResultListener> current;
        synchronized (this) {
            // Takes a snapshot under the lock and calls outside it, so a listener can register
            // properties without changing the map being iterated.
            current = new HashMap<>(propertyListeners);
        }
        for (Map.Entry<String, ReportResultListener> entry : current.entrySet()) {
            entry.getValue().onCallBack(entry.getKey(), eventName);
        }
    }
}
