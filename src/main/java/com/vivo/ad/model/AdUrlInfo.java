/*
 * Holds an ad's link set read from JSON: a deep link, a web URL, a download URL and a fallback
 * URL, each under its own decoded key. All four are set once in the constructor and only read
 * afterwards, since there are no setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdUrlInfo implements Serializable {
    private String deepLink;
    private String webUrl;
    private String downloadUrl;
    private String fallbackUrl;

    /**
     * Each field is whatever getString returns for its key; no default is passed, so callers
     * should be ready for absent values.
     */
    public AdUrlInfo(JSONObject json) {
        super();
        this.deepLink = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 244), json);
        this.webUrl = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 159), json);
        this.downloadUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 223), json);
        this.fallbackUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 30), json);
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    public String getWebUrl() {
        return this.webUrl;
    }
}
