/*
 * Reads a status code and a message from JSON. duration is not read by the constructor and stays
 * 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class ResponseStatus {
    private int status;
    private String message;
    private int duration;

    /**
     * Both reads pass no default argument. Unlike most models here, this class is not
     * Serializable.
     */
    public ResponseStatus(JSONObject jsonObject) {
        status = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 162), jsonObject);
        message = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 227), jsonObject);
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }
}
