/*
 * Abstract native ad listener holding an AdLoader, with methods to set a logo URL, title,
 * description and call to action, to bind, to release, and to dispatch into an AdViewHost.
 */
package app.ads.listener;

import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

public abstract class NativeAd extends AdListenerBase {
    public AdLoader loader;

    public abstract void setInfo(String logoUrl, String title, String desc, String callToAction);

    public abstract void bindAd(AdItem param);

    public abstract void release();

    public abstract void dispatch(AdItem data, AdViewHost targetView);
}
