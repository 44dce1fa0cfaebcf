/*
 * Keeps ad-network interstitials per ad item id. loadInterstitialAd builds one and starts loading
 * it, its ready callback stores it, and showAd displays the stored one. A shared counter goes up
 * on each show callback and down on each close, and handleTouchEvent claims touches while the
 * counter is above zero. The close callback also drops the item's entry, while destroyAd and
 * removeAd act on the entry separately.
 */
package ad.interstitial.plaque;

import android.util.SparseArray;
import android.view.MotionEvent;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** Interstitial ads of the ad network: loaded ahead, shown over the game until closed. */
public class InterstitialAdManager {

    /**
     * Ready interstitials by item id, filled by onAdReady and cleared on close or by removeAd.
     */
    private final SparseArray<UnifiedVivoInterstitialAd> loaded = new SparseArray<>();
    /**
     * Interstitials shown and not yet closed, counted across all items; for example, one show
     * followed by one close leaves 0, and touches go back to the game.
     */
    private int showing;

    public void loadInterstitialAd(final AdItem adItem) {
        final int id = adItem.getId();
        // A one-slot array, so the listener can store the object that the enclosing constructor
        // call returns.
        final UnifiedVivoInterstitialAd[] holder = new UnifiedVivoInterstitialAd[1];
        holder[0] = new UnifiedVivoInterstitialAd(AdContainerManager.getInstance().getTopActivity(),
                new AdParams.Builder(adItem.getPosId()).build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                loaded.put(id, holder[0]);
                adItem.completeLoad();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adItem.onLoadError("interstitial", error.getMsg(), String.valueOf(error.getCode()), error.getMsg());
            }

            @Override
            public void onAdShow() {
                showing++;
                adItem.onShow();
            }

            @Override
            public void onAdClick() {
                adItem.performClick();
            }

            @Override
            public void onAdClose() {
                showing--;
                loaded.remove(id);
                adItem.notifyClose();
            }
        });
        holder[0].loadAd();
    }

    public void showAd(AdItem adItem, AdViewHost adViewHost) {
        UnifiedVivoInterstitialAd interstitialAd = loaded.get(adItem.getId());
        // An interstitial that is not ready, or already closed, gives a status report rather than
        // a show.
        if (interstitialAd == null) {
            adItem.reportStatus("interstitial", "no interstitial loaded", "", "");
            return;
        }
        interstitialAd.showAd();
    }

    public void destroyAd(AdItem adItem) {
        UnifiedVivoInterstitialAd interstitialAd = loaded.get(adItem.getId());
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void removeAd(AdItem adItem) {
        loaded.remove(adItem.getId());
    }

    /** While an interstitial is up, the touches are its own. */
    public boolean handleTouchEvent(MotionEvent event) {
        return showing > 0;
    }
}
