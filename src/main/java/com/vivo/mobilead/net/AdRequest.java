/*
 * Abstract request holding a fixed type and URL together with cancelled and loaded flags.
 * Subclasses supply the parameters and the parsing of an HttpResponse, and deliver() hands the
 * parsed value to the public listener.
 */
package com.vivo.mobilead.net;

import java.util.Map;

import app.codec.ByteStringDecoder;

/**
 * description : 对网络请求的封装
 */

public abstract class AdRequest<T> extends BaseRequest {
    /**
     * 请求Type
     */
    private final int type;
    /**
     * 请求Url
     */
    private final String url;
    /**
     * 请求回调接口
     */
    public RequestBody2 listener;

    /**
     * volatile so that a flag set on one thread is seen by another thread checking it.
     */
    private volatile boolean cancelled = false;
    private volatile boolean loaded = false;

    public AdRequest(int type, String url, RequestBody2 listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public abstract T parse(HttpResponse httpResponse) throws RequestException;

    /**
     * Does nothing when no listener was given.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public abstract Map<String, String> getParams();

    /**
     * A fixed default method that subclasses may override.
     */
    public String getMethod() {
        return ByteStringDecoder.decode(new byte[] {}, 73);
    }

    public String getUrl() {
        return url;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getType() {
        return type;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
