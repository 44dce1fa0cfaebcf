/*
 * Reads a title and an integer priority from JSON. The other fields are not set by the constructor
 * and keep their defaults: null, or false for enabled.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class ConfigItem implements Serializable {
    private String title;
    private Integer priority;

    public boolean enabled;
    private String downloadUrl;
    private String packageName;
    private String progressText;

    public ConfigItem(JSONObject jsonObject){
        // 0 is passed as the third argument. The int result is boxed into an Integer, so
        // getPriority never returns null.
        priority = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 207), jsonObject, 0);
        title = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 68), jsonObject);
    }

    public String getTitle() {
        return title;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProgressText() {
        return progressText;
    }
}
