/*
 * Forwards analytics events to one game-set listener, but only those named on the allowed list.
 * Both the list and the listener are swapped under the instance lock.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands each event on the watched list to the listener the game set.
 */
public class EventDispatcher {
    private static EventDispatcher instance;

    /**
     * An empty list, which also results from setting null, drops every event.
     */
    private final ArrayList<String> allowedEvents = new ArrayList<>();
    private Prefs.EventCallback listener;

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public synchronized void setAllowedEvents(ArrayList<String> events) {
        allowedEvents.clear();
        if (events != null) {
            allowedEvents.addAll(events);
        }
    }

    public synchronized void setListener(Prefs.EventCallback callback) {
        listener = callback;
    }

    public void onEvent(String eventName, HashMap<String, String> params) {
        Prefs.EventCallback current;
        // The listener is read under the lock but called outside it, so a slow callback does not
        // block setAllowedEvents or setListener.
        synchronized (this) {
            if (!allowedEvents.contains(eventName)) {
                return;
            }
            current = listener;
        }
        if (current != null) {
            current.onEvent(eventName, params);
        }
    }
}
