/*
 * Describes one ad layout element parsed from JSON: its name, size, aspect ratio, offsets, image
 * and click targets. Sizes are kept as raw numbers and converted to pixels on demand with
 * DensityUtils.dp2px and a Context. That conversion applies only to positive values, so zero and
 * negative values pass through as they are. Callers can check isIncomplete and call applyDefaults
 * to fill zero or empty fields before reading sizes. The setters let that step, or other code,
 * change width, height, ratio and image URL after parsing.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONObject;

public class AdLayout implements Serializable {
    private String name;
    private float width;
    private float height;
    private String imageUrl;
    private float ratio;
    private float offsetX;
    private float offsetY;
    private String clickUrl;
    private String buttonText;
    private String deepLink;

    /**
     * Each float is read with 0 passed as the third argument, and both isIncomplete and
     * applyDefaults treat 0 as not set.
     */
    public AdLayout(JSONObject jsonObject) {
        name = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 60), jsonObject);
        imageUrl = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 216), jsonObject);
        ratio = JsonParserUtil.getFloat(EncodedStringDecoder.decode(new byte[]{}, 128), jsonObject, 0);
        height = JsonParserUtil.getFloat(EncodedStringLookup.decode(new byte[]{}, 252), jsonObject, 0);
        width = JsonParserUtil.getFloat(EncodedStringDecoder.decode(new byte[]{}, 125), jsonObject, 0);
        offsetX = JsonParserUtil.getFloat(EncodedStringDecoder.decode(new byte[]{}, 0), jsonObject, 0);
        offsetY = JsonParserUtil.getFloat(EncodedStringDecoder.decode(new byte[]{}, 118), jsonObject, 0);
        buttonText = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 119), jsonObject);
        clickUrl = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 206), jsonObject);
        deepLink = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 136), jsonObject);
    }

    /**
     * Returns {width, height, offsetY, offsetX} as ints. Each dimension is the larger of the
     * screen value and the layout value, and offsets are truncated toward zero. Example: a
     * 1080x1920 screen with width 720 and height 2400 gives {1080, 2400, offsetY, offsetX}.
     */
    public int[] getLayoutWithDefaults(int screenWidth, int screenHeight) {
        return new int[]{
            (int) Math.max(screenWidth, width),
            (int) Math.max(height, screenHeight),
            (int) offsetY,
            (int) offsetX
        };
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getRatio() {
        return ratio;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * True only when both offsets are nonzero. For example, offsetX 12 with offsetY 0 returns
     * false.
     */
    public boolean hasOffset() {
        return !(offsetX == 0 || offsetY == 0);
    }

    /**
     * Treats a zero width, height or ratio, or an empty image URL or name, as missing. Negative
     * sizes do not count as missing here.
     */
    public boolean isIncomplete() {
        return (width == 0 || height == 0 || ratio == 0 || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(name));
    }

    @NonNull
    @Override
    public String toString() {
        return EncodedStringLookup.decode(new byte[]{}, 114) + width + EncodedStringDecoder.decode(new byte[]{}, 121) + height +
            EncodedStringLookup.decode(new byte[]{}, 230) + offsetY + EncodedStringDecoder.decode(new byte[]{}, 32) + offsetX +
            EncodedStringLookup.decode(new byte[]{}, 53) + imageUrl + EncodedStringLookup.decode(new byte[]{}, 193) + ratio +
            EncodedStringLookup.decode(new byte[]{}, 88) + name + EncodedStringDecoder.decode(new byte[]{}, 104) + buttonText +
            EncodedStringLookup.decode(new byte[]{}, 125) + clickUrl + EncodedStringDecoder.decode(new byte[]{}, 95) + deepLink;
    }

    public String getName() {
        return name;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Converts a positive dp width to pixels. A zero or negative width is cast and returned as is,
     * so -1 stays -1.
     */
    public int getWidthPx(Context context) {
        return width > 0 ? DensityUtils.dp2px(context, width) : (int) width;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    /**
     * Positive offsets go through dp2px. Others are cast to int before being widened back to
     * float, so -2.7 comes back as -2.0.
     */
    public float getOffsetYPx(Context context) {
        return offsetY > 0 ? DensityUtils.dp2px(context, offsetY) : (int) offsetY;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getHeightPx(Context context) {
        return height > 0 ? DensityUtils.dp2px(context, height) : (int) height;
    }

    /**
     * There are three cases. A zero width falls back to def, which is converted only if it is
     * positive. A negative width is returned as is. A positive width is converted from dp.
     * Example: width 0 with def 48 gives dp2px(48), and width 0 with def -1 gives -1.
     */
    public int getWidthPxWithDefault(Context context, float def) {
        if (width == 0)    // width not set
        {
            return def > 0 ? DensityUtils.dp2px(context, def) : (int) def;
        } else if (width < 0)    // negative values pass through
        {
            return (int) width;
        } else    // has own width
        {
            return DensityUtils.dp2px(context, width);
        }
    }

    /**
     * Applies the same three cases as getWidthPxWithDefault, to height.
     */
    public int getHeightPxWithDefault(Context context, float def) {
        if (height == 0) {
            return def > 0 ? DensityUtils.dp2px(context, def) : (int) def;
        } else if (height < 0) {
            return (int) height;
        } else {
            return DensityUtils.dp2px(context, height);
        }
    }

    /**
     * Fills only fields that are still 0 or empty, so values parsed from JSON take precedence. The
     * int defaults are widened to float. isIncomplete can still return true afterwards if a
     * supplied default is itself 0 or empty.
     */
    public void applyDefaults(
        int defWidth,
        int defHeight,
        float defRatio,
        String defImage
    ) {
        if (width == 0) {
            setWidth(defWidth);
        }
        if (height == 0) {
            setHeight(defHeight);
        }
        if (ratio == 0) {
            setRatio(defRatio);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            setImageUrl(defImage);
        }
    }
}
