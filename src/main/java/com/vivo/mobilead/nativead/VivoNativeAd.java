package com.vivo.mobilead.nativead;

import android.content.Context;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Loads native ads (title, text, pictures) for the app to draw itself. */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Context context, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "native", 5000, new SdkManager.AdCallback() {
            @Override
            public void onAds(JSONArray ads) {
                List<NativeResponse> list = new ArrayList<>();
                for (int i = 0; i < ads.length(); i++) {
                    list.add(new NativeResponse(ads.optJSONObject(i), listener));
                }
                listener.onADLoaded(list);
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg(), null, null));
            }
        });
    }
}
