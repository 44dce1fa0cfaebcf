/*
 * Holds one label/value string pair read from a JSON object under two decoded keys; both fields
 * are public, so other code can change them after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdPairInfo implements Serializable {
    public String label;
    public String value;

    public AdPairInfo(JSONObject json) {
        super();
        this.label = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 174), json);
        this.value = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 67), json);
    }
}
