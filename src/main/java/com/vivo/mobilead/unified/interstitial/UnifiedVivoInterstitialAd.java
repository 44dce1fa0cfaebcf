package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

/** An interstitial ad: loaded first, then shown in a dialog over the activity until closed. */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private JSONObject ad;
    private Dialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "interstitial", params.getFetchTimeout(), new SdkManager.AdCallback() {
            @Override
            public void onAds(JSONArray ads) {
                ad = ads.optJSONObject(0);
                listener.onAdReady();
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd() {
        if (ad == null || dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(AdViews.make(activity, ad, listener::onAdClick, this::destroy));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
