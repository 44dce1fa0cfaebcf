/*
 * Loads a vivo unified splash ad and sends its lifecycle events either to a per-slot AdItem or,
 * when there is no usable item (null, or id -1), to static event reports keyed by the position id.
 * loadSplash is the entry point. On its very first call it may defer the request so that 3000 ms
 * separate SDK initialisation from the fetch. fetchSplashAD then builds the request and registers
 * a listener whose callbacks drive openAd and closeAd. Views that become ready are kept by item id
 * so openSplash can show them later, while a view fetched without an item is held in mAdView and
 * placed straight into a full-screen container.
 */
package ad.interstitial.plaque;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import ad.view.overlay.AdSdkManager;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdItem.AdRequestParamsKeys;
import app.ads.bridge.AdViewHost;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.core.toast.ScreenUtil;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.ThreadUtil;

/**
 * Instance state is shared by the callbacks of every request made through this object, and
 * vivoSplashAd only refers to the most recent fetch.
 */
public class AdParam {
    private static final String TAG = null;

    /**
     * Stays true until the first loadSplash call, so only that call can be delayed after SDK init.
     */
    private boolean isFirstTime;
    /**
     * Ready splash views keyed by AdItem id: onAdReady fills it, openSplash reads it, and closeAd
     * removes the entry for an id.
     */
    private SparseArray<View> mAdViewArray;
    /**
     * View from a request made without a usable item; openAd attaches this field, not its
     * argument, when no host is passed.
     */
    private View mAdView;
    private UnifiedVivoSplashAd vivoSplashAd;

    public AdParam() {
        this.isFirstTime = true;
        this.mAdViewArray = new SparseArray<View>();
    }


    public void loadSplash(String posId, AdItem adItem, AdViewHost adViewHost) {
        if (this.isFirstTime) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 101), ByteStringDecoder.decode(new byte[0], 27));
            this.isFirstTime = false;
            long initTime = AdSdkManager.getInstance().getInitTime();
            // Milliseconds since SDK init. For example, init 1200 ms ago gives diff 1200 and a
            // delay of 1800 ms below. A diff of zero or less, or of 3000 or more, skips the wait.
            long diff = System.currentTimeMillis() - initTime;

            // the first splash waits until 3 s have passed since SDK init
            if (diff < 3000L && diff > 0L) {
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[0], 97), ByteStringDecoder.decode(new byte[0], 209));
                        // The top activity is looked up when the delayed task runs, so it is the
                        // screen in front after the wait, not at the time of the call.
                        fetchSplashAD(SdkAgent.getInstance().getTopActivity(), posId, adItem, adViewHost);
                    }
                }, 3000L - diff);
                // Returning here keeps the immediate fetch below from also running, which would
                // start a second request.
                return;
            }
        }

        // Reached on every later call, and on the first call when no wait is needed.
        this.fetchSplashAD(SdkAgent.getInstance().getTopActivity(), posId, adItem, adViewHost);
    }


    private void fetchSplashAD(Activity activity, final String posId, final AdItem adItem, final AdViewHost adViewHost) {

        // With no usable item, a NoticeManager view fills a container at match-parent size before
        // the ad request starts.
        if (((adItem == null) || (adItem.getId() == -1))) {

            View customView = NoticeManager.getInstance().createView(activity, NoticeManager.getInstance().getLayoutId());
            AdContainerManager.getInstance().findContainer(ByteXorDecoder.decode(new byte[0], 10))
                    .addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }

        LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 147),
                ByteStringDecoder.decode(new byte[0], 86) + (adItem != null ? adItem.getId() : -1));

        AdParams.Builder paramBuilder = new AdParams.Builder(posId);
        paramBuilder.setFetchTimeout(3000);
        boolean isPortrait = ScreenUtil.isPortrait(activity);

        // The orientation value follows the activity: 1 when portrait, 2 otherwise.
        if (!isPortrait) {
            paramBuilder.setSplashOrientation(2);
        } else {
            paramBuilder.setSplashOrientation(1);
        }

        // Each callback branches the same way: a usable item gets its own method called, otherwise
        // a static event is reported against posId.
        UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 144), ByteXorDecoder.decode(new byte[0], 155));
                // The item path caches the view by id, marks the load complete and shows it
                // through the host. The no-item path stores the view in mAdView and passes a null
                // host, so openAd takes its container branch.
                if (adItem != null && adItem.getId() != -1) {
                    mAdViewArray.put(adItem.getId(), view);
                    adItem.completeLoad();
                    openAd(view, adItem, adViewHost);
                } else {
                    mAdView = view;
                    AdItem.reportEvent(ByteXorDecoder.decode(new byte[0], 248), AdRequestParamsKeys.readyEvent, posId);
                    openAd(view, adItem, null);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 24), ByteXorDecoder.decode(new byte[0], 242) + vivoAdError.getCode() + ByteStringDecoder.decode(new byte[0], 30) + vivoAdError.getMsg());
                if (adItem != null && adItem.getId() != -1) {
                    // The numeric error code is turned into a string with + "" before it is
                    // reported.
                    adItem.reportError(ByteXorDecoder.decode(new byte[0], 109), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                } else {
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 64), AdRequestParamsKeys.failEvent, posId);
                }

                // A failed load still ends with closeAd, which empties the container and any
                // notice view placed in it.
                closeAd(posId, adItem);
            }

            @Override
            public void onAdShow() {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[0], 247), ByteStringDecoder.decode(new byte[0], 181));
                if (adItem != null && adItem.getId() != -1) {
                    adItem.onShow();
                } else {
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 63), AdRequestParamsKeys.showEvent, posId);
                }

            }

            @Override
            public void onAdClick() {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[0], 171), ByteXorDecoder.decode(new byte[0], 18));
                if (adItem != null && adItem.getId() != -1) {
                    adItem.performClick();
                } else {
                    AdItem.reportEvent(ByteXorDecoder.decode(new byte[0], 168), AdRequestParamsKeys.clickEvent, posId);
                }
            }

            @Override
            public void onAdSkip() {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[0], 223), ByteStringDecoder.decode(new byte[0], 3));
                // A skip and a time-over are handled alike: items get onSkipped, and without an
                // item both a finish and a dismiss event are reported.
                if (adItem != null && adItem.getId() != -1) {
                    adItem.onSkipped();
                } else {
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 12), AdRequestParamsKeys.finishEvent, posId);
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 121), AdRequestParamsKeys.dismissEvent, posId);
                }

                closeAd(posId, adItem);
            }

            @Override
            public void onAdTimeOver() {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 63), ByteStringDecoder.decode(new byte[0], 135));
                if (adItem != null && adItem.getId() != -1) {
                    adItem.onSkipped();
                } else {
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 180), AdRequestParamsKeys.finishEvent, posId);
                    AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 14), AdRequestParamsKeys.dismissEvent, posId);
                }

                closeAd(posId, adItem);
            }
        };

        AdParams adParams = paramBuilder.build();
        // Each fetch makes a new SDK ad object and replaces the previous reference before loading.
        this.vivoSplashAd = new UnifiedVivoSplashAd(activity, listener, adParams);
        this.vivoSplashAd.loadAd();
    }

    private void openAd(View adView, AdItem adItem, AdViewHost adViewHost) {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[0], 150),
                ByteStringDecoder.decode(new byte[0], 194) + (adItem != null ? adItem.getId() : -1));
        // The container is always emptied first, so a notice view added in fetchSplashAD is
        // removed before the ad appears.
        AdContainerManager.getInstance().findContainer(ByteStringDecoder.decode(new byte[0], 65)).removeAllViews();
        // A host is used only when both item and host are non-null. Otherwise the stored mAdView
        // goes into the container, and when that is null the method only logs.
        if (adItem != null && adViewHost != null) {
            adViewHost.addADView(adView, ByteStringDecoder.decode(new byte[0], 249));
        } else if (this.mAdView != null) {
            // addView throws if the view already has a parent; the exception is printed and the
            // view is not added.
            try {
                AdContainerManager.getInstance().findContainer(ByteXorDecoder.decode(new byte[0], 11))
                        .addView(this.mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[0], 221), ByteStringDecoder.decode(new byte[0], 97));
        }

    }

    /**
     * For an item, its cached view is dropped and the item released; without one, a close event is
     * reported. Either way the container is emptied and mAdView reset, so nothing is left for a
     * later no-item openAd until the next onAdReady.
     */
    private void closeAd(String posId, AdItem adItem) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[0], 198), ByteStringDecoder.decode(new byte[0], 246));
        if (adItem != null && adItem.getId() != -1) {
            this.mAdView = this.mAdViewArray.get(adItem.getId());
            this.mAdViewArray.remove(adItem.getId());
            adItem.release();
        } else {
            AdItem.reportEvent(ByteStringDecoder.decode(new byte[0], 9), AdRequestParamsKeys.closeEvent, posId);
        }

        AdContainerManager.getInstance().findContainer(ByteStringDecoder.decode(new byte[0], 15)).removeAllViews();
        this.mAdView = null;
    }

    public void openSplash(AdItem adItem, AdViewHost adViewHost) {
        // adItem must be non-null here, because getId is called without a check.
        View view = this.mAdViewArray.get(adItem.getId());
        if (view != null) {
            openAd(view, adItem, adViewHost);
        } else {
            // No cached view means the ad is not ready yet or was already closed, so a status is
            // reported to the item instead.
            adItem.reportStatus(ByteXorDecoder.decode(new byte[0], 224), ByteStringDecoder.decode(new byte[0], 159), "", "");
        }

    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Has no body: any cached view for the item stays in mAdViewArray until closeAd removes it.
     */
    public void clearTimeOutAd(AdItem adItem) {
    }
}
