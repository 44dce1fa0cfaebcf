package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

/** A splash ad: ready with its view; shown once attached, it ends when skipped or when its time is over. */
public class UnifiedVivoSplashAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean shown;
    private boolean over;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "splash", params.getFetchTimeout(), new SdkManager.AdCallback() {
            @Override
            public void onAds(JSONArray ads) {
                final JSONObject ad = ads.optJSONObject(0);
                View view = AdViews.make(activity, ad, listener::onAdClick, () -> end(true));
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (!shown) {
                            shown = true;
                            listener.onAdShow();
                            v.postDelayed(() -> end(false), ad.optInt("duration", 5000));
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdReady(view);
            }

            @Override
            public void onError(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    private void end(boolean skipped) {
        if (over) {
            return;
        }
        over = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
