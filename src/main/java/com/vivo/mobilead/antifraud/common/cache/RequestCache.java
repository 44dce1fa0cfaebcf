package com.vivo.mobilead.antifraud.common.cache;

/** Told of the last device id request that failed; nothing in the app sends it again, so it is not kept. */
public class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public void save(String payload, String sessionId) {
    }
}
