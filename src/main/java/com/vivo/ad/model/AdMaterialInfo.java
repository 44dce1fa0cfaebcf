/*
 * Describes an ad's material: a title, a numeric type, up to three AdSize parts and an optional
 * AdInteractionConfig, all parsed from JSON. The type code drives the rest. Static predicates
 * group codes into interactive (3, 4, 7), splash (5), video (1, 2, 9) and supported (0, 4, 7, 9)
 * sets, and isMaterialReady uses the type to decide which parts must be present. Nested parts are
 * built only when their child object exists, so their getters can return null.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdMaterialInfo implements Serializable {
    private String title;
    private int type;
    private AdSize primary;
    private AdSize secondary;
    private AdSize tertiary;
    private AdInteractionConfig config;
    private int count;
    private String content;
    private String extData;
    private boolean valid;

    /**
     * Type starts at -1, which belongs to none of the predicate groups and makes isMaterialReady
     * false.
     */
    public AdMaterialInfo() {
        super();
        this.type = -1;
    }

    public AdMaterialInfo(JSONObject json) {
        super();
        this.type = -1;
        this.title = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 102), json);
        // An absent type keeps -1 through the default argument.
        this.type = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 231), json, -1);
        // The same local is reused for each nested object. A part is built only when its lookup is
        // non-null; otherwise its field stays null.
        JSONObject child = JsonParserUtil.getObject(ByteXorDecoder.decode(new byte[]{}, 184), json);
        if(child != null) {
            this.primary = new AdSize(child);
        }

        child = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 39), json);
        if(child != null) {
            this.secondary = new AdSize(child);
        }

        child = JsonParserUtil.getObject(ByteXorDecoder.decode(new byte[]{}, 9), json);
        if(child != null) {
            this.tertiary = new AdSize(child);
        }

        child = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 204), json);
        if(child != null) {
            this.config = new AdInteractionConfig(child);
        }

        // Unlike the type lookup, this count lookup passes no default.
        this.count = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 234), json);
    }

    public AdInteractionConfig getConfig() {
        return this.config;
    }

    public int getCount() {
        return this.count;
    }

    public AdSize getPrimary() {
        return this.primary;
    }

    public AdSize getSecondary() {
        return this.secondary;
    }

    public AdSize getTertiary() {
        return this.tertiary;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    /**
     * True only for 3, 4 and 7; e.g. 4 is both interactive and supported, while 3 is interactive
     * but not supported.
     */
    public static boolean isInteractiveType(int type) {
        boolean result = true;
        if(type != 3 && type != 4 && type != 7) {
            result = false;
        }

        return result;
    }

    public static boolean isSplashType(int type) {
        boolean result = type == 5 ? true : false;
        return result;
    }

    /**
     * Codes 0, 4, 7 and 9; 9 also counts as a video type.
     */
    public static boolean isSupportedType(int type) {
        return type == 0 || type == 4 || type == 7 || type == 9;
    }

    /**
     * True only for 1, 2 and 9.
     */
    public static boolean isVideoType(int type) {
        boolean result = true;
        if(type != 1 && type != 2 && type != 9) {
            result = false;
        }

        return result;
    }

    public boolean isInteractive() {
        return AdMaterialInfo.isInteractiveType(this.type);
    }

    // Checks that the parts required by the current type are present.
    public boolean isMaterialReady() {
        // A null or empty title makes the result false for every type.
        boolean ready = false;
        if(!TextUtils.isEmpty(this.title)) {
            // Types 0, 4 and 7 need both primary and secondary present and valid.
            if((this.type == 0 || this.type == 4 || this.type == 7)) {
                if(this.primary != null && this.primary.isValid() && this.secondary != null && this.secondary.isValid()) {
                    ready = true;
                }
            }
            else if(this.type == 1 || this.type == 2) {
                // Types 1 and 2 need a valid primary plus a non-null tertiary, whose own validity
                // is not checked.
                ready = this.primary != null && this.primary.isValid() && this.tertiary != null;
            }
            else if(this.type == 3 || this.type == 5) {
                // Types 3, 5, 6 and 9 each need only a valid primary. Any other code, such as -1
                // or 8, leaves the result false.
                ready = this.primary != null && this.primary.isValid();
            }
            else if(this.type == 6) {
                ready = this.primary != null && this.primary.isValid();
            }
            else if(this.type == 9) {
                ready = this.primary != null && this.primary.isValid();
            }
        }

        return ready;
    }

    public boolean isSplash() {
        return AdMaterialInfo.isSplashType(this.type);
    }

    public boolean isSupported() {
        return AdMaterialInfo.isSupportedType(this.type);
    }

    public boolean isTemplateType() {
        // Type 6 is tested directly here; no static helper exists for it.
        boolean result = this.type == 6 ? true : false;
        return result;
    }

    public boolean isVideo() {
        return AdMaterialInfo.isVideoType(this.type);
    }

    public void setConfig(AdInteractionConfig config) {
        this.config = config;
    }

    public void setSecondary(AdSize secondary) {
        this.secondary = secondary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getExtData() {
        return extData;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean hasContent() {
        return content != null;
    }

    public boolean hasExtData() {
        return extData != null;
    }

    public boolean hasTitle() {
        return title != null;
    }
}
