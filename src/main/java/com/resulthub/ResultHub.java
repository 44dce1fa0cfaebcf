package com.resulthub;

import java.util.ArrayList;
import java.util.List;

// Keeps the result callbacks that SdkAgent.setHubCallback hands in
public final class ResultHub {
    public interface Callback {
        void onResult(int code, String data);
    }

    public static final List<Callback> callbacks = new ArrayList<>();

    public static void register(Callback callback) {
        callbacks.add(callback);
    }
}
