package com.vivo.ad.model;

/** Screen density facts sent with the ad request. */
public class ScreenInfo {
    private final float density;
    private final int dpi;

    public ScreenInfo(float density, int dpi) {
        this.density = density;
        this.dpi = dpi;
    }

    public float getDensity() {
        return density;
    }

    public int getDpi() {
        return dpi;
    }
}
