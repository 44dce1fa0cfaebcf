/*
 * Routes an ad click to an opening strategy and returns an int result code to the caller.
 * handleClickWithInterceptor is the entry point: video-type targets take the fallback path, a
 * matching intercept rule opens a vendor page, and otherwise adMode picks a handler. Many handlers
 * first try a back-URL open when the reward config count is 1 and report the outcome. They then
 * fall back to launching an installed app, opening a browser, installing or downloading, or
 * opening a landing page through openByCallType. AdExtraInfo carries position, channel, trace,
 * click type and status through every step, and an optional ClickInterceptor can take over
 * landing-page opening.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdPairInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.download.PackageChecker;
import com.vivo.mobilead.manager.PackageInstallManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 广告点击路由器
 * 根据 adMode 选择对应的点击处理逻辑
 */
public class AdClickRouter {

    /**
     * 点击拦截器
     * 用于控制广告点击行为
     */
    public interface ClickInterceptor {
        /**
         * 是否应该拦截点击行为
         * @param adConfig 广告配置
         * @return true 表示拦截,不执行默认逻辑
         */
        boolean shouldIntercept(AdConfig adConfig);

        /**
         * 替代默认落地页打开逻辑的回调
         * @param adConfig 广告配置
         */
        void onIntercepted(AdConfig adConfig);
    }

    /**
     * 非VIVO手机或视频广告时返回 true
     */
    public static boolean shouldInterceptClick(AdConfig adConfig) {
        // Off vivo devices this returns true before adConfig is read, so a null config is accepted
        // here.
        if (!SystemUtils.isVivoPhone()) {
            return true;
        }

        // On a vivo phone, only a video-type target returns true; a null config or target returns
        // false.
        if (adConfig == null || adConfig.getAdTarget() == null || !adConfig.getAdTarget().isVideoType()) {
            return false;
        }
        return true;
    }

    /**
     * 处理广告点击
     *
     * @param context  上下文
     * @param adConfig 广告配置
     * @param extraInfo 额外信息
     * @param interceptor 点击拦截器
     * @return 点击处理结果码
     */
    public static int handleClickWithInterceptor(Context context, AdConfig adConfig, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        // extraInfo is dereferenced before the null check on adConfig, so callers must always pass
        // a non-null extraInfo.
        String msg = ByteStringDecoder.decode(new byte[]{}, 66);
        msg += extraInfo.adSlotId;
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 109), msg);
        int resultCode = -1;
        // Status starts at -1 on each call; handleClickOnFallbackPath later sets it to 1 before
        // its fallback, so the value shows which route was taken.
        extraInfo.setStatus(-1);
        if (adConfig == null) {
            return resultCode;
        }

        // Video-type targets skip both the intercept check and the adMode switch.
        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().isVideoType()) {
            return handleClickOnFallbackPath(context, adConfig, extraInfo, interceptor);
        }

        // 优先处理设置了指定时刻拦截的情况
        if (isClickIntercepted(context, adConfig, extraInfo.forceOpen)) {
            // An intercepted click opens the vendor page and returns 0 without consulting adMode.
            AdLaunchUtils.launchVivoPage(context, adConfig, extraInfo.positionId);
            return 0;
        }

        // Modes map as follows: 1 tries a back-URL open, then openByCallType. 2, 5, 6 and 12 take
        // the vivo-phone path. 8 tries the deeplink, 9 takes the installed-app or back-URL
        // default, 10 tries openAdUrl, and 11 opens through the feedback config. Any other mode
        // returns -1.
        switch (adConfig.getAdMode()) {
            case 1:
                resultCode = handleClickWithIntent(context, adConfig, extraInfo);
                break;
            case 2:
            case 5:
            case 6:
            case 12:
                resultCode = handleClickOnVivoPhone(context, adConfig, extraInfo, interceptor);
                break;
            case 8:
                resultCode = handleClickWithDeepLink(context, adConfig, extraInfo);
                break;
            case 9:
                resultCode = handleAdClickDefault(context, adConfig, extraInfo);
                break;
            case 10:
                resultCode = handleClickFallback(context, adConfig, extraInfo);
                break;
            case 11:
                resultCode = launchAppOnAndroid10(context, adConfig, extraInfo);
            default:
                break;
        }
        return resultCode;
    }

    /**
     * 处理点击 - 带拦截回调版本
     */
    public static int handleClickWithCallback(Context context, AdConfig adConfig, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        // defaultResult is returned for a null config or a missing video config; past the early
        // returns this method yields 0, 4, -1 or 5.
        int resultCode = extraInfo.defaultResult;
        if (adConfig == null || adConfig.getVideoConfig() == null) {
            return resultCode;
        }
        AdAppInfo app = adConfig.getVideoConfig();
        String url = app.getTitle2();
        String pkg = app.getPackageId();
        // With no download URL there is nothing to fetch, so the interceptor or openByCallType
        // opens a page instead, and 0 is returned.
        if (TextUtils.isEmpty(url)) {
            if (interceptor != null) {
                interceptor.onIntercepted(adConfig);
            } else {
                AdLaunchUtils.openByCallType(context, adConfig, false, extraInfo.backUrlInfo, extraInfo.positionId, extraInfo.callType, extraInfo.channel, extraInfo.count);
            }
            return 0;
        }
        // A forced entry opens the URL directly and returns openUrl's code, 4 on success or -1 on
        // any exception.
        if (app.isForced()) {
            return openUrl(context, adConfig, url);
        }
        // Uses the SDK-wide context rather than the caller's, passing the expected file size to
        // the readiness check.
        boolean isInstall = PackageChecker.isReadyToInstall(SdkManager.getInstance().getContext(), pkg, app.getFileSize());
        boolean isDownloadEnable;
        // Click types 2, 4, 9 and 14 count as explicit download clicks; every other type relies on
        // the per-package download flag.
        switch (extraInfo.clickType) {
            case 9:
            case 2:
            case 4:
            case 14:
                isDownloadEnable = true;
                break;
            default:
                isDownloadEnable = false;
        }
        // For example, click type 3 with downloads disabled for the package and no installable
        // file returns 5 with no action started.
        if (!isDownloadEnable && !AdResourceManager.getInstance().isDownloadEnabled(pkg) && !isInstall) {
            return 5;
        }
        // A ready-to-install package is installed instead of being downloaded again.
        if (isInstall) {
            AdResourceManager.getInstance().install(adConfig);
        } else {
            if (!AdResourceManager.getInstance().isDownloading(pkg)) {
                AdResourceManager.getInstance().startDownload(adConfig, extraInfo.clickType, 0);
            } else {
                // While a download is already running, an explicit download click or render type 0
                // restarts it and reports status 0. Otherwise the page shown depends on adMode.
                int downloadType = adConfig.getRenderType();
                if (isDownloadEnable || downloadType == 0) {
                    AdResourceManager.getInstance().startDownload(adConfig, extraInfo.clickType, 0);
                    AdReportUtils.reportAdStatus(adConfig, 0, "");
                } else {
                    int videoMode = adConfig.getAdMode();
                    String sourceId = adConfig.getAppName();
                    // Mode 2 always gets the forced landing page. Modes 5, 6 and 12 get it only
                    // when the app name is empty, and otherwise go to the interceptor or
                    // openByCallType. Other modes open nothing.
                    if (videoMode == 2) {
                        openLandingPageAsync(context, adConfig, app, true, extraInfo.clickType);
                    } else if (videoMode == 5 || videoMode == 6 || videoMode == 12) {
                        if (TextUtils.isEmpty(sourceId)) {
                            openLandingPageAsync(context, adConfig, app, true, extraInfo.clickType);
                        } else {
                            if (interceptor != null) {
                                interceptor.onIntercepted(adConfig);
                            } else {
                                AdLaunchUtils.openByCallType(context, adConfig, false, extraInfo.backUrlInfo, extraInfo.positionId, extraInfo.callType, extraInfo.channel, extraInfo.count);
                            }
                        }
                    }
                }
            }
        }
        // Every path that reaches here returns 5, whichever action was taken.
        return 5;
    }

    /**
     * 处理点击 - 无回调版本（默认版本）
     * 无拦截，直接执行默认逻辑
     */
    public static int handleClick(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        // Same as the interceptor entry point, with a null interceptor, so landing pages open
        // through openByCallType.
        return handleClickWithInterceptor(context, adConfig, extraInfo, null);
    }

    /**
     * 视频广告的点击事件处理流程
     */
    private static int handleClickOnFallbackPath(Context context, AdConfig adConfig, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        int resultCode;
        // A reward config count of 1 means a back-URL open is tried first. Success returns 1 and
        // reports source 0; failure reports the failure code and message and then continues.
        TagInfo tagInfo = adConfig.getRewardConfig();
        if (tagInfo != null && 1 == tagInfo.getCount()) {
            ClickResult result = AdLaunchUtils.openWithBackUrl(context, adConfig, extraInfo.backUrlInfo, extraInfo.channel);
            if (result.success) {
                resultCode = 1;
                AdReportUtils.reportAdAction(adConfig, 0, 0, "", extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
            } else {
                resultCode = 1;
                AdReportUtils.reportAdAction(adConfig, 1, result.code, result.message, extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
                // Status 1 marks the fallback route before the installed-app, browser or download
                // handling in handleClickOnAndroidN.
                extraInfo.setStatus(1);
                resultCode = handleClickOnAndroidN(context, adConfig, extraInfo, interceptor);
            }
        } else {
            // Without a count-1 reward config, the back-URL attempt is skipped and the method goes
            // straight to the fallback route.
            extraInfo.setStatus(1);
            resultCode = handleClickOnAndroidN(context, adConfig, extraInfo, interceptor);
        }
        return resultCode;
    }

    /**
     * 处理VIVO手机上的点击事件 (ADMODE=2、5、6、12)
     */
    private static int handleClickOnVivoPhone(Context context, AdConfig adConfig, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        int resultCode;
        TagInfo tagInfo = adConfig.getRewardConfig();
        // Starts from defaultResult, but each branch below overwrites it.
        resultCode = extraInfo.defaultResult;
        // This is reached only for modes 2, 5, 6 and 12 of non-video targets. On a vivo phone, a
        // failed back-URL open falls to handleDeepLinkClick; off vivo, the video fallback path is
        // reused.
        boolean isVivoPhone = SystemUtils.isVivoPhone();
        if (isVivoPhone) {
            if (tagInfo != null && 1 == tagInfo.getCount()) {
                ClickResult result = AdLaunchUtils.openWithBackUrl(context, adConfig, extraInfo.backUrlInfo, extraInfo.channel);
                int source;
                if (result.success) {
                    source = 0;
                    resultCode = 1;
                    AdReportUtils.reportAdAction(adConfig, source, 0, "", extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
                } else {
                    source = 1;
                    resultCode = 1;
                    AdReportUtils.reportAdAction(adConfig, source, result.code, result.message, extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
                    resultCode = handleDeepLinkClick(context, adConfig, extraInfo, interceptor);
                }
            } else {
                resultCode = handleDeepLinkClick(context, adConfig, extraInfo, interceptor);
            }
        } else {
            resultCode = handleClickOnFallbackPath(context, adConfig, extraInfo, interceptor);
        }
        return resultCode;
    }

    /**
     * 异步执行落地页任务
     */
    public static void openLandingPageAsync(Context context,
                                            AdConfig adConfig,
                                            AdAppInfo app,
                                            boolean forceOpenLandingPage,
                                            int clickType) {
        // Posts the task to the main thread, so this returns before the landing page opens;
        // forceOpenLandingPage is passed on to LandingPageTask.
        ThreadUtils2.runOnMainThread(new LandingPageTask(forceOpenLandingPage, context, app, adConfig, clickType));
    }

    /**
     * Non-forced variant of openLandingPageAsync.
     */
    public static void openLandingPage(Context context, AdConfig adConfig, AdAppInfo app, int clickType) {
        openLandingPageAsync(context, adConfig, app, false, clickType);
    }

    /**
     * 根据对应的calltype打开广告
     */
    public static int handleClickByType(Context context, AdConfig adConfig, int callType, AdExtraInfo extraInfo) {
        // Returns -1 unless call type 1 either launches an installed app (1) or opens a landing
        // page for a download-enabled package (5).
        int resultCode = -1;
        if (adConfig != null && adConfig.getVideoConfig() != null) {
            AdAppInfo video = adConfig.getVideoConfig();
            String packageName = video.getPackageId();
            if (callType == 1) {
                if (AdLaunchUtils.isPackageInstalled(context, packageName)) {
                    AdLaunchUtils.launchApp(context, packageName, adConfig, extraInfo.positionId, String.valueOf(extraInfo.count), String.valueOf(extraInfo.channel));
                    resultCode = 1;
                } else {
                    if (AdResourceManager.getInstance().isDownloadEnabled(packageName)) {
                        openLandingPage(context, adConfig, video, extraInfo.clickType);
                        resultCode = 5;
                    }
                }
            } else {
                // Any call type other than 1 resets status to -1 and delegates to the URL handler;
                // its return value is not used, so this method returns -1 on that branch.
                extraInfo.setStatus(-1);
                handleAdClickByUrl(context, adConfig, extraInfo);
            }
        }

        return resultCode;
    }

    /**
     * adConfig must not be null, because it is read before any check. Installation is tested using
     * the video config's description value, not its package id.
     */
    public static int handleAdClickDefault(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        AdAppInfo video = adConfig.getVideoConfig();
        TagInfo banner = adConfig.getRewardConfig();
        String s = "";
        int resultCode = -1;
        if (video == null || !AdLaunchUtils.isPackageInstalled(context, video.getDescription())) {
            // With a count-1 reward config, a back-URL open is tried with no back-URL info.
            // Success returns 3 and reports click (2,1); failure sets -1 and reports (2,2) with
            // the message.
            if (banner != null && banner.getCount() == 1) {
                resultCode = 1;
                ClickResult res = AdLaunchUtils.openWithBackUrl(context, adConfig, null, extraInfo.channel);
                if (res != null && res.success) {
                    s = "";
                    resultCode = 3;
                    AdReportUtils.reportAdClick(adConfig, 2, 1, s, extraInfo.positionId);
                } else {
                    s = res.message;
                    resultCode = -1;
                    AdReportUtils.reportAdClick(adConfig, 2, 2, s, extraInfo.positionId);
                }
            }
        } else {
            resultCode = 1;
            AdLaunchUtils.launchApp(context, video.getDescription(), adConfig, extraInfo.positionId, String.valueOf(extraInfo.count), String.valueOf(extraInfo.channel));
        }
        // A -1 result with a non-empty app name becomes 0 after opening through openByCallType.
        // For example, an uninstalled app, no reward config and app name "x" gives -1 first, then
        // 0.
        if (resultCode == -1 && !TextUtils.isEmpty(adConfig.getAppName())) {
            AdLaunchUtils.openByCallType(context, adConfig, false, null, extraInfo.positionId, convertResultCode(extraInfo.resultCode), extraInfo.channel, extraInfo.count);
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * Translates the caller's result code into the call-type code used by openByCallType: 1→1, 3→2
     * and 4→3. Anything else, including 2 and 0, gives -1.
     */
    private static int convertResultCode(int resultCode) {
        if (resultCode == 1) {
            return 1;
        }
        if (resultCode == 3) {
            return 2;
        }
        if (resultCode == 4) {
            return 3;
        }
        return -1;
    }

    /**
     * An installed package launches and returns 1. An enabled entry tries the browser and returns
     * 1 if it opens. A browser failure or a disabled entry goes to the package/download handler. A
     * null config returns defaultResult.
     */
    public static int handleAdClickByUrl(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        String packageName;
        if ((adConfig != null) && (adConfig.getVideoConfig() != null)) {
            int resultCode = extraInfo.defaultResult;
            AdAppInfo video = adConfig.getVideoConfig();
            packageName = video.getPackageId();
            boolean installed = AdLaunchUtils.isPackageInstalled(context, packageName);
            if (installed) {
                AdLaunchUtils.launchApp(context, packageName, adConfig, extraInfo.positionId, String.valueOf(extraInfo.count), String.valueOf(extraInfo.channel));
                return 1;
            } else if (video.isEnabled()) {
                if (!AdLaunchUtils.openBrowser(context, adConfig, packageName, extraInfo.positionId)) {
                    return handleAdClickByPackage(context, adConfig, extraInfo);
                }
                return 1;
            } else {
                return handleAdClickByPackage(context, adConfig, extraInfo);
            }
        } else {
            return extraInfo.defaultResult;
        }
    }

    /**
     * Mirrors the download logic of handleClickWithCallback with two differences. An empty URL
     * returns defaultResult without opening anything, and the landing page here is never forced.
     */
    public static int handleAdClickByPackage(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        int resultCode = extraInfo.defaultResult;
        if (adConfig != null && adConfig.getVideoConfig() != null) {
            AdAppInfo video = adConfig.getVideoConfig();
            String url = video.getTitle2();
            String packageName = video.getPackageId();
            if (TextUtils.isEmpty(url)) {
                return resultCode;
            }
            if (video.isForced()) {
                return openUrl(context, adConfig, url);
            }
            boolean installed = PackageChecker.isReadyToInstall(SdkManager.getInstance().getContext(), packageName, video.getFileSize());
            boolean isDownloadEnable;
            switch (extraInfo.clickType) {
                case 9:
                case 2:
                case 4:
                case 14:
                    isDownloadEnable = true;
                    break;
                default:
                    isDownloadEnable = false;
            }
            // If none of the three conditions holds, nothing is started, yet 5 is still returned
            // below.
            if (isDownloadEnable || AdResourceManager.getInstance().isDownloadEnabled(packageName) || installed) {
                if (installed) {
                    AdResourceManager.getInstance().install(adConfig);
                } else {
                    if (!AdResourceManager.getInstance().isDownloading(packageName)) {
                        AdResourceManager.getInstance().startDownload(adConfig, extraInfo.clickType, 0);
                    } else {
                        int downloadType = adConfig.getRenderType();
                        // When a download is already running, a non-explicit click with a non-zero
                        // render type shows the landing page. Otherwise the download is restarted
                        // and status 0 is reported.
                        if (!isDownloadEnable && downloadType != 0) {
                            openLandingPageAsync(context, adConfig, video, false, extraInfo.clickType);
                        } else {
                            AdResourceManager.getInstance().startDownload(adConfig, extraInfo.clickType, 0);
                            AdReportUtils.reportAdStatus(adConfig, 0, "");
                        }
                    }
                }
            }

            // Any non-null config with a non-empty, non-forced URL ends with 5.
            resultCode = 5;
        }
        return resultCode;
    }

    private static int openUrl(Context context, AdConfig adConfig, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, 131), uri);
            // NEW_TASK is required to start an activity from a Context that may not be an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The report has its own try, so a failed report cannot turn a started activity into
            // the -1 result.
            try {
                AdReportUtils.reportAdStatus(adConfig, 0, "");
            } catch (Exception e) {

            }
            // 4 marks a direct URL open; any exception while parsing or starting the activity
            // falls through to -1.
            return 4;
        } catch (Exception ex) {

        }
        return -1;
    }

    private static int launchAppOnAndroid10(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        // With no feedback pair info, the code stays 0, so the method returns 0 without reporting
        // and without a fallback open.
        AdPairInfo pairInfo = adConfig.getFeedbackConfig();
        int resultCode = 0;
        String msg = "";
        if (pairInfo != null) {
            PackageInstallManager pkgMgr = PackageInstallManager.getInstance(context);
            // Each failed gate sets a distinct code: not allowed 1, not available 3, empty label
            // 2, open failed 4. A successful open reports source 0 and returns 1.
            if (pkgMgr.isAllowed(adConfig.getSourceId())) {
                if (pkgMgr.isAvailable()) {
                    if (TextUtils.isEmpty(pairInfo.label)) {
                        msg = ByteXorDecoder.decode(new byte[]{}, 178);
                        resultCode = 2;
                    } else {
                        // Android 10 上先通过启动意图拉起指定应用
                        try {
                            // Runs only on API 29. It starts the launcher component of another
                            // package first; any exception here, including a missing launch
                            // intent, is logged, and the open below still runs.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                                Intent clearIntent = context.getPackageManager().getLaunchIntentForPackage(ByteXorDecoder.decode(new byte[]{}, 185));
                                Intent goalIntent = new Intent(ByteXorDecoder.decode(new byte[]{}, 155));
                                goalIntent.addCategory(ByteXorDecoder.decode(new byte[]{}, 15));
                                goalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                goalIntent.setComponent(clearIntent.getComponent());
                                context.startActivity(goalIntent);
                            }
                        } catch (Exception exception) {
                            String exceptionMsg = exception.getMessage();
                            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 249), exceptionMsg);
                        }
                        if (pkgMgr.open(pairInfo)) {
                            AdReportUtils.reportAdAction(adConfig, 0, 0, "", extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
                            return 1;
                        }
                        msg = ByteStringDecoder.decode(new byte[]{}, 198);
                        resultCode = 4;
                    }
                } else {
                    msg = ByteXorDecoder.decode(new byte[]{}, 99);
                    resultCode = 3;
                }
            } else {
                msg = ByteXorDecoder.decode(new byte[]{}, 65);
                resultCode = 1;
            }
        }
        // Any failure code is reported with source 1, then openByCallType shows a fallback page,
        // and the method returns 0. For example, an unavailable manager reports code 3 and then
        // returns 0.
        if (resultCode != 0) {
            AdReportUtils.reportAdAction(adConfig, 1, resultCode, msg, extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
            resultCode = 0;
            AdLaunchUtils.openByCallType(context, adConfig, false, extraInfo.backUrlInfo, extraInfo.positionId, convertResultCode(extraInfo.resultCode), extraInfo.channel, extraInfo.count);
        }

        return resultCode;
    }

    /**
     * 打开deeplink
     */
    private static int openDeepLink(Context context, AdConfig ad, int callType, int adStyle,
                                    String adSlotId, String ieURL, int resultCode, int channel) {
        // The caller passes its own resultCode, positionId and traceId into callType, adSlotId and
        // ieURL. The resultCode parameter is the fallback result used when the deeplink cannot
        // open.
        TagInfo banner = ad.getRewardConfig();
        int result = 1;
        String msg = null;
        // The deeplink URI comes from the reward config name, and only a count of 1 enables it.
        // Success leaves msg empty, so no error is reported and 1 is returned.
        if (null != banner && 1 == banner.getCount()) {
            msg = "";
            try {
                Intent localIntent = new Intent(ByteStringDecoder.decode(new byte[]{}, 5));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setData(Uri.parse(banner.getName()));
                AdLaunchUtils.putAdExtras(localIntent, ad);
                context.startActivity(localIntent);
                AdReportUtils.reportAdEvent(ad, 0, adSlotId, callType, adStyle, ieURL);
            } catch (Exception e) {
                msg = ByteStringDecoder.decode(new byte[]{}, 209);
                AdReportUtils.reportAdEvent(ad, 1, adSlotId, callType, adStyle, ieURL);
                result = resultCode;
            }
        } else {
            // Without a count-1 reward config, the fallback result is returned and an error is
            // reported.
            msg = ByteStringDecoder.decode(new byte[]{}, 203);
            result = resultCode;
        }

        // The deeplink error report is sent only when msg is non-empty, which excludes the success
        // path.
        if (!TextUtils.isEmpty(msg)) {
            AdReportUtil.reportDeeplinkError(ad, msg, String.valueOf(channel));
        }
        return result;
    }

    /**
     * 处理deeplink点击
     */
    private static int handleClickWithDeepLink(Context context, AdConfig ad, AdExtraInfo extraInfo) {
        TagInfo banner = ad.getRewardConfig();
        int resultCode = extraInfo.defaultResult;
        // With a count-1 config, a back-URL open is tried first. If it fails, openDeepLink retries
        // with the same config's name as the URI, and its result becomes the return value.
        if (null != banner && 1 == banner.getCount()) {
            resultCode = 1;
            ClickResult result = AdLaunchUtils.openWithBackUrl(context, ad, extraInfo.backUrlInfo, extraInfo.channel);

            if (result.success) {
                int source = 0;
                resultCode = 1;
                AdReportUtils.reportAdAction(ad, source, 0, "", extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
            } else {
                resultCode = 1;
                AdReportUtils.reportAdAction(ad, 1, result.code, result.message, extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
                resultCode = openDeepLink(context, ad, extraInfo.resultCode, extraInfo.adStyle, extraInfo.positionId, extraInfo.traceId, extraInfo.defaultResult, extraInfo.channel);
            }
        } else {
            // Without a count-1 config, openDeepLink returns defaultResult and reports the
            // missing-config error.
            resultCode = openDeepLink(context, ad, extraInfo.resultCode, extraInfo.adStyle, extraInfo.positionId, extraInfo.traceId, extraInfo.defaultResult, extraInfo.channel);
        }
        return resultCode;
    }

    public static int handleClickDefaultDeepLink(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        // Runs the installed-app, browser or download fallback with no interceptor.
        return handleClickOnAndroidN(context, adConfig, extraInfo, null);
    }

    private static int handleClickWithIntent(Context context, AdConfig ad, AdExtraInfo extraInfo) {
        int resultCode;
        TagInfo banner = ad.getRewardConfig();
        // A successful back-URL open returns 1. A failure is reported, and both the failure and
        // the missing config end in openByCallType with the converted code and return 0.
        if (null != banner && 1 == banner.getCount()) {
            ClickResult result = AdLaunchUtils.openWithBackUrl(context, ad, extraInfo.backUrlInfo, extraInfo.channel);
            if (result.success) {
                resultCode = 1;
                AdReportUtils.reportAdAction(ad, 0, 0, "", extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);
            } else {
                resultCode = 1;
                AdReportUtils.reportAdAction(ad, 1, result.code, result.message, extraInfo.positionId, extraInfo.resultCode, extraInfo.adStyle, extraInfo.traceId);

                AdLaunchUtils.openByCallType(context, ad, false, extraInfo.backUrlInfo, extraInfo.positionId, convertResultCode(extraInfo.resultCode), extraInfo.channel, extraInfo.count);
                resultCode = 0;
            }
        } else {
            AdLaunchUtils.openByCallType(context, ad, false, extraInfo.backUrlInfo, extraInfo.positionId, convertResultCode(extraInfo.resultCode), extraInfo.channel, extraInfo.count);
            resultCode = 0;
        }
        return resultCode;
    }

    private static int handleClickFallback(Context context, AdConfig adConfig, AdExtraInfo extraInfo) {
        int resultCode;
        // Success returns 1 and reports click (3,1); failure reports (3,2) and returns 0. Unlike
        // the other handlers, this passes extraInfo.forceOpen to openByCallType.
        ClickResult result = AdLaunchUtils.openAdUrl(context, adConfig, extraInfo.backUrlInfo, extraInfo.channel);
        if (result.success) {
            resultCode = 1;
            AdReportUtils.reportAdClick(adConfig, 3, 1, "", extraInfo.positionId);
        } else {
            resultCode = 1;
            AdReportUtils.reportAdClick(adConfig, 3, 2, result.message, extraInfo.positionId);
            resultCode = 0;
            AdLaunchUtils.openByCallType(context, adConfig, extraInfo.forceOpen, extraInfo.backUrlInfo, extraInfo.positionId, convertResultCode(extraInfo.resultCode), extraInfo.channel, extraInfo.count);
        }

        return resultCode;
    }

    private static int handleDeepLinkClick(Context context, AdConfig ad, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        int resultCode = extraInfo.defaultResult;
        int adMode = ad.getAdMode();
        AdDetail adDetail = ad.getVideoConfig();
        // The empty default lets the install check run even without a video config; the launch
        // itself is then guarded by the null check.
        String packageName = "";
        if (adDetail != null) {
            packageName = adDetail.getPackageId();
        }
        if (AdLaunchUtils.isPackageInstalled(context, packageName)) {
            if (adDetail != null) {
                AdLaunchUtils.launchApp(context, adDetail.getPackageId(), ad, extraInfo.positionId, String.valueOf(extraInfo.count), String.valueOf(extraInfo.channel));
                // An installed app is launched, the launch is reported, and 1 is returned.
                AdReportUtil.reportAppOpened(ad, ByteStringDecoder.decode(new byte[]{}, 149), String.valueOf(extraInfo.channel));
                resultCode = 1;
            }
        } else {
            boolean isH5Mode = adMode == 5 || adMode == 6;
            // The interceptor is asked only when the app is not installed. Returning true stops
            // here with 0 and opens nothing.
            if (interceptor != null && interceptor.shouldIntercept(ad)) {
                return 0;
            }
            // Inside this branch adMode is 2, so isH5Mode is false. The condition is therefore
            // true, openAdLink runs and 2 is returned.
            if (adMode == 2) {
                if (ad.getVideoConfig() == null || ad.getVideoConfig().getStatus() != 1 || !isH5Mode) {
                    AdLaunchUtils.openAdLink(context, ad, extraInfo);
                    return 2;
                }
                AdLaunchUtils.openByCallType(context, ad, false, extraInfo.backUrlInfo, extraInfo.positionId, extraInfo.callType, extraInfo.channel, extraInfo.count);
            } else {
                // Modes 5, 6 and 12 open through openByCallType with the raw extraInfo.callType
                // and return 0.
                AdLaunchUtils.openByCallType(context, ad, false, extraInfo.backUrlInfo, extraInfo.positionId, extraInfo.callType, extraInfo.channel, extraInfo.count);
            }
            resultCode = 0;
        }
        return resultCode;
    }

    /**
     * 处理点击 - Android N的适配
     * 根据判断手机是否安装相应的应用，安装--跳转应用,未安装--打开落地页
     */
    public static int handleClickOnAndroidN(Context context, AdConfig adConfig, AdExtraInfo extraInfo, ClickInterceptor interceptor) {
        // A null config or missing video config returns defaultResult. An installed package
        // launches and returns 1.
        if ((adConfig != null) && (adConfig.getVideoConfig() != null)) {
            int resultCode = extraInfo.defaultResult;
            AdAppInfo video = adConfig.getVideoConfig();
            String packageName = video.getPackageId();
            boolean installed = AdLaunchUtils.isPackageInstalled(context, packageName);
            if (installed) {
                resultCode = 1;
                AdLaunchUtils.launchApp(context, packageName, adConfig, extraInfo.positionId, String.valueOf(extraInfo.count), String.valueOf(extraInfo.channel));
            } else {
                // An enabled entry, or an API level below 24, opens the browser (result 1). If the
                // browser fails, openByCallType runs and 0 is returned.
                if (video.isEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    resultCode = 1;
                    if (!AdLaunchUtils.openBrowser(context, adConfig, packageName, extraInfo.positionId)) {
                        AdLaunchUtils.openByCallType(context, adConfig, false, extraInfo.backUrlInfo, extraInfo.positionId, extraInfo.callType, extraInfo.channel, extraInfo.count);
                        resultCode = 0;
                    }
                } else {
                    // Everything else goes to the download, install and landing-page logic, and
                    // its code is returned.
                    resultCode = handleClickWithCallback(context, adConfig, extraInfo, interceptor);
                }
            }
            return resultCode;
        } else {
            return extraInfo.defaultResult;
        }
    }

    /**
     * 判断是否需要拦截当前广告点击行为
     */
    public static boolean isClickIntercepted(Context context, AdConfig ad, boolean forceOpen) {
        // 1. VIVO手机且配置了拦截
        boolean isClickInterceptAd = SystemUtils.isVivoPhone()
                && ad != null
                && ad.getAdTarget() != null
                && ad.getAdTarget().getButtonText() == 1;

        // 2. 应用未安装且时机匹配时拦截
        if (isClickInterceptAd) {
            // Intercepting requires a non-empty package id that is not installed; an installed or
            // unknown package is never intercepted.
            if (ad.getVideoConfig() != null && !TextUtils.isEmpty(ad.getVideoConfig().getPackageId()) && !AdLaunchUtils.isPackageInstalled(context, ad.getVideoConfig().getPackageId())) {
                // The comparison parses as (startTime == 1) == forceOpen. Start time 2 always
                // matches, and 1 matches only when forceOpen is true. Any other value matches only
                // when forceOpen is false; for example, start time 0 with forceOpen false gives
                // false == false, which returns true.
                if (ad.getAdTarget().getStartTime() == 2 ||
                        ad.getAdTarget().getStartTime() == 1 == forceOpen) {
                    return true;
                }
            }
        }
        return false;
    }

}
