/*
 * Mutable holder for an ad failure: the constructors and setters fill in code, message, request
 * id, token and material ids, and getters read them back, with getMaterialsIDs rendering the ids
 * as text.
 */
package com.vivo.ad.model;

import java.util.Arrays;

/** An ad load/show failure: code, message and the request it belongs to. */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private String adId;
    private int[] materialsIds;

    public AdError(int errorCode, String errorMsg, String token, int[] materialsIds) {
        // The short form leaves requestId null.
        this(errorCode, errorMsg, null, token, materialsIds);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] materialsIds) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        // Neither constructor sets adId; it stays null until setADID is called. The array is
        // stored as passed, so later changes the caller makes to it show up here.
        this.materialsIds = materialsIds;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }

    public String getMaterialsIDs() {
        // {3, 7} gives "[3, 7]"; a null array gives null rather than the text "null".
        return materialsIds == null ? null : Arrays.toString(materialsIds);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMaterialsIds(int[] materialsIds) {
        this.materialsIds = materialsIds;
    }
}
