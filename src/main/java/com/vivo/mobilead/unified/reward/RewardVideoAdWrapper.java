package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.unified.BaseUnifiedAd;

/** The reward-video ad format's wrapper: its answer goes to the response listener. */
public abstract class RewardVideoAdWrapper extends BaseUnifiedAd {
    protected AdResponseListener responseListener;

    public void setResponseListener(AdResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
