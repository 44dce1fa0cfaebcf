/*
 * register appends without checking for duplicates, so a callback added twice stays in the list
 * twice.
 */
package com.callbacks;

import java.util.ArrayList;
import java.util.List;

// Keeps the callbacks that SdkAgent.registerCallback hands in
public final class CallbackRegistry {
    public interface Callback {
        void onCallback(int code, String msg);
    }

    public static final List<Callback> callbacks = new ArrayList<>();

    public static void register(Callback callback) {
        callbacks.add(callback);
    }
}
