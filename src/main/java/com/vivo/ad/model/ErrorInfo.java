/*
 * Carries an error code and message parsed from JSON. id, name and value are never assigned here,
 * so they read as 0 or null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class ErrorInfo implements Serializable {
    private int errorCode;
    private String errorMessage;
    private int id;
    private String name;
    private int value;

    public ErrorInfo(JSONObject jsonObject) {
        // -1 is passed as the default, which keeps it apart from a real code of 0.
        errorCode = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 26), jsonObject, -1);
        errorMessage = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 244), jsonObject);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
