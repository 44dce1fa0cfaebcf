/*
 * Loads one splash ad through the SDK loader as ad type 2 and hands the caller the SDK's item view
 * for the first ad returned. The view's show callback reports the show once and from then on times
 * the end of the ad on the main thread; clicks go straight to the listener.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.util.List;

/** A splash ad: loaded through the SDK, ready with the SDK's item view; shown once attached, it ends when its display time is over. */
public class UnifiedVivoSplashAd {

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean shown;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 2, params.getFetchTimeout(), new AdLoadTask.LoadListener() {
            @Override
            public void onSuccess(List<AdConfig> ads) {
                final AdConfig ad = ads.get(0);
                listener.onAdReady(BaseUnifiedAd.itemView(activity, ad, 2, () -> {
                    // The shown flag keeps a repeated show callback from reporting again or
                    // posting a second time-over.
                    if (!shown) {
                        shown = true;
                        listener.onAdShow();
                        // The delay is the ad's duration in seconds times 1000 as a long: a
                        // 5-second ad reports time over after 5000 ms.
                        ThreadUtils2.postMainDelayed(listener::onAdTimeOver, AdDisplayUtils.getVideoDuration(ad) * 1000L);
                    }
                }, listener::onAdClick));
            }

            @Override
            public void onError(AdError error) {
                listener.onAdFailed(BaseUnifiedAd.error(error));
            }
        });
    }
}
