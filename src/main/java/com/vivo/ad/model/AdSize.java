/*
 * Holds a box's size and position parsed from JSON, with -1 marking a value that is absent or
 * unset, and scales them when read. There are three separate scale factors, all starting at 0.
 * scale applies to all four values, widthScale to width and left, and heightScale to height and
 * top. A factor below 0.01 counts as unset and the raw value is returned; most getters also treat
 * exactly 0.01 that way. Callers set the factors through setters before reading. The no-argument
 * constructor gives a box with all values at -1, to be filled by setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class AdSize implements Serializable {
    private float width = -1;
    private float height = -1;
    private float left = -1;
    private float top = -1;
    private float scale = 0;
    private float widthScale = 0;
    private float heightScale = 0;

    /**
     * Each coordinate passes -1.0f as the third argument, matching the field defaults. The scale
     * factors are not read from JSON and stay 0.
     */
    public AdSize(JSONObject jSONObject) {
        this.width = JsonParserUtil.getFloat(EncodedStringDecoder.decode(new byte[]{}, 107), jSONObject, -1.0f);
        this.height = JsonParserUtil.getFloat(EncodedStringLookup.decode(new byte[]{}, 97), jSONObject, -1.0f);
        this.left = JsonParserUtil.getFloat(EncodedStringLookup.decode(new byte[]{}, 29), jSONObject, -1.0f);
        this.top = JsonParserUtil.getFloat(EncodedStringLookup.decode(new byte[]{}, 199), jSONObject, -1.0f);
    }

    public void setTop(float top) {
        this.top = top;
    }

    /**
     * Example: width 300 with scale 1.5 gives 450, while scale 0 or 0.01 returns 300.
     */
    public float getScaledWidth() {
        if (this.scale <= 0.01) {
            return this.width;
        }
        return this.width * this.scale;
    }

    public float getScaledHeight() {
        if (this.scale <= 0.01) {
            return this.height;
        }
        return this.height * this.scale;
    }

    public float getScaledLeft() {
        if (this.scale <= 0.01) {
            return this.left;
        }
        return this.left * this.scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    /**
     * The test is strict (< 0.01), so a heightScale of exactly 0.01 still multiplies: top 100
     * gives 1.
     */
    public float getScaledTopWithHeightScale() {
        if (this.heightScale < 0.01) {
            return this.top;
        }
        return this.top * this.heightScale;
    }

    public float getScaledWidthWithWidthScale() {
        if (this.widthScale <= 0.01) {
            return this.width;
        }
        return this.width * this.widthScale;
    }

    public float getScaledHeightWithHeightScale() {
        if (this.heightScale <= 0.01) {
            return this.height;
        }
        return this.height * this.heightScale;
    }

    /**
     * The test is strict here too, so exactly 0.01 still scales left.
     */
    public float getScaledLeftWithWidthScale() {

        if (this.widthScale < 0.01) {
            return this.left;
        }
        return this.left * this.widthScale;
    }

    public float getTop() {
        return this.top;
    }

    public float getLeft() {
        return this.left;
    }


    /**
     * Checks only top and left. A negative value, such as the -1 default, means there is no
     * position.
     */
    public boolean hasValidPosition() {
        return !(top < 0 || left < 0);
    }

    /**
     * All four values must be non-negative; zero counts as valid.
     */
    public boolean isValid() {
        return !(width < 0 || height < 0 || top < 0 || left < 0);
    }

    /**
     * Unlike getScaledWidth, a scale of exactly 0.01 is applied here.
     */
    public float getScaledTop() {
        if (this.scale < 0.01) {
            return this.top;
        }
        return this.top * this.scale;
    }

    public void setScale(float f) {
        this.scale = f;
    }

    public void setWidthScale(float f) {
        this.widthScale = f;
    }

    public void setHeightScale(float f) {
        this.heightScale = f;
    }

    public AdSize() {}
}
