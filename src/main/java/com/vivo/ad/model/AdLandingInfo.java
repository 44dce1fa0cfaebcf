/*
 * Parses one landing entry from JSON into strings, a size, a display interval and a shown flag,
 * and also keeps the input as text. linkType chooses between two pairs, primaryUrl/secondaryUrl
 * and primaryLink/secondaryLink. It starts at 1 and only setLinkType changes it, so getSelectedUrl
 * and getSelectedLink follow whatever the caller last set. The enabled and initialized flags are
 * plain caller-owned state: enabled starts true, initialized starts false, and parsing sets
 * neither.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdLandingInfo implements Serializable {
    private long size;
    private int interval;
    private int shownFlag;
    private String description;
    private String appName;
    private int linkType;
    private String primaryUrl;
    private String secondaryUrl;
    private String primaryLink;
    private String secondaryLink;
    private String iconUrl;
    private String reportUrl;
    /**
     * Starts true in the constructor; only setEnabled changes it afterwards.
     */
    private boolean enabled;
    private String rawJson;
    private boolean initialized;
    private String path;
    private String title;
    private int type;
    private boolean available;
    private boolean installCheckEnabled;
    private boolean installed;
    private boolean ready;

    /**
     * The caller must pass a non-null object, since json.toString() runs before any lookup.
     */
    public AdLandingInfo(JSONObject json) {
        super();
        this.initialized = false;
        // The description lookup below overwrites this, so the empty string holds only until that
        // line runs.
        this.description = "";
        this.linkType = 1;
        this.enabled = true;
        // Keeps the whole input as text for getRawJson.
        this.rawJson = json.toString();
        this.appName = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 227), json);
        this.iconUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 21), json);
        this.primaryUrl = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 156), json);
        this.secondaryUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 151), json);
        // Size falls back to 0 and interval to 5 through the default arguments passed here and
        // below; string fields get whatever getString returns for their key.
        this.size = JsonParserUtil.getLong(ByteXorDecoder.decode(new byte[]{}, 17), json, 0L);
        this.secondaryLink = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 188), json);
        this.primaryLink = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 49), json);
        this.description = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 13), json);
        this.shownFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 80), json, 0);
        this.reportUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 186), json);
        this.interval = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 254), json, 5);
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public String getPrimaryUrl() {
        return this.primaryUrl;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public String getReportUrl() {
        return this.reportUrl;
    }

    public String getSecondaryUrl() {
        return this.secondaryUrl;
    }

    /**
     * Type 1 selects the primary link and type 2 the secondary one. Any other value, such as 0, 3
     * or a negative number, yields an empty string rather than null. A selected link can still be
     * null if parsing produced none.
     */
    public String getSelectedLink() {
        if(this.linkType == 1) {
            return this.primaryLink;
        }

        if(this.linkType == 2) {
            return this.secondaryLink;
        }

        return "";
    }

    /**
     * Applies the same mapping as getSelectedLink to the URL pair.
     */
    public String getSelectedUrl() {
        if(this.linkType == 1) {
            return this.primaryUrl;
        }

        if(this.linkType == 2) {
            return this.secondaryUrl;
        }

        return "";
    }

    public long getSize() {
        return this.size;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Sets the flag to 1 and returns it, so the result is 1 whatever value was parsed.
     */
    public int markShown() {
        this.shownFlag = 1;
        return this.shownFlag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isInstallCheckEnabled() {
        return installCheckEnabled;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isReady() {
        return ready;
    }
}
