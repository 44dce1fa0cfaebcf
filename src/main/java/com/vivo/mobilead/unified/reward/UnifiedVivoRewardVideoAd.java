package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

/** A reward video ad: shown in a dialog; the reward is verified when the video has played its whole length. */
public class UnifiedVivoRewardVideoAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private JSONObject ad;
    private Dialog dialog;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "reward", params.getFetchTimeout(), new SdkManager.AdCallback() {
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

    public void showAd(Activity host) {
        if (ad == null || dialog != null) {
            return;
        }
        final Dialog shown = new Dialog(host != null ? host : activity);
        View view = AdViews.make(shown.getContext(), ad, listener::onAdClick, shown::dismiss);
        shown.setContentView(view);
        shown.setOnDismissListener(d -> listener.onAdClose());
        dialog = shown;
        shown.show();
        listener.onAdShow();
        view.postDelayed(() -> {
            if (shown.isShowing()) {
                listener.onRewardVerify();
            }
        }, ad.optInt("duration", 15000));
    }
}
