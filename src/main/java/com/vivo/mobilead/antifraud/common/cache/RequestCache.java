package com.vivo.mobilead.antifraud.common.cache;

/** The last device id request that failed: its payload and session, kept to send again. */
public class RequestCache {
    private static final RequestCache INSTANCE = new RequestCache();

    private volatile String payload;
    private volatile String sessionId;

    public static RequestCache getInstance() {
        return INSTANCE;
    }

    public void save(String payload, String sessionId) {
        this.payload = payload;
        this.sessionId = sessionId;
    }
}
