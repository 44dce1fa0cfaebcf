/*
 * Holds an app's permission and privacy details read from JSON: title, summary, source, url and
 * two string lists. The constructor first creates two empty lists, then replaces them with the
 * lists that getStringArray returns. What getPermissions and getPrivacyItems hand back therefore
 * depends on that library call. getName and getImageUrl return the same title and url as getTitle
 * and getUrl.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdPermissionInfo implements Serializable {
    private String title;
    private String summary;
    private String source;
    private List<String> permissions;
    private List<String> privacyItems;
    private String url;
    private List<String> imageUrls;
    private String appName;
    private String packageName;
    private String config;
    private String configValue;
    private String imageSize;
    private String tag;

    public AdPermissionInfo(JSONObject json) {
        super();
        // These empty lists are assigned before parsing, and the two array lookups below then
        // overwrite them.
        this.permissions = new ArrayList<>();
        this.privacyItems = new ArrayList<>();
        // Each string is read under a key produced at runtime by one of the two decoders, with no
        // default argument.
        this.title = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 32), json);
        this.summary = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 148), json);
        this.source = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 223), json);
        this.url = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 12), json);
        this.permissions = JsonParserUtil.getStringArray(ByteStringDecoder.decode(new byte[]{}, 210), json);
        this.privacyItems = JsonParserUtil.getStringArray(ByteXorDecoder.decode(new byte[]{}, 193), json);
    }

    public List<String> getPermissions() {
        return this.permissions;
    }

    public List<String> getPrivacyItems() {
        return this.privacyItems;
    }

    public String getSource() {
        return this.source;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String toString() {
        // Builds a debug string from decoded prefixes, wrapping each of the four text fields in
        // single quotes and closing with a brace; a null field appears as null through string
        // concatenation.
        return ByteXorDecoder.decode(new byte[]{}, 39) + this.title + "'" + ByteStringDecoder.decode(new byte[]{}, 22) + this.summary + "'" + ByteStringDecoder.decode(new byte[]{}, 104) + this.source + "'" + ByteXorDecoder.decode(new byte[]{}, 250) + this.url + "'}";
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getConfig() {
        return config;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the same title as getTitle.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns the url field, the same value as getUrl.
     */
    public String getImageUrl() {
        return url;
    }
}
