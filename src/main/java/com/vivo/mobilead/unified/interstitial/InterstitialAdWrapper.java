package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The interstitial ad format's wrapper: its answer goes to the response listener. */
public abstract class InterstitialAdWrapper extends BaseUnifiedAd {
    protected AdResponseListener responseListener;

    public void setResponseListener(AdResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
