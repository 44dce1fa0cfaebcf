package ad.interstitial.plaque;

import android.view.MotionEvent;

import app.ad.nativead.AdActionType;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** Native splash ("burst") ads: native data loaded like the feed ads, shown full screen by the native client. */
public class NativeSplashAdManager extends NativeAdManager {

    private AdItem shownItem;

    public void loadMsg(AdItem adItem) {
        loadAD(adItem);
    }

    public void openSplash(AdItem adItem, AdViewHost adViewHost) {
        AdActionType nativeAd = AdContainerManager.getInstance().findNativeAd(adItem);
        if (nativeAd == null) {
            adItem.reportStatus("splash", "no native splash loaded", "", "");
            return;
        }
        shownItem = adItem;
        try {
            app.ads.bridge.NativeAdManager.getInstance().bridge.showNatSplash(nativeAd);
        } catch (RuntimeException e) {
            adItem.reportError("splash", String.valueOf(e), "", "");
        }
    }

    /** While the splash is up, the touches are its own. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return shownItem != null && shownItem.getState() != AdItem.STATE_CLOSED && shownItem.getState() != AdItem.STATE_FAILED;
    }
}
