package com.vivo.ad.model;

public class AdError {

    private final int errorCode;
    private final String errorMsg;
    private final String title;
    private final int[] sizes;

    public AdError(int errorCode, String errorMsg, String title, int[] sizes) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.title = title;
        this.sizes = sizes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
