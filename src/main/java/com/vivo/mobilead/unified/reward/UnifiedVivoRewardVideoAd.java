/*
 * Loads one reward video ad through the SDK loader as ad type 9 and keeps the first ad returned.
 * showAd passes that ad and the listener to RewardVideoActivity through the page's static fields,
 * then starts the page, which plays the ad and gives the reward.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;

/** A reward video ad: loaded through the SDK, played by the SDK's video view on its own page, which gives the reward. */
public class UnifiedVivoRewardVideoAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private AdConfig ad;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 9, params.getFetchTimeout(), new AdLoadTask.LoadListener() {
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

    public void showAd(Activity host) {
        if (ad == null) {
            return;
        }
        RewardVideoActivity.ad = ad;
        RewardVideoActivity.listener = listener;
        // Clearing the ad after the handoff makes each load good for one show; a second showAd
        // does nothing until the next load succeeds.
        ad = null;
        // With a null host, the page starts from the activity given at construction.
        Activity from = host != null ? host : activity;
        from.startActivity(new Intent(from, RewardVideoActivity.class));
    }
}
