/*
 * Holds the measurements of one resolution step (target host, resolved ip, scheme, protocol, url,
 * path, response code, retry count, flags and timings), filled in through setters that return the
 * same instance so calls can be chained. The start time is taken once at construction and never
 * changes, while duration and wait time are supplied later by the caller. toJson turns the record
 * into a JSON object: scheme, path and code are added only when detailed is set, and the prefetch
 * and fallback entries only when those flags are true. toString gives a one-line text form of
 * every field.
 */
package com.vivo.httpdns.collector;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestRecord {

    public static final String KEY_HOST = null;
    public static final String KEY_CACHED = null;
    public static final String KEY_SUCCESS = null;
    public static final String KEY_IP = null;
    public static final String KEY_DURATION = null;
    public static final String KEY_INDEX = null;
    public static final String KEY_PROTOCOL = null;
    public static final String KEY_URL = null;
    public static final String KEY_RETRIES = null;
    public static final String KEY_SCHEME = null;
    public static final String KEY_PATH = null;
    public static final String KEY_CODE = null;
    public static final String KEY_FALLBACK = null;
    public static final String KEY_PREFETCH = null;

    private String host;
    private String ip;
    private String scheme;
    private String protocol;
    private String url;
    private String path;
    private String domain;
    private int index;
    private int retries;
    private int code;
    private boolean success;
    private boolean cached;
    private boolean prefetched;
    private boolean fallback;
    /**
     * Only gates the scheme, path and code entries in toJson; toString prints those fields
     * whatever its value.
     */
    private boolean detailed;

    /**
     * Wall-clock milliseconds captured in the constructor; the caller measures wait time and
     * duration against it.
     */
    private final long startTime;
    /**
     * Set from outside, never computed here; it stays 0 until setDuration runs.
     */
    private long duration;
    /**
     * Read back by the caller that times a later record, so it must be set before that record
     * finishes.
     */
    private long waitTime;



    /**
     * Only index and domain are set here. Every other field keeps its Java default (null, 0 or
     * false) until a setter runs, and toJson writes those defaults if nothing else is set.
     */
    public RequestRecord(int index, String domain) {
        startTime = System.currentTimeMillis();
        this.domain = domain;
        this.index = index;
    }

    public RequestRecord setCached(boolean cached) {
        this.cached = cached;
        return this;
    }

    public RequestRecord setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * Overwrites the index given to the constructor.
     */
    public RequestRecord setIndex(int index) {
        this.index = index;
        return this;
    }

    public RequestRecord setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public RequestRecord setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestRecord setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isCached() {
        return this.cached;
    }

    public int getRetries() {
        return this.retries;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }

    public int getIndex() {
        return index;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isPrefetched() {
        return prefetched;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * Builds a new object on each call. A JSONException from put is printed and swallowed, so the
     * caller may get an object holding only the entries added before the failure.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(ByteXorDecoder.decode(new byte[]{}, 197), host);
            obj.put(ByteXorDecoder.decode(new byte[]{}, 116), cached);
            obj.put(ByteStringDecoder.decode(new byte[]{}, 10), success);
            obj.put(ByteStringDecoder.decode(new byte[]{}, 80), ip);
            obj.put(ByteXorDecoder.decode(new byte[]{}, 145), duration);
            obj.put(ByteXorDecoder.decode(new byte[]{}, 78), index);
            obj.put(ByteStringDecoder.decode(new byte[]{}, 171), protocol);
            obj.put(ByteStringDecoder.decode(new byte[]{}, 200), url);
            obj.put(ByteXorDecoder.decode(new byte[]{}, 55), retries);
            if (detailed) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, 201), scheme);
                obj.put(ByteStringDecoder.decode(new byte[]{}, 64), path);
                obj.put(ByteStringDecoder.decode(new byte[]{}, 145), code);
            }
            // Both flags are written only as true. When a flag is false its key is absent rather
            // than set to false, so readers must treat a missing key as false.
            if (prefetched) {
                obj.put(ByteStringDecoder.decode(new byte[]{}, 3), true);
            }
            if (fallback){
                obj.put(ByteXorDecoder.decode(new byte[]{}, 51), true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        // Joins a label and value for every field, including the ones toJson writes only when
        // detailed, so the text form can show more than the JSON form.
        return ByteStringDecoder.decode(new byte[]{}, 208) +
                host + "'" +
                ByteStringDecoder.decode(new byte[]{}, 118) + cached +
                ByteXorDecoder.decode(new byte[]{}, 82) + success +
                ByteStringDecoder.decode(new byte[]{}, 108) + ip + "'" +
                ByteStringDecoder.decode(new byte[]{}, 149) + duration +
                ByteStringDecoder.decode(new byte[]{}, 55) + scheme + "'" +
                ByteXorDecoder.decode(new byte[]{}, 241) + url + "'" +
                ByteStringDecoder.decode(new byte[]{}, 146) + index +
                ByteXorDecoder.decode(new byte[]{}, 18) + protocol + "'" +
                ByteStringDecoder.decode(new byte[]{}, 146) + path + "'" +
                ByteXorDecoder.decode(new byte[]{}, 192) + code +
                ByteStringDecoder.decode(new byte[]{}, 233) + retries +
                ByteStringDecoder.decode(new byte[]{}, 215) + prefetched +
                ByteStringDecoder.decode(new byte[]{}, 31) + fallback +
                "}";
    }

    public RequestRecord setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public RequestRecord setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public RequestRecord setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public RequestRecord setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public RequestRecord setFallback(boolean fallback) {
        this.fallback = fallback;
        return this;
    }

    public String getScheme() {
        return scheme;
    }

    public RequestRecord setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RequestRecord setWaitTime(long waitTime) {
        this.waitTime = waitTime;
        return this;
    }

    public RequestRecord setPrefetched(boolean prefetched) {
        this.prefetched = prefetched;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getProtocol() {
        return protocol;
    }

    public RequestRecord setCode(int code) {
        this.code = code;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public String getHost() {
        return host;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot sit inside a setter chain.
     */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }
}
