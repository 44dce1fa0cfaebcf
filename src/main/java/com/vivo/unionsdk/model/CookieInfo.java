package com.vivo.unionsdk.model;

/** Pay parameters read from the web session cookie: app id, cp id and channel. */
public class CookieInfo {
    private final String appId;
    private final String cpId;
    private final String channel;

    public CookieInfo(String appId, String cpId, String channel) {
        this.appId = appId;
        this.cpId = cpId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppId2() {
        return cpId;
    }

    public String resolveLink() {
        return channel;
    }
}
