/*
 * Requests native ads for the position held in its params and hands them to the app's listener.
 * loadAd passes the position id to BaseUnifiedAd.load, wraps each returned AdConfig in a
 * NativeResponse tied to the same listener, and delivers the list, or forwards the error to
 * onNoAD.
 */
package com.vivo.mobilead.nativead;

import android.content.Context;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.ArrayList;
import java.util.List;

/** Loads native ads through the SDK (its native type, 5) for the app to draw itself. */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 5, 5000, new AdLoadTask.LoadListener() {
            @Override
            public void onSuccess(List<AdConfig> ads) {
                // Order is kept, with one response per config; an empty ad list still reaches
                // onADLoaded as an empty list.
                List<NativeResponse> list = new ArrayList<>();
                for (AdConfig ad : ads) {
                    list.add(new NativeResponse(ad, listener));
                }
                listener.onADLoaded(list);
            }

            @Override
            public void onError(AdError error) {
                listener.onNoAD(error);
            }
        });
    }
}
