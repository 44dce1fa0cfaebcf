package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;

/**
 * A floating icon ad: the SDK's item view laid over the activity's content at a given place. The SDK's loader
 * has no ad type of its own for it (its types are 2, 3, 4, 5 and 9), so it asks for a native ad (5).
 */
public class UnifiedVivoFloatIconAd {

    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdConfig ad;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 5, params.getFetchTimeout(), new AdLoadTask.LoadListener() {
            @Override
            public void onSuccess(List<AdConfig> ads) {
                ad = ads.get(0);
                listener.onAdReady();
            }

            @Override
            public void onError(AdError error) {
                listener.onAdFailed(BaseUnifiedAd.error(error));
            }
        });
    }

    public void showAd(Activity host, int x, int y) {
        if (ad == null || iconView != null) {
            return;
        }
        iconView = BaseUnifiedAd.itemView(host, ad, 5, listener::onAdShow, listener::onAdClick);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(iconView, lp);
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
