package com.vivo.ad.model;

/** Screen density facts sent with the ad request. */
public class ScreenInfo {
    private final int density;
    private final int dpi;

    public ScreenInfo(int density, int dpi) {
        this.density = density;
        this.dpi = dpi;
    }

    public int getDensity() {
        return density;
    }

    public int getDpi() {
        return dpi;
    }
}
