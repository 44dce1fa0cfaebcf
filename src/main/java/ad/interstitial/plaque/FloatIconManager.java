/*
 * Keeps ad-network floating icons per ad item id. loadIconAD builds the icon and starts loading
 * it, and the ready callback stores it. openIconAd shows a stored icon at the item's x and y, on
 * the host's activity or on the top activity when no host is given. An icon leaves the map when
 * the user closes it or on clearTimeOutAd or closeIconAd, and onDestroy destroys and drops every
 * icon still held.
 */
package ad.interstitial.plaque;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** Floating icon ads of the ad network: loaded ahead, laid over the game at the item's x/y, closed on request. */
public class FloatIconManager {

    /**
     * Holds only icons whose onAdReady has run; openIconAd treats a missing id as not loaded.
     */
    private final SparseArray<UnifiedVivoFloatIconAd> icons = new SparseArray<>();

    public void loadIconAD(final AdItem adItem) {
        final int id = adItem.getId();
        // A one-slot array, so the listener, created inside the constructor call, can refer to the
        // icon that the same call returns.
        final UnifiedVivoFloatIconAd[] holder = new UnifiedVivoFloatIconAd[1];
        holder[0] = new UnifiedVivoFloatIconAd(AdContainerManager.getInstance().getTopActivity(),
                new AdParams.Builder(adItem.getPosId()).build(), new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                icons.put(id, holder[0]);
                adItem.completeLoad();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adItem.onLoadError("icon", error.getMsg(), String.valueOf(error.getCode()), error.getMsg());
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
                icons.remove(id);
                adItem.notifyClose();
            }
        });
        holder[0].loadAd();
    }

    public void openIconAd(AdItem adItem, AdViewHost adViewHost) {
        UnifiedVivoFloatIconAd iconAd = icons.get(adItem.getId());
        if (iconAd == null) {
            adItem.reportStatus("icon", "no icon loaded", "", "");
            return;
        }
        Activity activity = adViewHost != null ? adViewHost.getActivity() : AdContainerManager.getInstance().getTopActivity();
        // Negative coordinates are clamped to 0; for example, x = -20 places the icon at x = 0.
        iconAd.showAd(activity, Math.max(0, adItem.getIntParam("x")), Math.max(0, adItem.getIntParam("y")));
    }

    public void closeIconAd(AdItem adItem) {
        clearTimeOutAd(adItem);
        adItem.notifyClose();
    }

    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoFloatIconAd iconAd = icons.get(adItem.getId());
        if (iconAd != null) {
            iconAd.destroy();
        }
        icons.remove(adItem.getId());
    }

    public void onDestroy() {
        // Destroys each held icon before clear() empties the map, so the icons are released before
        // the map forgets them.
        for (int i = 0; i < icons.size(); i++) {
            icons.valueAt(i).destroy();
        }
        icons.clear();
    }
}
