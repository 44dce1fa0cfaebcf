/*
 * Declares abstract close, click and bind callbacks; bind also receives the AdViewHost the ad is
 * attached to.
 */
package app.ads.listener;

import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

public abstract class AdStateListener extends AdListenerBase {
    public abstract void onAdClose(AdItem adItem);

    public abstract void onAdClick(AdItem adItem);

    public abstract void onAdBind(AdItem adItem, AdViewHost adViewHost);
}
