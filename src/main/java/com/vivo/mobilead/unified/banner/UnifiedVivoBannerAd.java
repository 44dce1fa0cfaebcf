/*
 * Loads a banner for the position and fetch timeout in AdParams and wraps the first ad returned in
 * the SDK's item view. That view goes to the listener as ready, and the item view passes on its
 * show and click. destroy takes the view out of its parent.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;

/** A banner ad: loaded through the SDK, ready with the SDK's item view, shown once attached, removed by destroy(). */
public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    /**
     * The ready view, kept so destroy can detach it; null before a load succeeds and after
     * destroy.
     */
    private View adView;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 3, params.getFetchTimeout(), new AdLoadTask.LoadListener() {
            @Override
            public void onSuccess(List<AdConfig> ads) {
                // Only the first ad of the list is used; 3 is the banner type, as passed to load.
                adView = BaseUnifiedAd.itemView(activity, ads.get(0), 3, listener::onAdShow, listener::onAdClick);
                listener.onAdReady(adView);
            }

            @Override
            public void onError(AdError error) {
                listener.onAdFailed(BaseUnifiedAd.error(error));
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
