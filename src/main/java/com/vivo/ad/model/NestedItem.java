/*
 * Holds one node of a tree of entries with a name, description, link and tag, built recursively
 * from a JSONObject. The JSON constructor reads three strings and an array, making a child node
 * from each object element of that array. Getters and setters expose the fields directly, and the
 * tag is only set through its setter.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 层级对象
 */
public class NestedItem implements Serializable {

    private String name;

    private String description;

    private String link;

    private ArrayList<NestedItem> children;

    private String tag;

    public NestedItem() {
    }

    public ArrayList<NestedItem> getChildren() {
        return this.children;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLink() {
        return this.link;
    }

    public String getTag() {
        return this.tag;
    }

    public String getName() {
        return this.name;
    }

    public NestedItem(JSONObject jSONObject) {
        this.name = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 147), jSONObject);
        this.description = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 239), jSONObject);
        this.link = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 244), jSONObject);
        JSONArray jSONArray = JsonParserUtil.getJSONArray(EncodedStringLookup.decode(new byte[]{}, 33), jSONObject);
        // An absent or zero-length array leaves children null rather than an empty list, so
        // callers must check for null.
        if (jSONArray != null && jSONArray.length() > 0) {
            this.children = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                // Elements that are not objects give null from optJSONObject and are skipped, so
                // an array of three elements with one number yields two children.
                if (optJSONObject != null) {
                    this.children.add(new NestedItem(optJSONObject));
                }
            }
        }
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    /**
     * Stores the given list itself, so later changes to that list show in this node.
     */
    public void setChildren(ArrayList<NestedItem> arrayList) {
        this.children = arrayList;
    }
}
