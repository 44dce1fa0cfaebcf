/*
 * Holds the code, message and data a parser sets on a server answer; ChannelResponse and the
 * update answer extend it, and ChannelResponse treats code 200 as ok.
 */
package com.vivo.unionsdk.net;

/** A parsed server answer: code, message and data. */
public class BaseResponse {
    private int code;
    private String message;
    /**
     * Untyped payload; a reader has to cast it to the type its parser stored.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
