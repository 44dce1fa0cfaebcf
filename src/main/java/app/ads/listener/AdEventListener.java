/*
 * Declares abstract load, show, click and close callbacks, each taking the AdItem involved.
 */
package app.ads.listener;

import app.ads.bridge.AdItem;

public abstract class AdEventListener extends AdListenerBase {
    public abstract void onLoad(AdItem param);
    public abstract void onShow(AdItem param);

    public abstract void onClick(AdItem param);

    public abstract void onClose(AdItem param);
}
