/*
 * Serializable holder of per-ad display state. requestId and the disliked, show-reported and
 * click-reported flags have getter and setter pairs, while type, value, count, status, id and text
 * have getters only, so this class never changes them and they start as 0 or null.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** State kept on an ad model while it is shown: dislike/show/click flags and the request it came with. */
public class ExtraInfo implements Serializable {
    private int type;
    private int value;
    private int count;
    private int status;
    private String id;
    private String requestId;
    private String text;
    /**
     * The three flags start false and are plain fields, so they are kept when the object is
     * serialized and restored.
     */
    private boolean disliked;
    private boolean showReported;
    private boolean clickReported;

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }
}
