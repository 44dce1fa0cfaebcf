/*
 * Adds a weight, read with 0 as the third argument, on top of TagInfo's name and count. Its own
 * type field hides TagInfo's, so getType returns this class's field, which the constructor does
 * not set.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.codec.EncodedStringLookup;

import org.json.JSONObject;

public class WeightedTagInfo extends TagInfo {
    private int weight;
    private String urlTemplate;
    private int type;

    public WeightedTagInfo(JSONObject jsonObject) {
        // super must run first, so name and count are read before weight, all from the same
        // object.
        super(jsonObject);
        weight = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 212), jsonObject, 0);
    }


    public int getWeight() {
        return weight;
    }

    public String getUrlTemplate() {
        return urlTemplate;
    }

    public int getType() {
        return type;
    }
}
