package com.vivo.mobilead.antifraud.request;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Where and as whom a device id request goes: the anti-fraud server's url and the app's id, key and channel. */
public class RequestFactory {
    final String url;
    final String appId;
    final String appKey;
    final String channel;

    private RequestFactory(String url, String appId, String appKey, String channel) {
        this.url = url;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
    }

    public static RequestFactory create(String appId, String appKey, String channel) {
        return new RequestFactory(VivoAntiFraud.option.getUrl(), appId, appKey, channel);
    }
}
