package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;

/** A banner ad: ready with its view, shown once attached, closed by its close mark or by destroy(). */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "banner", params.getFetchTimeout(), new SdkManager.AdCallback() {
            @Override
            public void onAds(JSONArray ads) {
                adView = AdViews.make(activity, ads.optJSONObject(0), listener::onAdClick, () -> {
                    destroy();
                    listener.onAdClose();
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdReady(adView);
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
