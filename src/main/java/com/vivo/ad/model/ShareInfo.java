/*
 * Holds share card data parsed from JSON: style, title, subtitle, icon URL, content and target
 * URL. Style is read with 3 as the third argument, which matches the default given in the getter's
 * comment. The app detail, permission and privacy fields have getters, but the constructor never
 * fills them, so they return null.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;

import org.json.JSONObject;

public class ShareInfo implements Serializable {
    private int style;
    private String title;
    private String subtitle;
    private String iconUrl;
    private String content;
    private String targetUrl;
    private String appDetail;
    private String permissionsUrl;
    private String privacyUrl;
    private String permissionTitle;
    private String permissionDesc;

    /**
     * Each key comes from EncodedStringLookup at call time. No null check comes before the reads,
     * unlike PictureAd's constructor.
     */
    public ShareInfo(JSONObject jsonObject){
        style = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 70), jsonObject, 3);
        title = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 198), jsonObject);
        subtitle = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 70), jsonObject);
        iconUrl = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 140), jsonObject);
        content = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 186), jsonObject);
        targetUrl = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 235), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return 风格，缺省为 3
     */
    public int getStyle() {
        return style;
    }

    public String getAppDetail() {
        return appDetail;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }
}
