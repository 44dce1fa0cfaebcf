/*
 * Every field is final and set only by the constructor, with no checks, so nulls pass through to
 * the getters as given.
 */
package com.vivo.mobilead.util;

// One mediated ad source's answer to a request: whether it has an ad, the ad, and what the server said.
public class AdResponse {
    /**
     * This is an Integer, so it can be null; unboxing a null id into an int throws a
     * NullPointerException.
     */
    private final Integer sourceId;
    private final boolean success;
    /**
     * It is typed Object, so callers must cast it before use.
     */
    private final Object adData;
    private final int code;
    private final String message;
    private final int[] preferredIds;
    private final String tag;
    private final String strategy;
    private final String adUuid;

    public AdResponse(Integer sourceId, boolean success, Object adData, int code, String message,
                      int[] preferredIds, String tag, String strategy, String adUuid) {
        this.sourceId = sourceId;
        this.success = success;
        this.adData = adData;
        this.code = code;
        this.message = message;
        this.preferredIds = preferredIds;
        this.tag = tag;
        this.strategy = strategy;
        this.adUuid = adUuid;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getAdData() {
        return adData;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the very array the constructor got, not a copy, so changes to it show in this
     * response.
     */
    public int[] getPreferredIds() {
        return preferredIds;
    }

    public String getTag() {
        return tag;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getAdUuid() {
        return adUuid;
    }
}
