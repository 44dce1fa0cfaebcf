/*
 * Static entry points a game calls to drive an ad layer. Most calls forward directly to the
 * AdContainerManager singleton or the AdManager shared instance, and those two singletons hold the
 * shared state. reportEventData cleans the event string and parses it as JSON. It uses an id field
 * to look up an ad item, then hands AdManager either the item's extra data or the cleaned string
 * for deferred opening. showInterstitialAd and sendGameMessage post their work to the main thread.
 */
package com.calvebex;

import android.content.Intent;
import android.os.Looper;

import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.splash.SplashActivity;

import java.util.HashMap;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdManager;
import app.ads.bridge.AppConfig;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.base.module.EventTracker;
import app.util.AdReporter;
import app.util.IntPair;
import app.util.LogUtil;
import app.util.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameSdkApi {
    public static void reportEventData(int eventType, String eventData) {
        // Two decoded patterns are stripped before the string is logged and parsed, and replaceAll
        // treats each one as a regular expression. A null eventData throws here.
        String cleanedData = eventData.replaceAll(ByteStringDecoder.decode(new byte[]{}, 68), "").replaceAll(ByteXorDecoder.decode(new byte[]{}, 97), "");
        String message = ByteStringDecoder.decode(new byte[]{}, 124) + eventType + ByteStringDecoder.decode(new byte[]{}, 188) + cleanedData;
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 218), message);
        AdItem adItem = null;

        try {
            JSONObject json = new JSONObject(cleanedData);
            // The key tested with has and the key read with getString come from separate decode
            // calls. Integer.valueOf on a non-numeric value throws NumberFormatException, which
            // the JSONException catch below does not handle.
            if (json.has(ByteXorDecoder.decode(new byte[]{}, 175))) {
                adItem = AdContainerManager.getInstance().findItem(Integer.valueOf(json.getString(ByteXorDecoder.decode(new byte[]{}, 75))));
            }
        } catch (JSONException e) {
            // Text that is not valid JSON leaves adItem null, so the cleaned string is passed on
            // unchanged.
            e.printStackTrace();
        }

        // A matching ad item replaces the raw event data
        if (adItem != null) {
            cleanedData = adItem.getExtra();
        }

        // adItem may still be null here, when nothing matched or parsing failed.
        AdManager.sharedInstance().openAdLater(eventType, cleanedData, adItem);
    }

    public static void setGameConfig(String config) {
        AdContainerManager.getInstance().setGameConfig(config);
    }

    public static int getAdStatus(int adId) {
        AdItem adItem = AdContainerManager.getInstance().findItem(adId);
        // An unknown id reports AdItem.STATE_NONE rather than failing.
        return adItem != null ? adItem.getState() : AdItem.STATE_NONE;
    }

    public static HashMap<String, String> getDeviceInfo() {
        IntPair info = DeviceUtil.getScreenSize(SdkAgent.getInstance().getContext());
        HashMap<String, String> result = new HashMap<>();
        // getFirst and getSecond of the screen size are stored under two decoded keys as decimal
        // strings.
        result.put(ByteXorDecoder.decode(new byte[]{}, 126), String.valueOf(info.getFirst()));
        result.put(ByteStringDecoder.decode(new byte[]{}, 233), String.valueOf(info.getSecond()));
        return result;
    }

    public static int queryAdState(int adId) {
        return AdContainerManager.getInstance().queryAdState(adId);
    }

    public static void preloadAd(String placement) {
        AdContainerManager.getInstance().preloadAd(placement);
    }

    // Returns 1 when the tracker's ad config accepts the key/value pair, else 0
    public static int checkAdStatus(String key, String value) {
        // The result of isEnabled(key) becomes checkFlag's first argument. A null adConfigManager
        // yields 0 without any check.
        return EventTracker.adConfigManager != null ? (EventTracker.adConfigManager.checkFlag(EventTracker.adConfigManager.isEnabled(key), key, value) ? 1 : 0) : 0;
    }

    public static void clearAd(String placement) {
        AdContainerManager.getInstance().clearAd(placement);
    }

    public static void pauseAd(String placement) {
        AdContainerManager.getInstance().pauseAd(placement);
    }

    public static void emptyHook(String first, String second) {
    }

    public static void emptyHookInt(int value) {
    }

    public static int getAdCount() {
        return AdContainerManager.getInstance().getAdCount();
    }

    public static void setAdConfig(int adId, int state) {
        AdManager.sharedInstance().dispatchAdState(adId, state);
    }

    public static int registerAdPlugin(String pluginConfig) {
        AppConfig config = new AppConfig();
        boolean registered = false;
        // If parsing fails, registration is never attempted. The method returns 1 only when
        // parsing and registration both succeed.
        if (config.parseConfig(pluginConfig)) {
            registered = AdContainerManager.getInstance().registerAdPlugin(config);
        }

        return registered ? 1 : 0;
    }

    public static void setAdPlacement(String placement, int value) {
        AdContainerManager.getInstance().setAdPlacement(placement, value);
    }

    public static void showAd(String placement, boolean flag) {
        // Same as showAdWithDelay with a delay of 0.
        AdContainerManager.getInstance().showAd(placement, flag, 0);
    }

    public static void showAdWithDelay(String placement, boolean flag, int delay) {
        AdContainerManager.getInstance().showAd(placement, flag, delay);
    }

    public static void showInterstitialAd(final String placement) {
        int delay = 0;
        // Placements containing the decoded marker are posted with a delay of 100 instead of 0.
        if (placement.contains(ByteStringDecoder.decode(new byte[]{}, 218))) {
            delay = 100;
        }

        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdItem> items = AdContainerManager.getInstance().findItemsByPlacement(placement);
                // The "has ad" report names only the first matching item and is skipped when there
                // are none. The interstitial is requested either way.
                if (items != null && items.size() > 0) {
                    AdReporter.reportIsHasAdEvent(SdkAgent.getInstance().getContext(), items.get(0).getName());
                }

                AdContainerManager.getInstance().showInterstitialAd(placement);
            }
        }, delay);
    }

    public static boolean isMainThread() {
        // Compares thread identity, so this is true only on the main looper's thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void sendGameMessage(final String message) {
        // loadAd is posted rather than called, so it can run after this method returns and after
        // the log line below.
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                AdManager.sharedInstance().loadAd(message);
            }
        });
        String logMessage = ByteXorDecoder.decode(new byte[]{}, 58) + message;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 201), logMessage);
    }

    public static void initSdk() {
        AdManager.sharedInstance().init();
    }

    public static void enableMusic() {
        AdContainerManager.getInstance().setMusicEnabled(true);
    }

    public static void resetSdk() {
        AdContainerManager.getInstance().reset();
    }

    public static void openSplashActivity(String extra) {
        String logMessage = ByteStringDecoder.decode(new byte[]{}, 87) + extra;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 208), logMessage);
        // The intent is built on the SDK context but started from the current context.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when that context is not an Activity.
        Intent intent = new Intent(SdkAgent.getInstance().getContext(), SplashActivity.class);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 248), extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkAgent.getInstance().getCurrentContext().startActivity(intent);
    }

    public static void setUserId(String userId) {
        AdContainerManager.getInstance().setUserId(userId);
    }
}
