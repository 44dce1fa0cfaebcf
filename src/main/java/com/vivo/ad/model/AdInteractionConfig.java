/*
 * Holds gesture thresholds and timing values for an interactive ad, either from fixed defaults or
 * from a JSON object whose values replace them. The scale field is never read from JSON. It stays
 * 0 until setScale is called, and the two getScaled getters multiply only once scale reaches 0.01,
 * so callers wanting scaled swipe and tap values must set the scale first. All other getters
 * return the stored values unchanged.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class AdInteractionConfig implements Serializable {
    private long minDuration;
    private long cooldown;
    private float shakeThreshold;
    private float swipeThreshold;
    private float tapRadius;
    private float edgeMarginX;
    private float edgeMarginY;
    private float scale;

    /**
     * Defaults are 500 and 100 for the two long timings, 15, 10 and 10 for the shake, swipe and
     * tap values, 5 for each edge margin, and a scale of 0.
     */
    public AdInteractionConfig() {
        super();
        this.minDuration = 500;
        this.cooldown = 100;
        this.shakeThreshold = 15f;
        this.swipeThreshold = 10f;
        this.tapRadius = 10f;
        this.edgeMarginX = 5f;
        this.edgeMarginY = 5f;
        this.scale = 0f;
    }

    public AdInteractionConfig(JSONObject json) {
        super();
        // The same defaults are assigned first, and each lookup below passes that same number as
        // its default argument, so an absent value ends up at the constructor default.
        this.minDuration = 500;
        this.cooldown = 100;
        this.shakeThreshold = 15f;
        this.swipeThreshold = 10f;
        this.tapRadius = 10f;
        this.edgeMarginX = 5f;
        this.edgeMarginY = 5f;
        this.scale = 0f;
        // Each value is read under a key produced at runtime by one of the two decoders.
        this.minDuration = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 240), json, 500);
        this.cooldown = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 21), json, 100);
        this.shakeThreshold = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 4), json, 15f);
        this.swipeThreshold = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 21), json, 10f);
        this.tapRadius = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 75), json, 10f);
        this.edgeMarginX = JsonParserUtil.getFloat(ByteXorDecoder.decode(new byte[]{}, 1), json, 5f);
        this.edgeMarginY = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 107), json, 5f);
    }

    public long getCooldown() {
        return this.cooldown;
    }

    public float getEdgeMarginX() {
        return this.edgeMarginX;
    }

    public float getEdgeMarginY() {
        return this.edgeMarginY;
    }

    public long getMinDuration() {
        return this.minDuration;
    }

    public float getScaledSwipeThreshold() {
        // Below 0.01, including the default 0 and any negative scale, the raw threshold is
        // returned; e.g. scale 2 turns the default 10 into 20, while scale 0.005 still gives 10.
        return this.scale < 0.01 ? this.swipeThreshold : this.swipeThreshold * this.scale;
    }

    public float getScaledTapRadius() {
        // Uses the same rule as the swipe threshold: the default tap radius 10 with scale 1.5
        // returns 15.
        return this.scale < 0.01 ? this.tapRadius : this.tapRadius * this.scale;
    }

    public float getShakeThreshold() {
        return this.shakeThreshold;
    }

    public float getSwipeThreshold() {
        return this.swipeThreshold;
    }

    public float getTapRadius() {
        return this.tapRadius;
    }

    public void setCooldown(long cooldown) {
        this.cooldown = cooldown;
    }

    public void setEdgeMarginX(float edgeMarginX) {
        this.edgeMarginX = edgeMarginX;
    }

    public void setEdgeMarginY(float edgeMarginY) {
        this.edgeMarginY = edgeMarginY;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShakeThreshold(float shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setTapRadius(float tapRadius) {
        this.tapRadius = tapRadius;
    }
}
