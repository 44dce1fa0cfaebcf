/*
 * Contract between an ad view and its host: show into an AdViewHost, close, handle a click and
 * register a CloseListener.
 */
package ad.banner.view;

import app.ads.bridge.AdViewHost;

public interface AdViewCallback {
    void show(AdViewHost adViewHost);

    void close();

    void onClick();
    void setCloseListener(CloseListener closeListener);
}
