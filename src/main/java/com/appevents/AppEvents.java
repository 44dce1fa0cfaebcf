package com.appevents;

import java.util.ArrayList;
import java.util.List;

// Keeps the app-event listeners that SdkAgent.setAppEventListener hands in
public final class AppEvents {
    public interface Listener {
        void onEvent(String name, String value);
    }

    public static final List<Listener> listeners = new ArrayList<>();

    public static void register(Listener listener) {
        listeners.add(listener);
    }
}
