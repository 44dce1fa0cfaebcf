/*
 * Holds one ad's detail record read from a JSON object. The constructor reads six values
 * (timestamp, title, icon URL, link, type and description) through JsonParserUtil, each under a
 * key produced by the codec helpers, and the getters return them unchanged. The description is
 * stored as received and becomes plain text only when getPlainDescription is called.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class AdDetail implements Serializable {
    private String title;      //标题
    private String description;//详细描述
    private String link;       //URL 链接
    private int type;
    private long timestamp;
    private String iconUrl;    //广告图标地址
    private int code;
    private String summary;
    private String text;
    private String packageId;

    /**
     * Each key string is produced at call time by one of the two decoder classes. The code,
     * summary, text and packageId fields are not read here, so they keep their Java defaults of
     * null or 0.
     */
    public AdDetail(JSONObject jsonObject){
        timestamp = JsonParserUtil.getLong(EncodedStringDecoder.decode(new byte[]{}, 223), jsonObject);
        title = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 214), jsonObject);
        iconUrl = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 49), jsonObject);
        link = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 171), jsonObject);
        type = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 115), jsonObject);
        description = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 154), jsonObject);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns an empty string for a null or empty description. Otherwise Html.fromHtml strips the
     * markup and decodes entities, so "<b>Sale</b> &amp; more" becomes "Sale & more".
     */
    public String getPlainDescription(){
        String des = "";
        if (!TextUtils.isEmpty(description)){
            des = Html.fromHtml(description).toString();
        }

        return des;
    }

    public String getLink() {
        return link;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a debug string from decoder-produced labels, wraps title, icon URL and link in single
     * quotes, and ends with '}'.
     */
    @Override
    public String toString() {
        return EncodedStringDecoder.decode(new byte[]{}, 22) +
                timestamp +
                EncodedStringDecoder.decode(new byte[]{}, 56) + title + '\'' +
                EncodedStringDecoder.decode(new byte[]{}, 234) + iconUrl + '\'' +
                EncodedStringDecoder.decode(new byte[]{}, 151) + link + '\'' +
                EncodedStringLookup.decode(new byte[]{}, 92) + type +
                EncodedStringLookup.decode(new byte[]{}, 208) + description +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public String getPackageId() {
        return packageId;
    }
}
