/*
 * Keeps listeners in the order they were added and calls them in that order from dispatchStatus;
 * updateStatus ignores its event.
 */
package app.device2;

import java.util.ArrayList;
import java.util.List;

import app.sdk.device.model.StatusEvent;

/** Hands the pay channel's login statuses to the registered listeners. */
public class CallbackManager {
    private static final CallbackManager sInstance = new CallbackManager();
    private final List<StatusListener> listeners = new ArrayList<>();

    public interface StatusListener {
        void onStatus(StatusEvent event);
    }

    public static CallbackManager getInstance() {
        return sInstance;
    }

    public void addListener(StatusListener listener) {
        listeners.add(listener);
    }

    public void updateStatus(StatusEvent event) {
    }

    public void dispatchStatus(StatusEvent event) {
        // Iterating a copy lets a listener add another during the call without a
        // ConcurrentModificationException; the newly added one is not called for this event.
        for (StatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatus(event);
        }
    }
}
