/*
 * Keeps one ad-network banner per ad item id. loadBanner creates the banner and starts loading it;
 * the ready callback stores the banner's view and marks the item loaded. openBanner later adds
 * that view to the given host, or to the container manager when no host is given. The banner
 * object and its view are kept in two arrays keyed by the same id, and clearTimeOutAd empties both
 * together. The user's close through the listener and closeBanner both run clearTimeOutAd before
 * notifying the item, and openBanner has a view only after onAdReady has fired for that id.
 */
package ad.interstitial.plaque;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** Banner ads of the ad network: loaded ahead, put in the host when opened, closed on request or by the user. */
public class BannerAdController {

    /**
     * Banner objects by item id, held from loadBanner until a failure or clearTimeOutAd, so
     * destroy can still reach them.
     */
    private final SparseArray<UnifiedVivoBannerAd> banners = new SparseArray<>();
    /**
     * Ready views by item id; an entry exists only once onAdReady has run, and that is what
     * openBanner checks.
     */
    private final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(final AdItem adItem) {
        // Captured as final so each callback of this banner updates the entries of its own item.
        final int id = adItem.getId();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(AdContainerManager.getInstance().getTopActivity(),
                new AdParams.Builder(adItem.getPosId()).build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                bannerViews.put(id, view);
                adItem.completeLoad();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                banners.remove(id);
                adItem.onLoadError("banner", error.getMsg(), String.valueOf(error.getCode()), error.getMsg());
            }

            @Override
            public void onAdShow() {
                adItem.onShow();
            }

            @Override
            public void onAdClick() {
                adItem.performClick();
            }

            @Override
            public void onAdClose() {
                clearTimeOutAd(adItem);
                adItem.notifyClose();
            }
        });
        // Stored before loadAd starts the request, so clearTimeOutAd can destroy a banner that is
        // still loading.
        banners.put(id, bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdItem adItem, AdViewHost adViewHost) {
        View view = bannerViews.get(adItem.getId());
        // With no ready view the item gets a status report instead of a show; a null host falls
        // back to the shared container manager.
        if (view == null) {
            adItem.reportStatus("banner", "no banner loaded", "", "");
        } else if (adViewHost != null) {
            adViewHost.addADView(view, "banner");
        } else {
            AdContainerManager.getInstance().addADView(view, "banner");
        }
    }

    public void closeBanner(AdItem adItem) {
        clearTimeOutAd(adItem);
        adItem.notifyClose();
    }

    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoBannerAd bannerAd = banners.get(adItem.getId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        banners.remove(adItem.getId());
        bannerViews.remove(adItem.getId());
    }

    /** A banner takes no touches of its own away from the game. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
