/*
 * Records a touch area's width and height, a touch point and a validity flag, built either from
 * explicit values or from an AdMaterialInfo. isClickable combines the flag with the touch point,
 * which callers set later through setTouchX and setTouchY.
 */
package com.vivo.ad.model;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdTouchArea {
    private double width;
    private double height;
    private double touchX;
    private double touchY;
    private boolean valid;
    
    public AdTouchArea(boolean valid, double width, double height, double touchX, double touchY) {
        super();
        this.valid = valid;
        this.width = width;
        this.height = height;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    /**
     * A null info leaves every field at its default, false and 0. Otherwise validity follows the
     * material's interactive type, and a missing config leaves the sizes at 0.
     */
    public AdTouchArea(AdMaterialInfo info) {
        super();
        if(info != null) {
            this.valid = info.isInteractive();
            AdInteractionConfig config = info.getConfig();
            if(config != null) {
                // Width takes the config's shake threshold and height its swipe threshold.
                this.width = config.getShakeThreshold();
                this.height = config.getSwipeThreshold();
            }
        }
    }

    public double getHeight() {
        return this.height;
    }

    public double getTouchX() {
        return this.touchX;
    }

    public double getTouchY() {
        return this.touchY;
    }

    public double getWidth() {
        return this.width;
    }

    public boolean isClickable() {
        // Requires the valid flag and both coordinates to be strictly positive; a point at (0, 12)
        // is not clickable. With the material constructor, the coordinates stay 0 until set.
        boolean clickable = this.valid && this.touchX > 0 && this.touchY > 0 ? true : false;
        return clickable;
    }

    public void setTouchX(double touchX) {
        this.touchX = touchX;
    }

    public void setTouchY(double touchY) {
        this.touchY = touchY;
    }

    @Override
    public String toString() {
        return ByteXorDecoder.decode(new byte[]{}, 16) + this.valid + ByteStringDecoder.decode(new byte[]{}, 117) + this.touchX + ByteStringDecoder.decode(new byte[]{}, 124) + this.touchY + ByteStringDecoder.decode(new byte[]{}, 240) + this.width + ByteStringDecoder.decode(new byte[]{}, 230) + this.height + "}";
    }
}
