package com.jni.bridge;

// Holds the listener that the native core answers through
public final class NativeBridge {
    public interface ResponseListener {
        void onResponse(String response);
    }

    public static ResponseListener listener;

    public static void setResponseListener(ResponseListener responseListener) {
        listener = responseListener;
    }
}
