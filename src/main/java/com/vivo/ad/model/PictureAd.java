/*
 * Extends AdMaterialInfo with picture data read from the same JSON object: a report flag, width,
 * height, duration and an optional nested size config. isVideo uses the parent's getType to treat
 * types 1, 2 and 9 as video. isSizeWithinBounds compares the parent's primary AdSize against this
 * size config.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class PictureAd extends AdMaterialInfo {

    private int width;
    private int height;
    private int duration;
    private AdSize sizeConfig;
    private int report;

    public PictureAd(JSONObject jSONObject) {
        super(jSONObject);
        // The parent constructor receives the object first. A null object skips every read here,
        // leaving the ints at 0 and sizeConfig null.
        if (jSONObject != null) {
            this.report = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 78), jSONObject);
            this.width = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 146), jSONObject);
            this.height = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 118), jSONObject);
            this.duration = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 253), jSONObject);
            JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 90), jSONObject);
            // A nested object, if present, becomes an AdSize. Otherwise sizeConfig stays null and
            // getSizeConfig returns null.
            JSONObject sizeConfig2 = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 53), jSONObject);
            if (sizeConfig2 != null) {
                this.sizeConfig = new AdSize(sizeConfig2);
            }
        }
    }

    @Override
    public boolean isVideo() {
        return getType() == 1 || getType() == 2 || getType() == 9;
    }

    public int getHeight() {
        return height;
    }

    public AdSize getSizeConfig() {
        return sizeConfig;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Only the exact value 1 gives true; 0 or any other number gives false.
     */
    public boolean shouldReport() {
        return report == 1;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * True only when both boxes exist, both have non-negative top and left, and the primary box's
     * scaled left and top are each no greater than the config's. Example: unscaled primary at
     * (10,20) and config at (10,30) gives true.
     */
    public boolean isSizeWithinBounds() {
        AdSize size = getPrimary();
        AdSize config = getSizeConfig();
        return size != null && size.hasValidPosition() && config != null && config.hasValidPosition() && size.getScaledLeft() <= config.getScaledLeft() && size.getScaledTop() <= config.getScaledTop();
    }

}
