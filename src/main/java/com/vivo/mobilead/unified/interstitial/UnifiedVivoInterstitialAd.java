/*
 * Loads one interstitial ad through the SDK loader as ad type 4 and keeps the first ad returned.
 * showAd then puts the SDK's item view for that ad in a new dialog over the activity, with the
 * item view's show and click events wired straight to the listener. Dismissing that dialog, by the
 * user or by destroy, clears it and reports the close.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadTask;

import java.util.List;

/** An interstitial ad: loaded through the SDK first, then shown with the SDK's item view in a dialog over the activity until closed. */
public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private AdConfig ad;
    private Dialog dialog;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        BaseUnifiedAd.load(params.getPositionId(), 4, params.getFetchTimeout(), new AdLoadTask.LoadListener() {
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

    public void showAd() {
        // Nothing happens before a load succeeds or while a dialog is up, so repeated calls never
        // stack dialogs.
        if (ad == null || dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(BaseUnifiedAd.itemView(activity, ad, 4, listener::onAdShow, listener::onAdClick));
        dialog.setOnDismissListener(d -> {
            // Clearing the field lets showAd open the same ad again later.
            dialog = null;
            listener.onAdClose();
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
