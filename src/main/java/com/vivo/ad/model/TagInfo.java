/*
 * Holds a tag's name and count read from JSON. type is never assigned here and stays 0.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;

import org.json.JSONObject;

public class TagInfo implements Serializable {
    private String name;
    private int count;
    private int type;

    public TagInfo(JSONObject jsonObject){
        name = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 19), jsonObject);
        count = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 223), jsonObject);
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
