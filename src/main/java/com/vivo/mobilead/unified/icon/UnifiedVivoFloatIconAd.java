package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdViews;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.json.JSONArray;
import org.json.JSONObject;

/** A floating icon ad: a small view laid over the activity's content at a given place. */
public class UnifiedVivoFloatIconAd {

    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private JSONObject ad;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        SdkManager.getInstance().requestAd(params.getPositionId(), "icon", params.getFetchTimeout(), new SdkManager.AdCallback() {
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

    public void showAd(Activity host, int x, int y) {
        if (ad == null || iconView != null) {
            return;
        }
        iconView = AdViews.make(host, ad, listener::onAdClick, () -> {
            destroy();
            listener.onAdClose();
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.leftMargin = x;
        lp.topMargin = y;
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(iconView, lp);
        listener.onAdShow();
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
