/*
 * Keeps ad-network reward videos per ad item id. loadAd builds each video with its own listener
 * and starts loading it, onAdReady stores it, and showAd plays it on the host's activity or on the
 * top activity. Each listener records whether onRewardVerify came before onAdClose; a close
 * without the reward reports an error before the item is notified of the close. A shared flag is
 * set on show and cleared on close, and isDisabled returns it.
 */
package ad.interstitial.plaque;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;

/** Reward video ads of the ad network: loaded ahead, played on request; the reward reaches the item's listener, a close before it is a failure. */
public class RewardVideoLoader {

    /**
     * Ready videos by item id; the close callback, dispatchAdClosed and removeAd each drop the
     * entry.
     */
    private final SparseArray<UnifiedVivoRewardVideoAd> loaded = new SparseArray<>();
    /**
     * Shared by all videos: onAdShow sets it and onAdClose clears it.
     */
    private boolean playing;

    public void loadAd(final AdItem adItem) {
        final int id = adItem.getId();
        final UnifiedVivoRewardVideoAd[] holder = new UnifiedVivoRewardVideoAd[1];
        holder[0] = new UnifiedVivoRewardVideoAd(AdContainerManager.getInstance().getTopActivity(),
                new AdParams.Builder(adItem.getPosId()).build(), new UnifiedVivoRewardVideoAdListener() {
            // Kept per video, because each loadAd makes a new listener; it starts false and only
            // onRewardVerify sets it.
            private boolean rewarded;

            @Override
            public void onAdReady() {
                loaded.put(id, holder[0]);
                adItem.completeLoad();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                adItem.onLoadError("reward", error.getMsg(), String.valueOf(error.getCode()), error.getMsg());
            }

            @Override
            public void onAdShow() {
                playing = true;
                adItem.onShow();
            }

            @Override
            public void onAdClick() {
                adItem.performClick();
            }

            @Override
            public void onAdClose() {
                playing = false;
                loaded.remove(id);
                // For example, a show followed by a close with no onRewardVerify runs reportError
                // and then notifyClose; with the reward first, only notifyClose runs.
                if (!rewarded) {
                    adItem.reportError("reward", "closed before the reward", "", "");
                }
                adItem.notifyClose();
            }

            @Override
            public void onRewardVerify() {
                rewarded = true;
                adItem.notifyReward();
            }
        });
        holder[0].loadAd();
    }

    public void showAd(AdItem adItem, AdViewHost adViewHost) {
        UnifiedVivoRewardVideoAd rewardAd = loaded.get(adItem.getId());
        if (rewardAd == null) {
            adItem.reportStatus("reward", "no video loaded", "", "");
            return;
        }
        rewardAd.showAd(adViewHost != null ? adViewHost.getActivity() : AdContainerManager.getInstance().getTopActivity());
    }

    public void dispatchAdClosed(AdItem adItem) {
        loaded.remove(adItem.getId());
    }

    public void removeAd(AdItem adItem) {
        loaded.remove(adItem.getId());
    }

    /** While a video plays, the back key may not leave it. */
    public boolean isDisabled() {
        return playing;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
