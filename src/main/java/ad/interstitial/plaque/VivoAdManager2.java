/*
 * Routes ad requests to one of seven per-format managers, picking the manager from the string
 * returned by each AdItem's getAdType. While the ad SDK is not yet initialized, loads are queued
 * in adParamMap and a splash request is parked in splashParam. The success callback registered in
 * init() replays both and then empties them. init() must run before most other methods, because it
 * creates every manager and hooks the top activity's resume, pause and destroy into this class.
 */
package ad.interstitial.plaque;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.ads.bridge.AppConfig;
import ad.view.overlay.AdSdkManager;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * Used as a process-wide singleton. Every manager field stays null until init() assigns it, so
 * closeAD, openAD, clearTimeOutAd, the lifecycle methods and routed loads all depend on init()
 * having been called first.
 */
public class VivoAdManager2 {

    /**
     * Created on the first getInstance call and then returned on every later call.
     */
    private static VivoAdManager2 mInstance;

    /**
     * Prefixed to the message text of each log call in this class.
     */
    public static String TAG = ByteXorDecoder.decode(new byte[]{}, 44);

    private BannerAdController mVivoAgent;

    private FloatIconManager mVivoIconAgent;

    private NativeAdManager mVivoNativeAgent;

    private NativeSplashAdManager mVivoNativeMAgent;

    private InterstitialAdManager mVivoPlaqueAgent;

    private AdParam mVivoSplashAgent;

    private RewardVideoLoader mVivoVideoAgent;

    /**
     * Holds a single pending splash request while initialization is in progress. A second
     * openSplash before success overwrites it, so only the latest one is replayed.
     */
    private AdItem splashParam;

    private final int RESUME = 1;
    private boolean isFirstSplash = true;

    /**
     * Pending loads keyed by posId. Two requests with the same posId before init succeeds keep
     * only the later one.
     */
    private Map<String, AdItem> adParamMap = new HashMap<>();

    public static VivoAdManager2 getInstance() {
        if (null == mInstance) {
            mInstance = new VivoAdManager2();
        }
        return mInstance;
    }

    /**
     * Hands the same item to all seven managers. The interstitial and video managers use removeAd
     * here, while the others use clearTimeOutAd.
     */
    public void clearTimeOutAd(AdItem adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);
        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);
        mVivoIconAgent.clearTimeOutAd(adParam);
        mVivoPlaqueAgent.removeAd(adParam);
        mVivoVideoAgent.removeAd(adParam);
    }

    public void closeAD(AdItem adParam) {
        // adType must be non-null, because hashCode is called on it below.
        String adType = adParam.getAdType();
        Log.i(ByteXorDecoder.decode(new byte[]{}, 21), TAG + ByteStringDecoder.decode(new byte[]{}, 47) + adType + ByteXorDecoder.decode(new byte[]{}, 150) + adParam.getAdInfo());
        int index = -1;
        // Maps the type to an index in two steps. The hash picks a case and equals confirms the
        // exact string, so a colliding string leaves index at -1 and nothing is closed.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}, 173))) {
                    index = 0;
                }
                break;
            case -985760068:
                if (adType.equals(ByteXorDecoder.decode(new byte[]{}, 161))) {
                    index = 1;
                }
                break;
            case 3226745:
                if (adType.equals(ByteXorDecoder.decode(new byte[]{}, 172))) {
                    index = 4;
                }
                break;
            case 112202875:
                if (adType.equals(ByteStringDecoder.decode(new byte[]{}, 212))) {
                    index = 3;
                }
                break;
            case 433879839:
                if (adType.equals(ByteXorDecoder.decode(new byte[]{}, 45))) {
                    index = 2;
                }
                break;
        }
        // Two different types (indices 1 and 2) both end in the interstitial manager's destroyAd.
        // Types that match no case fall to default and are silently ignored.
        switch (index) {
            case 0:
                mVivoAgent.closeBanner(adParam);
                break;
            case 1:
            case 2:
                mVivoPlaqueAgent.destroyAd(adParam);
                break;
            case 3:
                mVivoVideoAgent.dispatchAdClosed(adParam);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(adParam);
                break;
            default:
                break;
        }

    }

    /**
     * The event is offered in a fixed order: interstitial, then native splash, then banner. The
     * first manager that returns true consumes it, and the later ones never see it.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (mVivoPlaqueAgent.handleTouchEvent(event)) {
            return;
        }
        if (mVivoNativeMAgent.dispatchTouchEvent(event)) {
            return ;
        }
        if (mVivoAgent.dispatchTouchEvent(event)) {
            return ;
        }

    }

    /**
     * 初始化sdk
     */
    public boolean init() {

        // Each call builds fresh managers. Calling init() again replaces all of them and registers
        // another set of lifecycle and init callbacks.
        mVivoAgent = new BannerAdController();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeSplashAdManager();
        mVivoIconAgent = new FloatIconManager();
        mVivoSplashAgent = new AdParam();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoLoader();


        // Each forwarding callback acts only when the activity is SdkAgent's current top activity.
        // Events from any other activity are ignored.
        SdkAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (SdkAgent.getInstance().getTopActivity() == activity) {
                    VivoAdManager2.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                if (SdkAgent.getInstance().getTopActivity() == activity) {
                    VivoAdManager2.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (SdkAgent.getInstance().getTopActivity() == activity) {
                    VivoAdManager2.this.onDestroy();
                }
            }
        });

        // Replays work deferred while the SDK was initializing. The parked splash goes first, then
        // every queued load.
        AdSdkManager.getInstance().setInitCallback(new AdSdkManager.InitCallback2(){

            @Override
            public void onSuccess() {
                if (null != splashParam) {
                    // Uses the same type test as openSplash. A matching type goes to the splash
                    // agent with no view host; anything else goes to the native splash manager's
                    // loadMsg.
                    if (TextUtils.equals(splashParam.getAdType(), ByteXorDecoder.decode(new byte[]{}, 38))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    }else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    // Cleared so a later success callback does not load the same splash twice.
                    splashParam = null;
                }
                // Each queued item goes back through loadAD, which calls prepareLoad on it a
                // second time before routing.
                Iterator<Map.Entry<String,AdItem>> iterator = adParamMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AdItem> entry = iterator.next();
                    AdItem adParam = entry.getValue();
                    if (null != adParam) {
                        loadAD(adParam);
                    }
                }
                // Emptied only after the loop, so the map is never modified while it is being
                // iterated.
                adParamMap.clear();
            }
        });


        return true;
    }

    /**
     * 初始化sdk
     */
    public void initSDK(final AppConfig appConfig) {
        // Starts initialization only if it has not already succeeded. The app id here comes from
        // the config's secondary id, whereas openSplash passes the item's or caller's app id.
        if (!AdSdkManager.getInstance().isInitSuccess()){
            String appId = appConfig.getSecondaryId();
            AdSdkManager.getInstance().init(AdContainerManager.getInstance().getApplication(), appId);
        }
    }

    /**
     * 加载广告
     */
    public void loadAD(AdItem adParam) {
        if (null == adParam) {
            return;
        }
        // Runs before the readiness check, so a queued item gets prepareLoad here and again when
        // it is replayed.
        adParam.prepareLoad();
        // sdk未初始化完成，先缓存，初始化成功后再加载
        if (!AdSdkManager.getInstance().isInitSuccess()) {
            Log.i(ByteXorDecoder.decode(new byte[]{}, 50), TAG + ByteXorDecoder.decode(new byte[]{}, 238) + adParam.getAdType());
            // Queued by posId and replayed by the init success callback. Nothing is loaded now.
            adParamMap.put(adParam.getPosId(), adParam);
            return;
        }

        String type = adParam.getAdType();
        Log.i(ByteXorDecoder.decode(new byte[]{}, 242), TAG + ByteXorDecoder.decode(new byte[]{}, 64) + type);

        int index = -1;
        // Recognizes twelve type strings, mapped to indices 0 to 11. As in closeAD, equals guards
        // each hash, and an unknown type stays at -1 and is dropped.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 216))) {
                    index = 4;
                }
                break;
            case -1733298371:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 25))) {
                    index = 3;
                }
                break;
            case -1643404568:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 211))) {
                    index = 6;
                }
                break;
            case -1396342996:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 205))) {
                    index = 1;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 90))) {
                    index = 0;
                }
                break;
            case -985760068:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 58))) {
                    index = 7;
                }
                break;
            case 108417:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 107))) {
                    index = 2;
                }
                break;
            case 3226745:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 236))) {
                    index = 11;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 217))) {
                    index = 9;
                }
                break;
            case 115328330:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 16))) {
                    index = 5;
                }
                break;
            case 433879839:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 146))) {
                    index = 8;
                }
                break;
            case 2027751386:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 39))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        switch (index) {
            // No manager is involved for this type. The item is prepared again and immediately
            // marked complete, even though openAD sends the same hash to the splash agent.
            case 0:
                adParam.prepareLoad();
                adParam.completeLoad();
                break;
            case 1:
                mVivoAgent.loadBanner(adParam);
                break;
            // Four distinct types share the native manager. Likewise, 5 and 6 share the native
            // splash manager, and 7 and 8 share the interstitial manager.
            case 2:
            case 3:
            case 4:
            case 10:
                mVivoNativeAgent.loadAD(adParam);
                break;
            case 5:
            case 6:
                mVivoNativeMAgent.loadMsg(adParam);
                break;
            case 7:
            case 8:
                mVivoPlaqueAgent.loadInterstitialAd(adParam);
                break;
            case 9:
                mVivoVideoAgent.loadAd(adParam);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adParam);
                break;
            default:
                break;

        }
    }

    public boolean onBackPressed() {
        // The result is exactly the video loader's isDisabled() value; no other manager is
        // consulted.
        if (mVivoVideoAgent.isDisabled()) {
            return true;
        }

        return false;
    }

    /**
     * Only the native and icon managers receive destroy. The remaining managers get no teardown
     * call from this class.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause and resume reach the video, splash, native and native splash managers only. The
     * banner, icon and interstitial managers are not notified.
     */
    public void onPause() {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 161), TAG + ByteStringDecoder.decode(new byte[]{}, 222));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 88), TAG + ByteXorDecoder.decode(new byte[]{}, 27));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * 打开广告界面
     */
    public void openAD(AdItem adParam, AdViewHost adViewHost) {
        String type = adParam.getAdType();
        Log.i(ByteXorDecoder.decode(new byte[]{}, 156), TAG + ByteXorDecoder.decode(new byte[]{}, 104) + type + ByteXorDecoder.decode(new byte[]{}, 145) + adParam.getAdInfo());
        int index = -1;
        // Recognizes seven types. The type with hash -1643404568 is shown through openSplash here,
        // whereas loadAD sends it to loadMsg; the type with hash -895866265 is loaded and shown by
        // the splash agent here but only completed in loadAD.
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 48))) {
                    index = 1;
                }
                break;
            case -1396342996:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 255))) {
                    index = 2;
                }
                break;
            case -985760068:
                if (type.equals(ByteXorDecoder.decode(new byte[]{}, 30))) {
                    index = 3;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 112))) {
                    index = 0;
                }
                break;
            case 3226745:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 238))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 219))) {
                    index = 5;
                }
                break;
            case 433879839:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 201))) {
                    index = 4;
                }
                break;
        }
        switch (index) {
            case 0:
                // Passes the caller's view host. This differs from the splash paths in openSplash
                // and the init callback, which pass null.
                mVivoSplashAgent.loadSplash(adParam.getPosId(), adParam, adViewHost);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adParam, adViewHost);
                break;
            case 2:
                mVivoAgent.openBanner(adParam, adViewHost);
                break;
            case 3:
            case 4:
                mVivoPlaqueAgent.showAd(adParam, adViewHost);
                break;
            case 5:
                mVivoVideoAgent.showAd(adParam, adViewHost);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adParam, adViewHost);
                break;
            default:
                break;
        }
    }

    /**
     * If the SDK is not ready, the item is parked, tagged with an extra param and used to start
     * init with its own app id. Otherwise it is routed straight away by ad type. No readiness
     * recheck happens for an item already parked.
     */
    public void openSplash(AdItem adParam, String type) {

        if (!AdSdkManager.getInstance().isInitSuccess()) {
            splashParam = adParam;
            adParam.putParam(ByteXorDecoder.decode(new byte[]{}, 130), ByteXorDecoder.decode(new byte[]{}, 218));
            AdSdkManager.getInstance().init(AdContainerManager.getInstance().getApplication(), adParam.getAppId());
        } else if (TextUtils.equals(adParam.getAdType(), ByteXorDecoder.decode(new byte[]{}, 38))) {
            mVivoSplashAgent.loadSplash(adParam.getPosId(), adParam, null);
        } else {
            mVivoNativeMAgent.loadMsg(adParam);
        }
    }

    /**
     * Builds an AdItem from a map holding the four arguments plus two fixed entries. Unlike the
     * other overload, the route is chosen by adStyle, which must be non-null since equals is
     * called on it.
     */
    public void openSplash(String adID, String appId, String fetchAdTime, String adStyle) {

        HashMap<String,String> map = new HashMap<String,String>();

        map.put(ByteXorDecoder.decode(new byte[]{}, 219), adID);
        map.put(ByteStringDecoder.decode(new byte[]{}, 50), appId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 117), fetchAdTime);
        map.put(ByteStringDecoder.decode(new byte[]{}, 209), adStyle);
        map.put(ByteStringDecoder.decode(new byte[]{}, 134), ByteXorDecoder.decode(new byte[]{}, 87));
        map.put(ByteXorDecoder.decode(new byte[]{}, 205), ByteXorDecoder.decode(new byte[]{}, 206));

        AdItem adParam = new AdItem(map);

        if (!AdSdkManager.getInstance().isInitSuccess()) {
            splashParam = adParam;
            // Returns right after starting init. The parked item is loaded later by the success
            // callback that init() registered.
            AdSdkManager.getInstance().init(AdContainerManager.getInstance().getApplication(), appId);
            return;
        }

        if (adStyle.equals(ByteXorDecoder.decode(new byte[]{}, 158))) {
            mVivoSplashAgent.loadSplash(adID, adParam, null);
        } else {
            // Creates the native splash manager if init() has not run yet, so this branch can
            // proceed without it.
            if (null == mVivoNativeMAgent) {
                mVivoNativeMAgent = new NativeSplashAdManager();
            }
            mVivoNativeMAgent.loadMsg(adParam);
        }
    }
}
