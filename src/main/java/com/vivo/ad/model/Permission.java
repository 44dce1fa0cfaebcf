package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;

import org.json.JSONObject;

/** One permission of the advertised app: its name and what it is for. */
public class Permission implements Serializable {
    private final String name;
    private final String description;

    public Permission(JSONObject json) {
        this.name = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 0), json);
        this.description = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 1), json);
    }
}
