/*
 * Builds key/value reports about ad events, app-info lookups, runtime state and request timing,
 * and hands them to AdReportUtils. The keys come from the two byte decoders, and the values are
 * read from the ad configuration, the AppInfoRegistry, RuntimeInfo and SdkManager singletons. Some
 * methods pass the map to sendReport together with a request id and app id. Others fill a template
 * into an AdInfo and pass it to sendRequest. The class holds no state of its own, and the short
 * overloads only fill in default arguments.
 */
package com.vivo.mobilead.util;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import app.ads.config.AppInfoRegistry;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.data.AdInfo;

public class ReportUtil {

    /**
     * Returns without reporting when adConfig is null. The map is filled key by key. Locals such
     * as title, packageName and valueOf are reused after their first put, but reassigning them
     * does not change map entries that were already stored.
     */
    public static void reportAdEvent(AdConfig adConfig, int code) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 83), ByteStringDecoder.decode(new byte[0], 204));
        String pageType = adConfig.getPageType();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 228), pageType);
        String title = adConfig.getTitle();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 33), title);
        String packageName = adConfig.getPackageName();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 136), packageName);
        String valueOf = String.valueOf(adConfig.getFillCount());
        hashMap.put(ByteXorDecoder.decode(new byte[0], 6), valueOf);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adSettings = adConfig.getAdSettings();
        // Ad settings take precedence over the interstitial config, and the empty string is the
        // last fallback. Because of that fallback, this key is present in every report this method
        // sends.
        if (adSettings != null) {
            title = adSettings.getName();
        } else if (interstitialConfig != null) {
            title = interstitialConfig.getTitle();
        } else {
            title = "";
        }
        hashMap.put(ByteXorDecoder.decode(new byte[0], 235), title);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (videoConfig != null) {
            // TextUtils.isEmpty is true for both null and "", so the icon entry is only written
            // when there is an actual URL. The timestamp below is still written whenever a video
            // config exists.
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                packageName = videoConfig.getIconUrl();
                hashMap.put(ByteStringDecoder.decode(new byte[0], 71), packageName);
            }
            valueOf = String.valueOf(videoConfig.getTimestamp());
            hashMap.put(ByteXorDecoder.decode(new byte[0], 206), valueOf);
        }
        valueOf = String.valueOf(code);
        hashMap.put(ByteStringDecoder.decode(new byte[0], 228), valueOf);
        // The request id and app id travel as separate arguments alongside the map; the two middle
        // arguments are passed as null.
        AdReportUtils.sendReport(adConfig.getRequestId(), adConfig.getAppId(), null, null, hashMap);
    }

    /**
     * Like reportAdEvent, but the settings/interstitial entry is only added when one of them
     * exists, no video fields are read, and the caller's message is stored as given. HashMap
     * accepts a null message.
     */
    public static void reportAdEventWithMessage(AdConfig adConfig, int code, String message) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 161), ByteStringDecoder.decode(new byte[0], 124));
        String pageType = adConfig.getPageType();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 71), pageType);
        pageType = adConfig.getTitle();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 156), pageType);
        pageType = adConfig.getPackageName();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 64), pageType);
        pageType = String.valueOf(adConfig.getFillCount());
        hashMap.put(ByteXorDecoder.decode(new byte[0], 81), pageType);
        // The same precedence applies as in reportAdEvent: the name from the ad settings wins, and
        // the interstitial title is used only when there are no settings.
        if (adConfig.getAdSettings() != null) {
            pageType = adConfig.getAdSettings().getName();
            hashMap.put(ByteXorDecoder.decode(new byte[0], 78), pageType);
        } else if (adConfig.getInterstitialConfig() != null) {
            pageType = adConfig.getInterstitialConfig().getTitle();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 71), pageType);
        }
        hashMap.put(ByteStringDecoder.decode(new byte[0], 131), message);
        pageType = String.valueOf(code);
        hashMap.put(ByteXorDecoder.decode(new byte[0], 83), pageType);
        AdReportUtils.sendReport(adConfig.getRequestId(), adConfig.getAppId(), null, null, hashMap);
    }

    /**
     * Uses 1 as the default appType.
     */
    public static void reportAppInfoEvent(String id, int code) {
        reportAppInfoEvent(id, code, 1);
    }

    /**
     * Looks up the registry entry for appType once per field and reports its app id, package name
     * and version name and code together with the caller's id and code. Any exception in the
     * block, including one from a lookup or from sending, is swallowed, so the caller gets no
     * signal and nothing is sent.
     */
    public static void reportAppInfoEvent(String id, int code, int appType) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 228), ByteXorDecoder.decode(new byte[0], 125));
            hashMap.put(ByteXorDecoder.decode(new byte[0], 126), id);
            hashMap.put(ByteXorDecoder.decode(new byte[0], 116), AppInfoRegistry.getInstance().getAppInfo(appType).getAppId());
            hashMap.put(ByteStringDecoder.decode(new byte[0], 51), String.valueOf(code));
            hashMap.put(ByteStringDecoder.decode(new byte[0], 150), AppInfoRegistry.getInstance().getAppInfo(appType).getPackageName());
            hashMap.put(ByteStringDecoder.decode(new byte[0], 128), AppInfoRegistry.getInstance().getAppInfo(appType).getVersionName());
            hashMap.put(ByteStringDecoder.decode(new byte[0], 10), AppInfoRegistry.getInstance().getAppInfo(appType).getVersionCode());
            hashMap.put(ByteStringDecoder.decode(new byte[0], 155), String.valueOf(appType));
            // The filled template and a second decoded string form an AdInfo, which goes through
            // sendRequest instead of sendReport.
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[0], 144), hashMap), ByteStringDecoder.decode(new byte[0], 209));
            AdReportUtils.sendRequest(adInfo);
        } catch (Exception e) {
            // reporting is best effort, failures are ignored
        }
    }

    /**
     * Uses 1 as the default appType.
     */
    public static void reportAppInfoStatus(String id, int code) {
        reportAppInfoStatus(id, code, 1);
    }

    /**
     * Same shape as reportAppInfoEvent but with its own keys and template. It is also best effort:
     * an exception in the block means no request is sent.
     */
    public static void reportAppInfoStatus(String id, int code, int appType) {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 87), ByteStringDecoder.decode(new byte[0], 211));
            hashMap.put(ByteStringDecoder.decode(new byte[0], 5), id);
            hashMap.put(ByteStringDecoder.decode(new byte[0], 126), AppInfoRegistry.getInstance().getAppInfo(appType).getAppId());
            hashMap.put(ByteXorDecoder.decode(new byte[0], 192), String.valueOf(code));
            hashMap.put(ByteXorDecoder.decode(new byte[0], 102), AppInfoRegistry.getInstance().getAppInfo(appType).getPackageName());
            hashMap.put(ByteXorDecoder.decode(new byte[0], 32), AppInfoRegistry.getInstance().getAppInfo(appType).getVersionName());
            hashMap.put(ByteStringDecoder.decode(new byte[0], 83), AppInfoRegistry.getInstance().getAppInfo(appType).getVersionCode());
            hashMap.put(ByteXorDecoder.decode(new byte[0], 160), String.valueOf(appType));
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 101), hashMap), ByteXorDecoder.decode(new byte[0], 28));
            AdReportUtils.sendRequest(adInfo);
        } catch (Exception e) {
            // reporting is best effort, failures are ignored
        }
    }

    /**
     * Both strings are stored as given, with no check. No request id or app id is attached.
     */
    public static void reportSimpleEvent(String first, String second) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 172), ByteXorDecoder.decode(new byte[0], 149));
        hashMap.put(ByteXorDecoder.decode(new byte[0], 142), first);
        hashMap.put(ByteStringDecoder.decode(new byte[0], 201), second);
        AdReportUtils.sendReport(null, null, null, null, hashMap);
    }

    /**
     * Reports the current RuntimeInfo state as a string. The package name is added only when
     * SdkManager already holds a context; before that, the report goes out without it.
     */
    public static void reportRuntimeState() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 53), ByteStringDecoder.decode(new byte[0], 191));
        String state = String.valueOf(RuntimeInfo.INSTANCE.getState());
        hashMap.put(ByteXorDecoder.decode(new byte[0], 25), state);
        // getContext is called again on the next line, so this check assumes the context does not
        // become null between the two calls.
        if (SdkManager.getInstance().getContext() != null) {
            String packageName = SdkManager.getInstance().getContext().getPackageName();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 30), packageName);
        }
        AdReportUtils.sendReport(null, null, null, null, hashMap);
    }

    /**
     * Defaults to mode 1 and the normal result key.
     */
    public static void reportRequestCost(String type, String result, String requestId, String appId) {
        reportRequestCost(type, result, requestId, appId, 1, false);
    }

    /**
     * Reports how long a request took. The start time is parsed back out of requestId, so the id
     * must be one AdReportUtils can parse. For example, if the current time is 1500 ms and the
     * parsed start is 1000, the duration entry is "500". The SDK init state and the mode are also
     * recorded.
     */
    public static void reportRequestCost(String type, String result, String requestId, String appId, int mode, boolean useAlternateKey) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 15), ByteXorDecoder.decode(new byte[0], 220));
        hashMap.put(ByteXorDecoder.decode(new byte[0], 137), type);
        // The screen orientation is added only for one specific type. Calling equals on the
        // decoded constant means a null type simply skips this entry instead of throwing.
        if (ByteXorDecoder.decode(new byte[0], 10).equals(type)) {
            hashMap.put(ByteStringDecoder.decode(new byte[0], 42), String.valueOf(SdkUtils.getScreenOrientation()));
        }
        // The flag picks which of two keys stores result, so exactly one of them is present in
        // each report.
        if (useAlternateKey) {
            hashMap.put(ByteStringDecoder.decode(new byte[0], 37), result);
        } else {
            hashMap.put(ByteStringDecoder.decode(new byte[0], 14), result);
        }
        // time elapsed since the start recorded for this request
        hashMap.put(ByteStringDecoder.decode(new byte[0], 236), String.valueOf(System.currentTimeMillis() - AdReportUtils.parseTimestamp(requestId)));
        hashMap.put(ByteXorDecoder.decode(new byte[0], 185), String.valueOf(SdkManager.getInstance().getInitState()));
        hashMap.put(ByteStringDecoder.decode(new byte[0], 71), String.valueOf(mode));
        AdReportUtils.sendReport(requestId, appId, null, null, hashMap);
    }

    /**
     * Forwards every argument unchanged and passes null for the extras.
     */
    public static void reportAdAction(AdConfig adConfig, int firstValue, int secondValue, int thirdValue, int fourthValue, String firstText, String secondText, int mode) {
        AdReportUtils.reportAdActionWithExtras(adConfig, firstValue, secondValue, thirdValue, fourthValue, firstText, secondText, mode, null);
    }

    /**
     * Unlike reportAdEvent, this method has no null check, so adConfig must be non-null. The
     * report is built as a templated AdInfo and sent via sendRequest.
     */
    public static void reportAdEventDirect(AdConfig adConfig, int code, String message) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 149), ByteStringDecoder.decode(new byte[0], 157));
        String pageType = adConfig.getPageType();
        hashMap.put(ByteXorDecoder.decode(new byte[0], 20), pageType);
        pageType = adConfig.getTitle();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 21), pageType);
        pageType = adConfig.getPackageName();
        hashMap.put(ByteStringDecoder.decode(new byte[0], 48), pageType);
        pageType = String.valueOf(adConfig.getFillCount());
        hashMap.put(ByteXorDecoder.decode(new byte[0], 124), pageType);
        // The settings/interstitial entry is optional here, as in reportAdEventWithMessage.
        if (adConfig.getAdSettings() != null) {
            pageType = adConfig.getAdSettings().getName();
            hashMap.put(ByteXorDecoder.decode(new byte[0], 126), pageType);
        } else if (adConfig.getInterstitialConfig() != null) {
            pageType = adConfig.getInterstitialConfig().getTitle();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 88), pageType);
        }
        AdDetail videoConfig = adConfig.getVideoConfig();
        // The icon URL is stored even when it is null or empty, unlike reportAdEvent, which skips
        // empty URLs.
        if (videoConfig != null) {
            pageType = String.valueOf(videoConfig.getTimestamp());
            hashMap.put(ByteXorDecoder.decode(new byte[0], 162), pageType);
            pageType = videoConfig.getIconUrl();
            hashMap.put(ByteStringDecoder.decode(new byte[0], 51), pageType);
        }
        pageType = String.valueOf(code);
        hashMap.put(ByteStringDecoder.decode(new byte[0], 255), pageType);
        hashMap.put(ByteStringDecoder.decode(new byte[0], 160), message);
        // The app id, request id and page type are also placed directly on the AdInfo, in addition
        // to the map that fills the template.
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[0], 162), hashMap), ByteXorDecoder.decode(new byte[0], 31));
        adInfo.setContent(adConfig.getAppId());
        adInfo.setTitle(adConfig.getRequestId());
        adInfo.setExtra(adConfig.getPageType());
        AdReportUtils.sendRequest(adInfo);
    }
}
