/*
 * Binds at most one AdItem to a page slot and relays ad and download events to an optional
 * PageListener. onAdResponse acts only on its first call and then always reports a result, while
 * onAdReady can attach a late item without reporting one. release unregisters the controller from
 * AdManager, sets the item's state to 0 and drops both the item and the listener, after which a
 * new item can be attached.
 */
package app.ads.bridge;

import app.codec.TextDecoder;

public class PageController {
    public AdItem adItem = null;
    public String encodedTitle = "";

    public String getTitle() {
        return TextDecoder.decode(encodedTitle);
    }

    public interface PageListener {
        void onResult(boolean isSuccess);

        void onClose();

        void onShow();

        void onCancelled();

        void onDownloadFailed(DownloadStatus status);

        void onDownloadComplete();

        void onLoaded();

        void onDownloadUpdate(DownloadStatus status);
    }

    public PageListener listener = null;
    public int position = -1;
    public boolean requested = false;

    public void onAdResponse(AdItem item) {
        // The requested flag turns later responses into no-ops, so onResult fires at most once per
        // controller; release does not reset the flag.
        if (requested) return;
        requested = true;
        if (item != null && adItem == null) {
            attachAdItem(item);
            if ((listener != null)) listener.onLoaded();
        }
        // Reported even when item was null, and true if an item was attached now or earlier
        // through onAdReady.
        if ((listener != null)) listener.onResult(adItem != null);
    }

    public void onAdReady(AdItem item) {
        if (item != null && adItem == null) {
            attachAdItem(item);
            if (listener != null) listener.onLoaded();
        }
    }

    public void attachAdItem(AdItem item) {
        if (adItem == null) {
            adItem = item;
            adItem.setTitle(getTitle());
            adItem.setEncodedTitle(encodedTitle);
            adItem.setState(1);
        }
    }

    public void notifyShow() {
        if (listener != null) listener.onShow();
    }

    public void notifyCancelled() {
        if (listener != null) listener.onCancelled();
    }

    public void notifyDownloadFailed(DownloadStatus status) {
        if (listener != null) listener.onDownloadFailed(status);
    }

    public void notifyDownloadComplete() {
        if (listener != null) listener.onDownloadComplete();
    }

    public void notifyDownloadUpdate(DownloadStatus status) {
        if (listener != null) listener.onDownloadUpdate(status);
    }

    public void notifyClose() {
        if (listener != null) listener.onClose();
        // The listener is told first because dismiss clears it; in the other order onClose would
        // never reach it.
        dismiss();
    }

    public int getPosition() {
        return position;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void release() {
        AdManager.sharedInstance().removeAdItem(this);
        if (adItem != null) adItem.setState(0);
        adItem = null;
        listener = null;
    }

    public void dismiss() {
        release();
    }
}
