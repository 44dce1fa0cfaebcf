package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.AdTarget;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.net.HttpUtils;

/**
 * 广告上报工具类
 */
public class AdReportUtils {

    /**
     * 广告上报
     *
     * @param config      广告参数对象
     * @param subLoadCode 大于0时才上报
     */
    public static void reportAdInfo(AdConfig config, int loadCode, int subLoadCode, int responseNum, String adKey, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 31));
        params.put(ByteXorDecoder.decode(new byte[]{}, 137), message);
        String pkg = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 60), pkg);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 49), appName);
        String versionName = AdDisplayUtils.getVersionName(config);
        params.put(ByteXorDecoder.decode(new byte[]{}, 206), versionName);
        String jifei = String.valueOf(config.getFillCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 23), jifei);
        String loadCodeStr = String.valueOf(loadCode);
        params.put(ByteXorDecoder.decode(new byte[]{}, 107), loadCodeStr);
        if (subLoadCode > 0) {
            String subLoadCodeStr = String.valueOf(subLoadCode);
            params.put(ByteStringDecoder.decode(new byte[]{}, 52), subLoadCodeStr);
        }
        String extraValue = String.valueOf(config.getExtra() == null? -1 : config.getExtra().getValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), extraValue);
        String responseNumStr = String.valueOf(responseNum);
        params.put(ByteXorDecoder.decode(new byte[]{}, 75), responseNumStr);
        String template = ByteStringDecoder.decode(new byte[]{}, 92);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(template, params), ByteXorDecoder.decode(new byte[]{}, 221));
        info.setContent(config.getAppId());
        info.setTitle(config.getSlotId());
        info.setMessage(adKey);
        info.setExtra(message);
        sendReport(info);
    }

    public static void reportAdDetail(String key, AdConfig config, int status, int code, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 112));
        params.put(ByteXorDecoder.decode(new byte[]{}, 44), key);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 136), appName);
        String pkgName = config.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 183), pkgName);
        String statusStr = String.valueOf(status);
        params.put(ByteXorDecoder.decode(new byte[]{}, 211), statusStr);
        if (status == 0) {
            String curPageNum = message;
            params.put(ByteStringDecoder.decode(new byte[]{}, 212), curPageNum);
            String oriPageNum = String.valueOf(code);
            params.put(ByteXorDecoder.decode(new byte[]{}, 150), oriPageNum);
        }
        AdLandingInfo dynamicConfig = config.getDynamicConfig();
        if (dynamicConfig != null) {
            String dyAppName = dynamicConfig.getAppName();
            params.put(ByteStringDecoder.decode(new byte[]{}, 148), dyAppName);
            String dyIconUrl = dynamicConfig.getIconUrl();
            params.put(ByteStringDecoder.decode(new byte[]{}, 200), dyIconUrl);
            String type = String.valueOf(dynamicConfig.getLinkType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 252), type);
        }
        String template = ByteStringDecoder.decode(new byte[]{}, 22);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(template, params), ByteXorDecoder.decode(new byte[]{}, 204));
        info.setContent(config.getAppId());
        info.setTitle(config.getSlotId());
        info.setExtra(key);
        sendReport(info);
    }

    /**
     * 替换落地链接中的占位符后上报
     */
    public static void reportPlayUrl(AdConfig config, boolean isPreload, int code, int jumpType, String successUrl) {
        if (config != null && !TextUtils.isEmpty(config.getLandingUrl())) {
            String playUrl = config.getLandingUrl();
            if (!isPreload) {
                if (playUrl.contains(ByteStringDecoder.decode(new byte[]{}, 95))) {
                    int jumpCode = (jumpType < 1 || jumpType > 3) ? 10001 : jumpType;
                    playUrl = playUrl.replace(ByteStringDecoder.decode(new byte[]{}, 133), HttpUtils.urlEncode(String.valueOf(jumpCode)));
                }
            } else {
                if (config.getHeight() == 2 && (code <= 0 || code > config.getWidth())) {
                    playUrl = playUrl.contains(ByteXorDecoder.decode(new byte[]{}, 228)) ? playUrl.replace(ByteXorDecoder.decode(new byte[]{}, 177), HttpUtils.urlEncode(String.valueOf(10001))) : playUrl;
                }
            }
            if (playUrl.contains(ByteXorDecoder.decode(new byte[]{}, 106))) {
                String playCode = String.valueOf(code);
                playUrl = playUrl.replace(ByteStringDecoder.decode(new byte[]{}, 21), HttpUtils.urlEncode(playCode));
            }
            AdInfo info = new AdInfo(playUrl, ByteStringDecoder.decode(new byte[]{}, 207));
            info.setWidth(1);
            info.setHeight(1);
            info.setMessage(successUrl);
            info.setModel(AdInteraction.DEFAULT);
            info.setExtra(config.getPageType());
            sendReport(info);
        }
    }

    public static void reportTimedEvent(AdConfig config, String key, String fromPkg, int type, int status, int incentiveType, int interactionType, long operTime) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 149));
        params.put(ByteXorDecoder.decode(new byte[]{}, 216), fromPkg);
        String id = String.valueOf(type);
        params.put(ByteXorDecoder.decode(new byte[]{}, 71), id);
        String status_str = String.valueOf(status);
        params.put(ByteXorDecoder.decode(new byte[]{}, 130), status_str);
        String i_type = String.valueOf(incentiveType);
        params.put(ByteStringDecoder.decode(new byte[]{}, 187), i_type);
        String int_type = String.valueOf(interactionType);
        params.put(ByteStringDecoder.decode(new byte[]{}, 164), int_type);
        params.put(ByteStringDecoder.decode(new byte[]{}, 55), key);
        String o_time = String.valueOf(operTime);
        params.put(ByteXorDecoder.decode(new byte[]{}, 32), o_time);
        AdTarget target = config.getAdTarget();
        if (target != null) {
            long time;
            if (config.isDataLoaded()) {
                time = System.currentTimeMillis() - config.getLastRequestTime();
            } else {
                time = target.getAdLevel();
            }
            String adlevel = String.valueOf(time);
            params.put(ByteXorDecoder.decode(new byte[]{}, 44), adlevel);
        }
        String temp = ByteXorDecoder.decode(new byte[]{}, 197);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteStringDecoder.decode(new byte[]{}, 200));
        info.setExtra(fromPkg);
        sendReport(info);
    }

    public static void reportAdBasic(AdConfig adConfig, String currentTime, int loadCode) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 18), ByteXorDecoder.decode(new byte[]{}, 191));
        String pageType = adConfig.getPageType();
        params.put(ByteXorDecoder.decode(new byte[]{}, 166), pageType);
        String code = String.valueOf(loadCode);
        params.put(ByteXorDecoder.decode(new byte[]{}, 102), code);
        String title = adConfig.getTitle();
        params.put(ByteStringDecoder.decode(new byte[]{}, 196), title);
        String pkgName = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 163), pkgName);
        AdLandingInfo dynamicConfig = adConfig.getDynamicConfig();
        if (adConfig.getAdMode() != 5 && adConfig.getAdMode() != 12) {
            if (dynamicConfig != null) {
                String sdkAppName = dynamicConfig.getReportUrl();
                params.put(ByteXorDecoder.decode(new byte[]{}, 63), sdkAppName);
            }
        } else {
            String appName = adConfig.getAppName();
            params.put(ByteXorDecoder.decode(new byte[]{}, 17), appName);
        }
        String payType = String.valueOf(adConfig.getFillCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 62), payType);
        String grant = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 112), grant);
        if (adConfig.getBannerConfig() != null) {
            String playName = adConfig.getBannerConfig().getName();
            params.put(ByteXorDecoder.decode(new byte[]{}, 90), playName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String appTitle = adConfig.getInterstitialConfig().getTitle();
            params.put(ByteStringDecoder.decode(new byte[]{}, 172), appTitle);
        }
        reportEvent(adConfig.getSlotId(), adConfig.getAppId(), currentTime, null, params);
    }

    public static void reportAdPlay(AdConfig adConfig, String currentTime , String errorCode, String errorMsg, String downLoadUrl) {
        if (adConfig == null) {
            return;
        }
        TagInfo reward = adConfig.getRewardConfig();
        int isAutoDown = reward != null && 1 == reward.getCount() ? 1 : 0;
        AdPermissionInfo interstitial = adConfig.getInterstitialConfig();
        AdPlayConfig banner = adConfig.getBannerConfig();
        String title = interstitial != null ? interstitial.getTitle() : "";
        String playName = banner != null ? banner.getName() : title;
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 147), ByteStringDecoder.decode(new byte[]{}, 157));
        String pageType = adConfig.getPageType();
        params.put(ByteXorDecoder.decode(new byte[]{}, 66), pageType);
        params.put(ByteXorDecoder.decode(new byte[]{}, 5), errorCode);
        String appName = adConfig.getTitle();
        params.put(ByteStringDecoder.decode(new byte[]{}, 236), appName);
        String pkgName = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 240), pkgName);
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), playName);
        String adMode = String.valueOf(adConfig.getAdMode());
        params.put(ByteStringDecoder.decode(new byte[]{}, 191), adMode);
        String autoDown = String.valueOf(isAutoDown);
        params.put(ByteXorDecoder.decode(new byte[]{}, 18), autoDown);
        params.put(ByteXorDecoder.decode(new byte[]{}, 254), errorMsg);
        params.put(ByteXorDecoder.decode(new byte[]{}, 215), downLoadUrl);
        reportEvent(adConfig.getSlotId(), adConfig.getAppId(), currentTime, null, params);
    }

    public static void reportDelayedEvent(String sdkVersion, String pkgName, String appName, int ueStatus, int requestResult, int costTime, int dbDataCount, int callBackCount, int timeoutCount, boolean containSuccessCallBack) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteXorDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 89));
                params.put(ByteStringDecoder.decode(new byte[]{}, 58), appName);
                String uestatus = String.valueOf(ueStatus);
                params.put(ByteStringDecoder.decode(new byte[]{}, 246), uestatus);
                String cost = String.valueOf(costTime);
                params.put(ByteStringDecoder.decode(new byte[]{}, 163), cost);
                String reqstatus = String.valueOf(requestResult);
                params.put(ByteStringDecoder.decode(new byte[]{}, 115), reqstatus);
                if (containSuccessCallBack) {
                    String dataCount = String.valueOf(dbDataCount);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 164), dataCount);
                } else {
                    String dataCount = String.valueOf(dbDataCount);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 147), dataCount);
                }
                String callcount = String.valueOf(callBackCount);
                params.put(ByteStringDecoder.decode(new byte[]{}, 99), callcount);
                if (timeoutCount != -1) {
                    String timeout = String.valueOf(timeoutCount);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 46), timeout);
                }
                String delay = String.valueOf(System.currentTimeMillis() - parseTimestamp(pkgName));
                params.put(ByteStringDecoder.decode(new byte[]{}, 243), delay);
                String temp = ByteXorDecoder.decode(new byte[]{}, 178);
                AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteXorDecoder.decode(new byte[]{}, 11));
                info.setContent(sdkVersion);
                info.setTitle(pkgName);
                info.setExtra(appName);
                sendRequest(info);
            }
        });
    }

    public static void reportTimedEventAsync(String sdkVersion, String pkgName, String appName, int aok, int ack, int operation, int dataStatus, int cbPackage, boolean containSuccessCallBack) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 70));
                params.put(ByteXorDecoder.decode(new byte[]{}, 67), appName);
                String aokStr = String.valueOf(aok);
                params.put(ByteXorDecoder.decode(new byte[]{}, 129), aokStr);
                String operationStr = String.valueOf(operation);
                params.put(ByteStringDecoder.decode(new byte[]{}, 224), operationStr);
                String ackStr = String.valueOf(ack);
                params.put(ByteStringDecoder.decode(new byte[]{}, 223), ackStr);
                if (containSuccessCallBack) {
                    String status = String.valueOf(dataStatus);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 98), status);
                } else {
                    String status = String.valueOf(dataStatus);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 220), status);
                }
                String cbPackageStr = String.valueOf(cbPackage);
                params.put(ByteStringDecoder.decode(new byte[]{}, 80), cbPackageStr);
                String delay = String.valueOf(System.currentTimeMillis() - parseTimestamp(pkgName));
                params.put(ByteStringDecoder.decode(new byte[]{}, 168), delay);
                String temp = ByteStringDecoder.decode(new byte[]{}, 137);
                AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteStringDecoder.decode(new byte[]{}, 190));
                info.setContent(sdkVersion);
                info.setTitle(pkgName);
                info.setExtra(appName);
                sendRequest(info);
            }
        });
    }

    private static void sendReport(AdInfo info) {
        if (info == null) return;
        AdDatabaseManager.getInstance().insert(info);
        ReportManager.getInstance().report(info);
    }

}
