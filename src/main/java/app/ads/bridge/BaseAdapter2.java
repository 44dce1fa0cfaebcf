/*
 * Routes ad requests to whichever listener agents a subclass has installed, one agent per kind of
 * ad plus an init loader and a splash handler. Each of loadAD, clearTimeOutAd, openAD and closeAD
 * reads the item's ad type and matches it against decoded strings: a switch on hashCode picks a
 * case, and an equals check confirms it. The matched index then picks an agent method, or reports
 * an error on the item if nothing matched. loadAD defers work through the main thread while the
 * loader is not ready or a delay is pending. The agent fields are shared state that subclasses
 * fill in before these calls are made.
 */
package app.ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import app.ad.nativead.NativeAdData;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;
import app.util.ThreadUtil;
import app.ads.listener.AdActionListener;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdListenerBase;
import app.ads.listener.AdLoader;
import app.ads.listener.AdStateListener;
import app.ads.listener.NativeAd;
import app.ads.listener.NativeAdCallback;

public abstract class BaseAdapter2 {
    /**
     * This is set while the object is being constructed, so an override of getLogTag runs before
     * the subclass's own fields are initialised and must not read them.
     */
    public String TAG = getLogTag();

    /**
     * This is in seconds and is read only by loadAD, which resets it to 0 the first time it is
     * used.
     */
    private int delayLoadAdTime = 0;

    /**
     * These agents are public and none is assigned here; every dispatch checks for null first, so
     * a missing agent means the event is silently skipped.
     */
    public AdActionListener baseMsgAgent;
    public AdEventListener baseRewardVideoAgent;
    public AdStateListener baseBannerAgent;
    public NativeAdCallback baseIntersitialAgent;

    /**
     * loadAD and loadAdSource read this agent's loaded flag, and openSplash passes the agent on to
     * the splash agent.
     */
    public AdLoader baseInitAgent;
    public NativeAd baseSplashAgent;


    public String getLogTag() {
        return BaseAdapter2.class.getSimpleName();
    }

    /**
     * The delay applies to the next loadAD call that finds the loader ready, not to every call.
     */
    public void setDelayLoadAdTime(int time) {
        delayLoadAdTime = time;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * These lifecycle hooks do nothing here and are left for subclasses to override.
     */
    public void applicationAttachBaseContext(Application application, Context context ) {

    }

    public void applicationOnCreate(Application application ) {

    }

    /**
     * By default this reports success without doing any work.
     */
    public boolean init(Activity activity  ) {
        return true;
    }

    public abstract String getName();

    /**
     * Loading starts only if a loader exists and has not yet loaded. An empty anonymous callback
     * is passed, so the result is observed only through the loader's loaded flag.
     */
    public void loadAdSource(AppConfig reportClient ) {
        if (baseInitAgent != null && !this.baseInitAgent.loaded) {
           baseInitAgent.load(reportClient, new AdLoader.AdLoadCallback() {});
        }
    }

    /**
     * info.getAdType() must be non-null by the time this runs, since eventName.hashCode() would
     * throw on null.
     */
    private void dispatchToAgent(String eventName, AdItem info ) {
        // Resolve the ad type to a branch index; unknown types end in the error callback
        int index = 5;
        // The hash chooses a candidate case, and equals guards against another string sharing that
        // hash. A matching hash with a different string gives -1, which falls through to the error
        // branch.
        switch (eventName.hashCode()) {
            case -1643404568:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 123)) ? 0 : -1;
                break;
            case -1396342996:
                index = eventName.equals(ByteXorDecoder.decode(new byte[]{}, 96)) ? 1 : -1;
                break;
            case -985760068:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 16)) ? 2 : -1;
                break;
            case -895866265:
                index = eventName.equals(ByteXorDecoder.decode(new byte[]{}, 241)) ? 3 : -1;
                break;
            case 108417:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 3)) ? 4 : -1;
                break;
            // This case leaves the initial value 5 in place on a match instead of assigning it. So
            // a confirmed match here reaches onAdShow, and a mismatch becomes -1.
            case 3091780:
                if (!eventName.equals(ByteStringDecoder.decode(new byte[]{}, 38))) {
                    index = -1;
                }
                break;
            case 3226745:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 53)) ? 6 : -1;
                break;
            case 112202875:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 218)) ? 7 : -1;
                break;
            case 115328330:
                index = eventName.equals(ByteXorDecoder.decode(new byte[]{}, 92)) ? 8 : -1;
                break;
            case 433879839:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 44)) ? 9 : -1;
                break;
            case 797318756:
                index = eventName.equals(ByteStringDecoder.decode(new byte[]{}, 142)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onAdLoad(info);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAdClick(info);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onLoad(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    this.baseSplashAgent.bindAd(info);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onAdDismiss(info);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onAdShow(info);
                }
                break;
            // Indexes 6 and 10 come from two different strings but share the same error handler on
            // baseMsgAgent.
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onAdError(info);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onLoad(info);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onAdReward(info);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onReward(info);
                }
                break;
            // Only -1 reaches this branch, meaning the type failed either the hash or the equals
            // check. The failure is reported to the item and not thrown.
            default:
                info.notifyError("", ByteXorDecoder.decode(new byte[]{}, 19));
                break;
        }
    }

    /**
     * No load or show is attempted here. The type only selects an agent, and that agent gets
     * onEvent with the item's id.
     */
    public void clearTimeOutAd( AdItem info ) {
        LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 187) + info.getAdType());
        String adType = info.getAdType();
        // Here too the initial value 8 is kept only through the 112202875 case on a successful
        // equals. It routes to baseRewardVideoAgent.
        int index = 8;
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 230)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 141)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 74)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 164)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 119)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 211)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 246)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 95)) ? 7 : -1;
                break;
            case 112202875:
                if (!adType.equals(ByteXorDecoder.decode(new byte[]{}, 94))) {
                    index = -1;
                }
                break;
            case 115328330:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 141)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 197)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 12)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 196)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Every agent type is handled as the common AdListenerBase, so onEvent(id) can be called
        // on whichever one was chosen.
        AdListenerBase eventListener;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                eventListener = baseMsgAgent;
                break;
            case 2:
                eventListener = baseBannerAgent;
                break;
            case 3:
            case 10:
                eventListener = baseIntersitialAgent;
                break;
            case 4:
                eventListener = baseSplashAgent;
                break;
            case 8:
                eventListener = baseRewardVideoAgent;
                break;
            default:
                info.notifyError("", ByteXorDecoder.decode(new byte[]{}, 167));
                return;
        }
        // A recognised type whose agent was never assigned simply returns. Only an unrecognised
        // type produces notifyError.
        if (eventListener == null) {
            return;
        }
        eventListener.onEvent(info.getId());
    }


    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public NativeAdData getNativeAd(AdItem info) {
        return null;
    }

    /**
     * Each subclass must supply its own check; nothing in this class calls it.
     */
    public abstract void checkAD(AdItem info);

    /**
     * Either loadAD dispatches at once, or it re-posts itself to the main thread and returns. A
     * deferred call runs every check again when it fires.
     */
    public void loadAD(AdItem info) {
        LogUtil.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 87) + info.getAdType());
        String eventName = info.getAdType();
        // Retry later while the SDK is not initialised or a load delay is set
        if ((this.baseInitAgent != null && !this.baseInitAgent.loaded) || delayLoadAdTime != 0) {
            LogUtil.logDebug(TAG, info.getPosId() + ByteStringDecoder.decode(new byte[]{}, 154) + info.getAdType());
            // While the loader is not ready, the call retries every 2000 ms and leaves
            // delayLoadAdTime untouched. The delay is therefore applied only once loading is
            // possible.
            if (this.baseInitAgent != null && !this.baseInitAgent.loaded) {
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(info);
                    }
                }, 2000L);
            } else {
                // the load waits out the delay once, then goes on
                int delay = delayLoadAdTime;
                // Clearing the delay before posting lets the re-posted call pass the check. For
                // example, delayLoadAdTime 3 schedules one retry after 3 × 1000 = 3000 ms, and
                // that retry dispatches directly.
                delayLoadAdTime = 0;
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAD(info);
                    }
                }, delay * 1000);
            }
            return;
        }
        dispatchToAgent(eventName, info);
    }

    public void dispatchTouchEvent(MotionEvent ev ) {

    }

    /**
     * The host is passed on only in the two branches that need a view host, the banner bind and
     * the splash dispatch. The other branches use only the item.
     */
    public void openAD(AdItem info, AdViewHost listener ) {
        LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 15) + info.getAdType());
        String adType = info.getAdType();
        int index;
        // This switch recognises only six types; any other type, including ones loadAD accepts,
        // ends in notifyError.
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 246)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 8)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 85)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 86)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 111)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 13)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // A match on the first string is accepted and does nothing, with no agent call and no
            // error reported.
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAdBind(info, listener);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onClick(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    this.baseSplashAgent.dispatch(info, listener);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onShow(info);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onError(info);
                }
                break;
            // Types with no open action and hash collisions both end up here.
            default:
                info.notifyError("", ByteXorDecoder.decode(new byte[]{}, 141));
                break;
        }
    }

    /**
     * Closing a splash releases the splash agent outright instead of passing the item on. That is
     * why case 2 calls release() with no argument.
     */
    public void closeAD(AdItem info) {
        LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 226) + info.getAdType());
        String adType = info.getAdType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 193)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 188)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 9)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(ByteXorDecoder.decode(new byte[]{}, 165)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(ByteStringDecoder.decode(new byte[]{}, 91)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    this.baseBannerAgent.onAdClose(info);
                }
                break;
            // Indexes 1 and 4 come from different type strings but both close through
            // baseIntersitialAgent.
            case 1:
                if (baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.onClose(info);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    this.baseSplashAgent.release();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    this.baseRewardVideoAgent.onClose(info);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    this.baseIntersitialAgent.onClose(info);
                }
                break;
            default:
                info.notifyError("", ByteStringDecoder.decode(new byte[]{}, 4));
                break;
        }
    }

    /**
     * These default to no-ops; onBackPressed returning false tells the caller this adapter did not
     * consume the back press.
     */
    public void onPause(  ) {

    }

    public void onResume(  ) {

    }

    public void onDestroy(  ) {

    }

    public boolean onBackPressed(  ) {

        return false;
    }
    /**
     * Empty here, so a combined load-and-show has an effect only in a subclass that overrides it.
     */
    public void loadAndShowAD(AdItem info ) {

    }
    
    /**
     * The four ids are passed to the splash agent unchanged; no check on them happens here.
     */
    public void openSplash(String splashId , String splashCodeId, String fullScreenCodeId , String tenCentCodeId) {
        if (baseSplashAgent != null) {
            // Handing over the init loader before setInfo lets the splash agent use the same
            // loader state that loadAD checks.
            baseSplashAgent.loader = baseInitAgent;
            baseSplashAgent.setInfo(splashId, splashCodeId,fullScreenCodeId,tenCentCodeId  );
        } else {
            // Without a splash agent the request is dropped after a log line, and nothing is
            // reported to the caller.
            LogUtil.logTagged(TAG, ByteStringDecoder.decode(new byte[]{}, 80));
        }
    }
}
