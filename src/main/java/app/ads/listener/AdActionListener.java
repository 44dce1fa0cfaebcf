/*
 * Declares abstract callbacks for an ad's dismiss, show, load, error and reward, each taking the
 * AdItem concerned.
 */
package app.ads.listener;

import app.ads.bridge.AdItem;

public abstract class AdActionListener extends AdListenerBase {
    public abstract void onAdDismiss(AdItem adData);

    public abstract void onAdShow(AdItem adData);

    public abstract void onAdLoad(AdItem adData);

    public abstract void onAdError(AdItem adData);

    public abstract void onAdReward(AdItem adData);
}
