/*
 * Turns an ad's configuration into an Android launch and reports how it went. It can build a
 * deep-link intent, launch an installed app, open a page through a Uri built with Uri.Builder,
 * start the in-SDK VivoADSDKWebView activity, or hand a URL to a browser. openAdLink chooses
 * between openLinkUrl and openAppWithParams, and both of those fall back to openByCallType, which
 * uses the config's priority to pick the WebView or openUrlWithFallback. The deep-link paths parse
 * the target, narrow it with restrictToBrowsable, look up a target package and attach putAdExtras
 * before starting it. The only shared state is ecprKeyword, which is set once when the class
 * loads.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;

import com.app.prefs.ConfigStore;
import com.vivo.ad.callback.ClickCallback;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.lifecycle.AppLifecycleMonitor;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.util.tracker.PageKeyTracker;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.web.VivoADSDKWebView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;

import org.json.JSONObject;

/**
 * All members are static, and ecprKeyword is the only field. Callers use the methods directly.
 */
public class AdLaunchUtils {
    /**
     * Computed once at class load. startWebViewWithType checks whether an ad's app name contains
     * it, and when it does the WebView intent gets one extra boolean flag.
     */
    public static final String ecprKeyword;

    static {
        byte[] keyBytes2 = new byte[]{};

        byte[] keyBytes3 = new byte[]{};
        // Takes one ByteStringDecoder result and replaces every occurrence of a second result with
        // a third, using a plain String.replace, not a regex.
        ecprKeyword = ByteStringDecoder.decode(keyBytes2, 124).replace(ByteStringDecoder.decode(keyBytes3, 120), ByteStringDecoder.decode(new byte[]{}, 152));
    }
    /**
     * Returns -1 when the package is not installed: the NameNotFoundException is swallowed and the
     * initial value survives. It reads the int versionCode field of PackageInfo.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
                versionCode = pkgInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return versionCode;
    }

    /**
     * Nests the parsed jsonString as a JSON object value under one key of a new object and returns
     * that object serialized. If parsing fails for any reason, the failure is logged and the empty
     * outer object comes back as "{}".
     */
    private static String wrapJsonObject(String jsonString) {
        JSONObject object = new JSONObject();
        try {
            JSONObject iconUrlValue = new JSONObject(jsonString);
            object.put(ByteXorDecoder.decode(new byte[]{}, 195), iconUrlValue);

        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 57), e);
        }
        String jsString = object.toString();
        LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 235) + jsString);
        return jsString;
    }
    /**
     * Tries the view-style intent in one fixed package, and on ActivityNotFoundException retries
     * the same intent in a second package. A failure on the retry, or any other exception,
     * propagates to the caller.
     */
    private static void openUriInPackage(Context context,
                                         String uri) throws Exception {
        Intent intent = new Intent(ByteXorDecoder.decode(new byte[]{}, 6));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
        // Activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            intent.setData(Uri.parse(uri));
            intent.setPackage(ByteXorDecoder.decode(new byte[]{}, 34));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(ByteXorDecoder.decode(new byte[]{}, 199));
            context.startActivity(intent);
        }
    }
    /**
     * Maps the URL's scheme to a package through AdWebViewClient.schemePackages. Returns null for
     * a scheme that is not in the table and for any exception while parsing.
     */
    private static String getSchemePackage(String url) {
        Uri uri;
        String scheme = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
            if (!AdWebViewClient.schemePackages.containsKey(scheme)) {
                return null;
            }
            return AdWebViewClient.schemePackages.get(scheme);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Opens a page in a fixed package using a Uri that carries the app name, a fixed parameter
     * and, when present, the video config's download URL. A successful start is reported as click
     * type 4 with result 1, and any exception as result 2.
     */
    public static void launchVivoPage(Context context, AdConfig adsObject, String reportCode) {
        try {
            Intent intent = new Intent();
            Uri.Builder builder = new Uri.Builder()
                    .scheme(ByteXorDecoder.decode(new byte[]{}, 184))
                    .authority(ByteXorDecoder.decode(new byte[]{}, 30))
                    .appendQueryParameter(ByteStringDecoder.decode(new byte[]{}, 169), adsObject.getAppName())
                    .appendQueryParameter(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 144));
            String downloadUrl = "";
            if (adsObject != null && adsObject.getVideoConfig() != null) {
                downloadUrl = adsObject.getVideoConfig().getDownloadUrl();
            }
            // The download-URL parameter is added only when the URL is non-empty, so an empty
            // value never appears in the query.
            if (!TextUtils.isEmpty(downloadUrl)) {
                builder.appendQueryParameter(ByteXorDecoder.decode(new byte[]{}, 205), downloadUrl);
            }
            Uri uri = builder.build();
            intent.setPackage(ByteXorDecoder.decode(new byte[]{}, 33));
            intent.setData(uri);
            context.startActivity(intent);
            AdReportUtils.reportAdClick(adsObject, 4, 1, "", reportCode);
        } catch (Exception e) {
            AdReportUtils.reportAdClick(adsObject, 4, 2, "", reportCode);
        }
    }
    /**
     * Returns false without asking PackageManager when the context is null or the name is empty.
     * Otherwise it returns true exactly when getPackageInfo succeeds, and only logs a missing
     * package.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {

        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 116) + pkgName + ByteXorDecoder.decode(new byte[]{}, 142));
        }
        return packageInfo != null;
    }
    /**
     * Fills the strategy's URL template with the mute state, appends a time suffix and starts the
     * result in a fixed package. The caller, openAdLink, ensures the template is non-empty, and
     * extraInfo must be non-null. A failure is reported with a truncated message and then falls
     * back to openAppWithParams.
     */
    private static void openLinkUrl(Context context, AdConfig adsObject, AdExtraInfo extraInfo) {
        if (adsObject == null || adsObject.getAdStrategy() == null) {
            return;
        }
        String url = adsObject.getAdStrategy().getUrlTemplate();
        int adType = adsObject.getAdStrategy() == null ? 0 : adsObject.getAdStrategy().getType();
        // replaceAll treats the placeholder as a regex. For any strategy type other than 1 the
        // mute value is "1" or "0", and type 1 uses two other decoded values instead.
        if (adType != 1) {
            url = url.replaceAll(ByteXorDecoder.decode(new byte[]{}, 188), extraInfo.mute ? String.valueOf(1) : String.valueOf(0));
        } else {
            url = url.replaceAll(ByteXorDecoder.decode(new byte[]{}, 176), extraInfo.mute ? ByteStringDecoder.decode(new byte[]{}, 184) : ByteXorDecoder.decode(new byte[]{}, 16));
        }
        // Adds a suffix plus System.currentTimeMillis(), so each launch URL carries the time it
        // was built.
        url = url + ByteXorDecoder.decode(new byte[]{}, 102) + System.currentTimeMillis();
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(ByteStringDecoder.decode(new byte[]{}, 168));
            context.startActivity(intent);
            // The report is click type 2, result 1 on success. The catch below reports result 2
            // with the exception message.
            AdReportUtils.reportAdClick(adsObject, 2, 1, "", extraInfo.reportCode);
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 229), ByteXorDecoder.decode(new byte[]{}, 251), e);
            AdReportUtils.reportAdClick(adsObject, 2, 2, truncateMessage(e.getMessage()), extraInfo.reportCode);
            openAppWithParams(context, adsObject, extraInfo, adsObject.getVideoConfig());
        }
    }
    /**
     * Strings longer than 128 characters are cut to their first 127. A 200-character message
     * becomes 127 characters, while one of exactly 128 is returned whole. Null and empty strings
     * pass through unchanged.
     */
    private static String truncateMessage(String str) {
        return !TextUtils.isEmpty(str) && str.length() > 128 ? str.substring(0, 127) : str;
    }

    /**
     * Tries openUriInPackage, which itself tries two packages, and if that throws, sends a generic
     * intent with no package so that any handler may take it. Nothing is reported on success.
     */
    public static void openUrlWithFallback(Context context, String url, AdConfig adsObject, int reportCode) {
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 99), ByteXorDecoder.decode(new byte[]{}, 224));
        String errorCode = null;
        try {
            openUriInPackage(context, url);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 144));
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                // errorCode stays null when the first attempt succeeds and becomes "" when the
                // generic intent succeeds. TextUtils.isEmpty treats both as success below.
                errorCode = "";
            } catch (ActivityNotFoundException e2) {
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 189));
                errorCode = ByteStringDecoder.decode(new byte[]{}, 158);
            } catch (Exception e2) {
                LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 198), ByteXorDecoder.decode(new byte[]{}, 164) + e2);
                errorCode = ByteStringDecoder.decode(new byte[]{}, 214);
            }
        }
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        // Reached only when the generic intent also failed. errorCode then holds a separate code
        // for a missing activity and for any other exception.
        AdReportUtil.reportAdClick(adsObject, errorCode, String.valueOf(reportCode));
    }
    /**
     * Passes a null url, so the target comes only from the reward config's name inside
     * openIntentUrlWithResult.
     */
    public static ClickResult openWithBackUrl(Context context, AdConfig adConf, BackUrlInfo backUrlInfo, int reportCode) {
        return openIntentUrlWithResult(context, null, adConf, backUrlInfo, reportCode);
    }
    /**
     * Positions are 1-based. For b=5 (binary 101), pos=3 computes 5>>2=1 and returns true, while
     * pos=2 computes 5>>1=2, then 2&1=0, and returns false.
     */
    public static boolean isBitSet(int b, int pos) {
        return getBit(b, pos) != 0;
    }
    /**
     * Same as startWebViewWithType with clickFrom fixed at 1.
     */
    public static void startWebView(Context context, AdConfig adConfig, boolean forbidDownload, boolean isDefaultBrowser, BackUrlInfo backInfo, String reportCode, int requestCode, int channelCode, int isFloat, boolean allowShowLock, String shareText, int screenOrientation, boolean isPreLoad) {
        startWebViewWithType(context, adConfig, forbidDownload, isDefaultBrowser, backInfo, reportCode, requestCode, channelCode,
                isFloat, allowShowLock, shareText, screenOrientation, isPreLoad, 1);
    }
    /**
     * Packs the ad config and every flag into extras on an explicit intent for VivoADSDKWebView
     * and starts it. Any failure is logged and reported through reportAdFail with channelCode as
     * the string argument.
     */
    public static void startWebViewWithType(Context context, AdConfig adConfig, boolean forbidDownload, boolean isDefaultBrowser, BackUrlInfo backInfo, String reportCode, int requestCode, int channelCode, int isFloat, boolean allowShowLock, String shareText, int screenOrientation, boolean isPreLoad, int clickFrom) {
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 44), ByteStringDecoder.decode(new byte[]{}, 197));
        try {
            Intent intent = new Intent(context, VivoADSDKWebView.class);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 143), adConfig);
            // The extra flag is added only when the app name is non-null and contains ecprKeyword.
            // It is never set to false explicitly.
            if (adConfig != null && adConfig.getAppName() != null && adConfig.getAppName().contains(ecprKeyword)) {
                intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 45), true);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 101), channelCode);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 59), forbidDownload);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 24), isDefaultBrowser);
            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 191), backInfo);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 93), isFloat);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 117), reportCode);

            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 102), allowShowLock);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 146), shareText);
            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 7), screenOrientation);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 179), isPreLoad);
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 217), clickFrom);
            // requestCode is only logged here, and it is passed on as a string extra only for
            // source type 9 below.
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{119, 113, 80, 69, 111, 102, 75, 65, 52, 57, 107, 61, 10}, 178) + requestCode);
            if(adConfig != null && adConfig.getSourceType() == 9){
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 26), String.valueOf(requestCode));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 185), ByteXorDecoder.decode(new byte[]{}, 72), e);
            AdReportUtil.reportAdFail(adConfig, ByteStringDecoder.decode(new byte[]{}, 74), String.valueOf(channelCode));
        }

    }
    /**
     * Returns false when PowerManager reports the screen off, when the view is null, or on any
     * exception. Otherwise it returns view.isShown(). If the system service lookup returns null,
     * the screen check is skipped.
     */
    public static boolean isViewVisible(Context context, View view) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 149));
            if (pm != null) {
                LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 211), ByteStringDecoder.decode(new byte[]{}, 242) + pm.isScreenOn());
                // isScreenOn is checked before the view, so a shown view on a dark screen still
                // counts as not visible.
                if (!pm.isScreenOn()) {
                    return false;
                }
            }
            if (view == null) {
                return false;
            }
            return view.isShown();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Starts the package's launch intent, wrapped in a chooser when a ConfigStore value equals a
     * fixed string. Each outcome is reported through reportAdPlay with a status of success, start
     * failure or missing launch intent.
     */
    public static void launchApp(Context context, String pkg, AdConfig adsObject, String reportCode,
                                 String adType, String mediaId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        String errorCode = "";
        if (intent != null) {
            try {
                String chooser = ConfigStore.getConfigValue(ByteXorDecoder.decode(new byte[]{}, 182));
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 31) + chooser);
                if (ByteXorDecoder.decode(new byte[]{}, 212).equals(chooser)) {
                    intent = Intent.createChooser(intent, "");
                }
                context.startActivity(intent);
                AdReportUtils.reportAdPlay(adsObject, reportCode, adType, ByteStringDecoder.decode(new byte[]{}, 79), mediaId);
            } catch (Exception ex) {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 115), "" + ex.getMessage());
                AdReportUtils.reportAdPlay(adsObject, reportCode, adType, ByteXorDecoder.decode(new byte[]{}, 186), mediaId);
                errorCode = ByteStringDecoder.decode(new byte[]{}, 189);
            }
        } else {
            AdReportUtils.reportAdPlay(adsObject, reportCode, adType, ByteXorDecoder.decode(new byte[]{}, 133), mediaId);
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 183), ByteXorDecoder.decode(new byte[]{}, 119) + pkg);
            errorCode = ByteStringDecoder.decode(new byte[]{}, 218);
        }
        // Only the two failure branches set errorCode, so reportAdShowWithSource runs only for
        // failures, with mediaId as its source.
        if (!TextUtils.isEmpty(errorCode)) {
            AdReportUtil.reportAdShowWithSource(adsObject, errorCode, String.valueOf(mediaId));
        }
    }
    /**
     * Uses the SDK manager's global context. It silently does nothing when that context or the
     * name is missing, when the package has no launch intent, or when starting throws.
     */
    public static void launchPackage(String pkgName) {
        if (SdkManager.getInstance().getContext() == null || TextUtils.isEmpty(pkgName)) {
            return;
        }
        try {
            Context context = SdkManager.getInstance().getContext();
            Intent it = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (it == null) {
                return;
            }
            context.startActivity(it);
        } catch (Exception e) {
        }
    }
    /**
     * Entry point for an ad click. It needs a non-null config with a video config. Without a
     * strategy URL template it goes straight to openAppWithParams, and otherwise to openLinkUrl,
     * which falls back to openAppWithParams if its start fails.
     */
    public static void openAdLink(Context context, AdConfig adsObject, AdExtraInfo extraInfo) {
        if (adsObject == null || adsObject.getVideoConfig() == null) {
            return;
        }
        AdAppInfo videoConfig = adsObject.getVideoConfig();
        if (adsObject.getAdStrategy() == null || TextUtils.isEmpty(adsObject.getAdStrategy().getUrlTemplate())) {
            openAppWithParams(context, adsObject, extraInfo, videoConfig);
        } else {
            openLinkUrl(context, adsObject, extraInfo);
        }
    }

    /**
     * Opens a page in a fixed app, passing a parameter map as an extra. If that app is not
     * installed, cannot resolve the intent or throws, it falls back to openByCallType with no back
     * URL, isFullScreen -1 and channelCode 1.
     */
    private static void openAppWithParams(Context context, AdConfig adsObject, AdExtraInfo extraInfo,
                                          AdAppInfo videoConfig) {
        if (videoConfig == null) {
            return;
        }
        if (adsObject == null) {
            return;
        }
        // The installation check comes first, so a missing app goes to openByCallType without
        // building the intent or reporting an error code.
        if (!AdLaunchUtils.isPackageInstalled(context, ByteXorDecoder.decode(new byte[]{}, 15))) {
            AdLaunchUtils.openByCallType(context, adsObject, false, null, extraInfo.reportCode,
                    -1, extraInfo.requestCode, 1);
            return;
        }
        String sourceId = videoConfig.getSourceId();
        String errorCode = "";
        try {
            Intent intent = new Intent();


            Uri.Builder builder = new Uri.Builder()
                    .scheme(ByteStringDecoder.decode(new byte[]{}, 28))
                    .authority(ByteStringDecoder.decode(new byte[]{}, 165))
                    .appendQueryParameter(ByteStringDecoder.decode(new byte[]{}, 71), sourceId);
            Uri uri = builder.build();
            intent.setPackage(ByteXorDecoder.decode(new byte[]{}, 127));
            intent.setData(uri);

            HashMap<String, Object> kvs = new HashMap<String, Object>();
            kvs.put(ByteStringDecoder.decode(new byte[]{}, 152), String.valueOf(videoConfig.getVersionCode()));
            kvs.put(ByteXorDecoder.decode(new byte[]{}, 203), Boolean.toString(true));
            kvs.put(ByteXorDecoder.decode(new byte[]{}, 228), ByteStringDecoder.decode(new byte[]{}, 98));

            kvs.put(ByteStringDecoder.decode(new byte[]{}, 172), String.valueOf(6151));

            // channelCode is stored as it is, not converted to a string like the other values.
            kvs.put(ByteXorDecoder.decode(new byte[]{}, 127), extraInfo.channelCode);

            if (!TextUtils.isEmpty(videoConfig.getPackageName())) {
                kvs.put(ByteXorDecoder.decode(new byte[]{}, 94), videoConfig.getPackageName());
            }

            // The icon value goes through wrapJsonObject, so invalid JSON still yields "{}" rather
            // than failing the launch.
            kvs.put(ByteStringDecoder.decode(new byte[]{}, 230), wrapJsonObject(videoConfig.getIconUrl2()));
            kvs.put(ByteXorDecoder.decode(new byte[]{}, 56), videoConfig.getDownloadUrl());

            long currentTime = System.currentTimeMillis();
            // Both keys get the same timestamp, taken once, so the two values always match.
            kvs.put(ByteStringDecoder.decode(new byte[]{}, 81), String.valueOf(currentTime));
            kvs.put(ByteStringDecoder.decode(new byte[]{}, 40), String.valueOf(currentTime));


            String pageKey = adsObject.getPageKey();
            if (!TextUtils.isEmpty(pageKey)) {
                kvs.put(ByteXorDecoder.decode(new byte[]{}, 179), pageKey);
            }

            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 89), kvs);

            // Resolving first means a missing handler takes its own error code and fallback path
            // instead of ending in the catch below.
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);

                // Runs only after a successful start: the monitor's package receiver is registered
                // and the source id is cached, then the click is reported as type 1 with result 1.
                AppLifecycleMonitor.getInstance().registerPackageReceiver();
                AppLifecycleMonitor.getInstance().addCacheEntry(sourceId);

                AdReportUtils.reportAdClick(adsObject, 1, 1, "", extraInfo.reportCode);
                if (!TextUtils.isEmpty(pageKey)) {
                    PageKeyTracker.getInstance().track(pageKey);
                }
            } else {
                errorCode = ByteXorDecoder.decode(new byte[]{}, 211);
                AdLaunchUtils.openByCallType(context, adsObject, false, null, extraInfo.reportCode, -1, extraInfo.requestCode, 1);
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 246), ByteXorDecoder.decode(new byte[]{}, 140), e);
            errorCode = ByteStringDecoder.decode(new byte[]{}, 181);
            AdLaunchUtils.openByCallType(context, adsObject, false, null, extraInfo.reportCode, -1, extraInfo.requestCode, 1);
        }
        // errorCode is set only on the unresolved and exception paths, so reportAdShow, with
        // requestCode as a string, fires only for failures.
        if (!TextUtils.isEmpty(errorCode)) {
            AdReportUtil.reportAdShow(adsObject, errorCode, String.valueOf(extraInfo.requestCode));
        }
    }

    /**
     * Prepends a fixed prefix to url and starts the resulting intent in a new task. Success
     * returns true without reporting, and any exception reports click type 1 with result 2 and
     * returns false.
     */
    public static boolean openBrowser(Context context, AdConfig adsObject, String url, String reportCode) {
        try {
            Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 143), Uri.parse(ByteXorDecoder.decode(new byte[]{}, 43) + url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AdReportUtils.reportAdClick(adsObject, 1, 2, truncateMessage(e.getMessage()), reportCode);
            return false;
        }
    }

    /**
     * Chooses the fallback by priority: 1 opens the WebView, 2 opens the config's app name as a
     * URL through openUrlWithFallback, and any other value is reported as a failure. adsObject
     * must be non-null. Arguments reach startWebView by position: isFullScreen fills its
     * requestCode slot, requestCode fills channelCode, and channelCode fills isFloat.
     */
    public static void openByCallType(Context context, AdConfig adsObject, boolean forbidDownload, BackUrlInfo backUrlInfo, String reportCode,
                                      int isFullScreen, int requestCode, int channelCode) {
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 158) + adsObject.getPriority());
        switch (adsObject.getPriority()) {
            case 1:
                startWebView(context, adsObject, forbidDownload, false, backUrlInfo, reportCode, isFullScreen, requestCode,
                        channelCode, false, "", -1, false);
                break;
            case 2:
                openUrlWithFallback(context, adsObject.getAppName(), adsObject, requestCode);
                break;
            default:
                AdReportUtil.reportAdFail(adsObject, ByteXorDecoder.decode(new byte[]{}, 203), String.valueOf(requestCode));
                break;
        }
    }
    /**
     * The callback form of the deep-link launch. The target is the reward config's name, so the
     * reward config must be non-null. Callback codes are 1 for a bad URI, 6 for no scheme or host,
     * 2 for an installed but unresolved app, 3 for an app that is not installed, 5 when nothing
     * was started and 4 when starting throws.
     */
    public static void openIntentUrl(Context context, AdConfig adsObject, BackUrlInfo backUrlInfo, ClickCallback clickCallback, int reportCode) {
        Intent intent = null;
        String errorCode = "";
        String targetUrl = adsObject.getRewardConfig().getName();
        try {
            intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 154), ByteXorDecoder.decode(new byte[]{}, 158), e);
            clickCallback.onError(1, ByteXorDecoder.decode(new byte[]{}, 237));
            errorCode = ByteStringDecoder.decode(new byte[]{}, 158);
        }
        if (intent != null) {
            restrictToBrowsable(intent);
            // The back-URL substituted string is used only to look up the target package. The
            // intent keeps the data parsed from targetUrl.
            String targetUrlWithBackUrl = replaceBackUrl(targetUrl, backUrlInfo);
            ResolveInfo appInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (appInfo == null) {
                String scheme = "";
                String host = "";
                Uri uri = intent.getData();
                if (uri != null) {
                    scheme = uri.getScheme();
                    host = uri.getHost();
                }
                // A URI without both a scheme and a host is code 6. Otherwise, whether the package
                // named by AdInfoUtils.getAdTitle is installed decides between code 2 and code 3.
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    clickCallback.onError(6, ByteStringDecoder.decode(new byte[]{}, 92));
                    errorCode = ByteXorDecoder.decode(new byte[]{}, 94);
                } else {
                    boolean pkgExist = AdLaunchUtils.isPackageInstalled(context, AdInfoUtils.getAdTitle(adsObject));
                    if (pkgExist) {
                        clickCallback.onError(2, ByteXorDecoder.decode(new byte[]{}, 84));
                        errorCode = ByteXorDecoder.decode(new byte[]{}, 88);
                    } else {
                        clickCallback.onError(3, ByteStringDecoder.decode(new byte[]{}, 148));
                        errorCode = ByteXorDecoder.decode(new byte[]{}, 177);
                    }
                }
                LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 81), ByteXorDecoder.decode(new byte[]{}, 45));
            } else {
                String targetPackage = getSchemePackage(targetUrlWithBackUrl);
                if (intent != null && !TextUtils.isEmpty(targetPackage)) {
                    intent.setPackage(targetPackage);
                }
                AdLaunchUtils.putAdExtras(intent, adsObject);
                // setFlags replaces every flag already on the intent, including any that parseUri
                // added, with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 135));
                try {
                    String chooser = ConfigStore.getConfigValue(ByteXorDecoder.decode(new byte[]{}, 153));
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 21), ByteStringDecoder.decode(new byte[]{}, 216) + chooser);
                    if (ByteXorDecoder.decode(new byte[]{}, 55).equals(chooser)) {
                        intent = Intent.createChooser(intent, "");
                    }
                    // The cast requires an Activity context. Any other context throws
                    // ClassCastException, which the catch reports as code 4. startActivityIfNeeded
                    // returns false when the calling activity would itself handle the intent.
                    if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                        clickCallback.onSuccess();
                    } else {
                        clickCallback.onError(5, ByteXorDecoder.decode(new byte[]{}, 214));
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 250), ByteStringDecoder.decode(new byte[]{}, 147));
                        errorCode =  ByteXorDecoder.decode(new byte[]{}, 70);
                    }
                } catch (Exception e) {
                    clickCallback.onError(4, ByteStringDecoder.decode(new byte[]{}, 77));
                    LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 248), e);
                    errorCode = ByteStringDecoder.decode(new byte[]{}, 82);
                }
            }
        }
        // Only failure branches set errorCode, so reportAdClose fires only for failures, with
        // reportCode as a string.
        if (!TextUtils.isEmpty(errorCode)) {
            AdReportUtil.reportAdClose(adsObject, errorCode, String.valueOf(reportCode));
        }
    }
    /**
     * An empty app name fails at once with code 6. Otherwise the app name is URL-encoded after a
     * fixed prefix and passed on, though a non-empty reward config name still overrides that URL.
     * An exception returns a new, untouched ClickResult.
     */
    public static ClickResult openAdUrl(Context context, AdConfig adConfig, BackUrlInfo backUrlInfo, int reportCode) {
        ClickResult result = new ClickResult();
        if (adConfig == null || TextUtils.isEmpty(adConfig.getAppName())) {
            result.success = false;
            result.code = 6;
            result.message = ByteXorDecoder.decode(new byte[]{}, 226);
            return result;
        }
        try {
            String targetUrl = ByteXorDecoder.decode(new byte[]{}, 126).concat(URLEncoder.encode(adConfig.getAppName(), ByteStringDecoder.decode(new byte[]{}, 108)));
            result = openIntentUrlWithResult(context, targetUrl, adConfig, backUrlInfo, reportCode);
        } catch (Exception e) {

        }
        return result;
    }
    /**
     * 解析并打开广告链接，同步返回结果
     */
    public static ClickResult openIntentUrlWithResult(Context context, String url, AdConfig adsObject, BackUrlInfo backUrlInfo, int reportCode) {
        // The success path never writes to result, so a successful launch returns whatever a
        // freshly built ClickResult holds. Only failure branches set success, code and message.
        ClickResult result = new ClickResult();
        Intent intent = null;
        String errorCode = "";
        TagInfo targetRewardConfig = adsObject.getRewardConfig();
        String targetUrl = url;
        // A non-empty reward config name always wins over the url argument.
        if (targetRewardConfig != null && !TextUtils.isEmpty(targetRewardConfig.getName())) {
            targetUrl = targetRewardConfig.getName();
        }
        try {
            intent = Intent.parseUri(targetUrl, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 45), ByteStringDecoder.decode(new byte[]{}, 159), e);
            errorCode = ByteStringDecoder.decode(new byte[]{}, 88);
            result.success = false;
            result.code = 6;
            result.message = ByteStringDecoder.decode(new byte[]{}, 19);
        } catch (Exception e) {

        }
        if (intent != null) {
            // Must run before resolveActivity so that resolution uses only the narrowed intent.
            restrictToBrowsable(intent);
            String targetUrlWithBackUrl = replaceBackUrl(targetUrl, backUrlInfo);
            ResolveInfo appInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (appInfo == null) {
                result.success = false;
                LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 198));
                String scheme = "";
                String host = "";
                Uri uri = intent.getData();
                if (uri != null) {
                    scheme = uri.getScheme();
                    host = uri.getHost();
                }
                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    // Codes match openIntentUrl: 6 for no scheme or host, 2 when the titled
                    // package is installed but unresolved, and 3 when it is not installed.
                    result.code = 6;
                    result.message = ByteXorDecoder.decode(new byte[]{}, 11);
                    errorCode = ByteXorDecoder.decode(new byte[]{}, 99);
                } else {
                    boolean pkgExist = AdLaunchUtils.isPackageInstalled(context, AdInfoUtils.getAdTitle(adsObject));
                    if (pkgExist) {
                        result.code = 2;
                        result.message = ByteXorDecoder.decode(new byte[]{}, 167);
                        errorCode = ByteStringDecoder.decode(new byte[]{}, 104);
                    } else {
                        result.code = 3;
                        result.message = ByteXorDecoder.decode(new byte[]{}, 17);
                        errorCode = ByteXorDecoder.decode(new byte[]{}, 120);
                    }
                }
            } else {
                // When the scheme is in the package table, the intent is pinned to that package.
                // Otherwise any browsable handler may take it.
                String targetPackage = getSchemePackage(targetUrlWithBackUrl);
                if (!TextUtils.isEmpty(targetPackage)) {
                    intent.setPackage(targetPackage);
                }
                AdLaunchUtils.putAdExtras(intent, adsObject);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                LogUtils.logVerbose(ByteStringDecoder.decode(new byte[]{}, 13), ByteStringDecoder.decode(new byte[]{}, 148));
                try {
                    // Needs an Activity context, because a ClassCastException lands in the catch
                    // as code 4. A false return, meaning nothing new was started, is code 5.
                    if (!((Activity) context).startActivityIfNeeded(intent, -1)) {
                        result.success = false;
                        result.code = 5;
                        result.message = ByteXorDecoder.decode(new byte[]{}, 84);
                        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 68), ByteXorDecoder.decode(new byte[]{}, 128));
                        errorCode = ByteXorDecoder.decode(new byte[]{}, 76);
                    }
                } catch (Exception e) {
                    result.success = false;
                    result.code = 4;
                    result.message = ByteStringDecoder.decode(new byte[]{}, 175);
                    LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 53), e);
                    errorCode = ByteXorDecoder.decode(new byte[]{}, 112);
                }
            }
        }
        if (!TextUtils.isEmpty(errorCode)) {
            AdReportUtil.reportAdClose(adsObject, errorCode, String.valueOf(reportCode));
        }
        return result;
    }
    /**
     * Adds CATEGORY_BROWSABLE and clears both component and selector, so a parsed URI cannot name
     * an explicit component and only activities that accept browsable intents can match.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }
    /**
     * Returns null unchanged. The back URL is substituted only when the URL contains the first
     * marker and backUrlInfo has a non-empty back URL. The button name is substituted only after
     * that, when a second marker is present and the name is non-empty.
     */
    private static String replaceBackUrl(String url, BackUrlInfo backUrlInfo) {
        String targetUrl = url;
        if (targetUrl == null) {
            return targetUrl;
        }
        if (targetUrl.contains(ByteXorDecoder.decode(new byte[]{}, 118))) {
            if (backUrlInfo != null && !TextUtils.isEmpty(backUrlInfo.getBackUrl())) {
                try {
                    String backParam = "";
                    // A back URL lacking the checked substring gets a fixed suffix appended before
                    // encoding. Either way the result is URL-encoded with the decoded charset
                    // name.
                    if (backUrlInfo.getBackUrl().contains(ByteStringDecoder.decode(new byte[]{}, 58))) {
                        backParam = URLEncoder.encode(backUrlInfo.getBackUrl(), ByteXorDecoder.decode(new byte[]{}, 110));
                    } else {
                        backParam = URLEncoder.encode(backUrlInfo.getBackUrl() + ByteXorDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 63));
                    }
                    targetUrl = targetUrl.replace(ByteXorDecoder.decode(new byte[]{}, 158), backParam);
                } catch (UnsupportedEncodingException e) {
                    // On an encoding failure the failure is logged and targetUrl keeps its
                    // unsubstituted form, but the button-name step still runs.
                    LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 123), ByteStringDecoder.decode(new byte[]{}, 1), e);
                }
                if (targetUrl.contains(ByteXorDecoder.decode(new byte[]{}, 156))) {
                    if (!TextUtils.isEmpty(backUrlInfo.getBtnName())) {
                        try {
                            // The button name is cut to width 10 by TextWidthUtil before
                            // URL-encoding. A failure is logged and leaves the placeholder in
                            // place.
                            String subStr = TextWidthUtil.truncateToWidth(backUrlInfo.getBtnName(), 10);
                            targetUrl = targetUrl.replace(ByteStringDecoder.decode(new byte[]{}, 163), URLEncoder.encode(subStr, ByteStringDecoder.decode(new byte[]{}, 236)));
                        } catch (Exception e) {
                            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[]{}, 231), ByteXorDecoder.decode(new byte[]{}, 221), e);
                        }
                    }

                }
            }
        }
        return targetUrl;
    }
    /**
     * Joins appId and title with a separator, Base64-encodes the result, URL-encodes that and
     * stores it as one extra. A null config adds nothing.
     */
    public static void putAdExtras(Intent intent, AdConfig adsObject) {
        if (adsObject != null) {
            String adInfoStr = adsObject.getAppId() + ByteStringDecoder.decode(new byte[]{}, 157) + adsObject.getTitle();
            adInfoStr = HttpUtils.urlEncode(HttpUtils.base64Encode(adInfoStr));
            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 143), adInfoStr);
        }
    }

    /**
     * bit is 1-based, so bit=1 reads the lowest bit. For b=6 (binary 110), bit=1 gives 0 and bit=2
     * gives 1. Java uses only the low five bits of an int shift count, so bit=0 shifts by 31 and
     * reads the sign bit.
     */
    public static int getBit(int b, int bit) {
        return (b >> (bit - 1)) & 0x1;
    }

}
