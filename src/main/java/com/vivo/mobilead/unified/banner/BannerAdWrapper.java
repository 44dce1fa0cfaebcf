package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The banner ad format's wrapper: its answer goes to the response listener. */
public abstract class BannerAdWrapper extends BaseUnifiedAd {
    protected AdResponseListener responseListener;

    public void setResponseListener(AdResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
