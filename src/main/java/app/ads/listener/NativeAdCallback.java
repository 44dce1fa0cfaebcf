/*
 * Declares abstract load, show, error, click, close and reward callbacks, each taking the AdItem
 * concerned, while onEvent is inherited from AdListenerBase.
 */
package app.ads.listener;

import app.ads.bridge.AdItem;

public abstract class NativeAdCallback extends AdListenerBase {

    public abstract void onLoad(AdItem adItem);

    public abstract void onShow(AdItem adItem);

    public abstract void onError(AdItem adItem);

    public abstract void onClick(AdItem adItem);

    public abstract void onClose(AdItem adItem);

    public abstract void onReward(AdItem adItem);
}
