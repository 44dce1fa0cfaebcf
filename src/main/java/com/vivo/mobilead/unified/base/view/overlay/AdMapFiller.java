package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/** Tells the smart H5 page whether it may preload (1) or not (0). */
public class AdMapFiller {
    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
