package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.config.SdkConfig;
import com.vivo.mobilead.model.AdExtraInfo;

public class AdReportUtils {
    public static void reportEvent(AdConfig adConfig, int retryCount, int i, int count, int requestCostTime, String traceId, String adUnitId, int requestStrategy, Map<String, String> extra) {
        if (adConfig == null) {
            return;
        }
        adConfig.setLastShowTime(System.currentTimeMillis());
        Map<String, String> map0 = new HashMap();
        if (extra != null) {
            map0.putAll(extra);
        }

        map0.put(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 181));
        map0.put(ByteStringDecoder.decode(new byte[]{}, 230), traceId);
        String vAppInstallSourceMd = adConfig.getPackageName();
        map0.put(ByteXorDecoder.decode(new byte[]{}, 30), vAppInstallSourceMd);
        String vAppSourceName = adConfig.getTitle();
        map0.put(ByteStringDecoder.decode(new byte[]{}, 228), vAppSourceName);
        AdPlayConfig appConfig = adConfig.getAdSettings();
        if (appConfig != null) {
            String vAppName = adConfig.getAdSettings().getName();
            map0.put(ByteXorDecoder.decode(new byte[]{}, 225), vAppName);
            String appIsShield = String.valueOf(1);
            map0.put(ByteXorDecoder.decode(new byte[]{}, 96), appIsShield);
        } else if (adConfig.getInterstitialConfig() != null) {
            String vAppName = adConfig.getInterstitialConfig().getName();
            map0.put(ByteXorDecoder.decode(new byte[]{}, 237), vAppName);
        }

        String adFillCount = String.valueOf(adConfig.getFillCount());
        map0.put(ByteXorDecoder.decode(new byte[]{}, 94), adFillCount);
        String eventStatus = String.valueOf(retryCount);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 71), eventStatus);
        String adRetry = String.valueOf(i);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 224), adRetry);
        String adReRetry = String.valueOf(count);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 221), adReRetry);
        String adDisFinish = String.valueOf(requestCostTime);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 211), adDisFinish);
        String adPos = String.valueOf(requestStrategy);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 195), adPos);
        String adStyle = String.valueOf(SdkConfig.mode);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 185), adStyle);
        if (adConfig.hasRewarded()) {
            AdMaterialInfo material = adConfig.getPrimary();
            if (material != null && material.isMaterialReady()) {
                String adTit = material.getTitle();
                String encodeAdTit = Base64.encodeToString(adTit.getBytes(), Base64.NO_WRAP);
                map0.put(ByteStringDecoder.decode(new byte[]{}, 210), encodeAdTit);
            }
        }
        // targeting values 1 and 2 are reported as 2 and 3, anything else as 1
        int vPageType = 1;
        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().getTargeting() != null) {
            int age = adConfig.getAdTarget().getTargeting().getValue();
            if (age == 1 || age == 2) {
                vPageType = age + 1;
            }
        }
        String pageType = String.valueOf(vPageType);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 28), pageType);
        String refInterVal = String.valueOf(adConfig.getInterval());
        map0.put(ByteXorDecoder.decode(new byte[]{}, 77), refInterVal);
        String clickCode = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getType());
        map0.put(ByteStringDecoder.decode(new byte[]{}, 45), clickCode);

        AdLandingInfo dynamic = adConfig.getDynamicConfig();
        if (dynamic != null && dynamic.isInitialized() && dynamic.isEnabled()) {
            map0.put(ByteStringDecoder.decode(new byte[]{}, 5), dynamic.getAppName());
            map0.put(ByteXorDecoder.decode(new byte[]{}, 153), dynamic.getIconUrl());
            map0.put(ByteStringDecoder.decode(new byte[]{}, 229), String.valueOf(dynamic.getLinkType()));
        }

        long curTime = System.currentTimeMillis();
        long reqCostTime = curTime - parseTimestamp(adConfig.getRequestId());
        String reqCost = String.valueOf(reqCostTime);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 220), reqCost);
        long adCostTime = curTime - adConfig.getStartTimeValue();
        String adCost = String.valueOf(adCostTime);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 196), adCost);
        AdMapFiller.fill(adConfig, map0);
        AdInfo adInfo = new AdInfo(AdInfo.buildData(ByteStringDecoder.decode(new byte[]{}, 70), map0), ByteXorDecoder.decode(new byte[]{}, 167));
        adInfo.setAppId(adConfig.getAppId());
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setAdUnitId(adUnitId);
        adInfo.setReportType(adConfig.getReportType());
        adInfo.setTraceId(traceId);
        sendReport(adInfo);
    }


    public static void reportWithCode(String token, String slot, String vivoAppId, int result, String appId, String errMsg, String traceId, String vSDKVer, String appDomain, boolean isSendApi) {
        reportDetail(token, slot, vivoAppId, String.valueOf(result), appId, errMsg, traceId, vSDKVer, appDomain, -999, 1, isSendApi);
    }

    public static void reportDetail(String token, String slot, String vivoAppId, String result, String appId, String errMsg, String traceId, String vSDKVer, String appDomain, int strategy, int rc, boolean isNative) {
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 130), ByteXorDecoder.decode(new byte[]{}, 245));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 68), token);
        if (isNative) {
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 34), TextUtils.isEmpty(result) ? ByteStringDecoder.decode(new byte[]{}, 136) : result);
        } else {
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 208), result);
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 207), vivoAppId);
        }
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 176), slot);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 48), errMsg);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 72), appId);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 45), appDomain);
        // -999 means no strategy was given
        if (-999 != strategy) {
            String token1 = String.valueOf(strategy);
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 177), token1);
        }
        String reqCost = String.valueOf(System.currentTimeMillis() - parseTimestamp(vSDKVer));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 38), reqCost);
        String token2 = String.valueOf(getReportDelay(token));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 44), token2);
        String minShow = String.valueOf(rc);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 69), minShow);
        sendReport2(vSDKVer, traceId, null, null, reportParamsMap);
    }


    /**
     * Parses the leading timestamp of the given id.
     *
     * @param traceId id whose first segment is a timestamp
     * @return the timestamp, or -1 if it is missing or not a number
     */
    public static long parseTimestamp(String traceId) {

        if (TextUtils.isEmpty(traceId)) {
            return -1;
        }
        String[] split = traceId.split(ByteStringDecoder.decode(new byte[]{}, 1));
        if (split != null && split.length > 0 && !TextUtils.isEmpty(split[0])) {
            try {
                return Long.parseLong(split[0]);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public static void reportStatus(AdConfig adData, int status) {
        if (adData == null) {
            return;
        }
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 51));
        String pageType = adData.getPageType();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 123), pageType);
        String vAppInstallSourceMd = adData.getPackageName();
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 9), vAppInstallSourceMd);
        String vApptitle = adData.getTitle();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 56), vApptitle);
        if (adData.getAdSettings() != null) {
            String appName = adData.getAdSettings().getName();
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 91), appName);
        } else if (adData.getInterstitialConfig() != null) {
            String appName = adData.getInterstitialConfig().getName();
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 189), appName);

        }
        String adClickType = String.valueOf(adData.getExtra().getType());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 49), adClickType);
        String adRefInterval = String.valueOf(adData.getInterval());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 236), adRefInterval);
        String adFillCount = String.valueOf(adData.getFillCount());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 133), adFillCount);
        String adStatus = String.valueOf(status);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 141), adStatus);
        AdInfo report = new AdInfo(AdInfo.buildData(ByteXorDecoder.decode(new byte[]{}, 76), reportParamsMap), ByteStringDecoder.decode(new byte[]{}, 113));
        report.setRequestId(adData.getRequestId());
        sendReport(report);
    }

    public static void reportDuration(AdConfig adConfig, String videoDuration, String appId, String traceId, String requestId, long adShowTimeDuration, long adCostTime, long reqCostTime) {
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 66));
        String adStrategy = String.valueOf(adConfig.getFillCount());
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 155), adStrategy);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 211), appId);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 253), videoDuration);
        String vAppInstallSourceMd = adConfig.getPackageName();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 160), vAppInstallSourceMd);
        String adShowTime = String.valueOf(adShowTimeDuration);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 216), adShowTime);
        String adWaitTime = String.valueOf(adCostTime);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 16), adWaitTime);
        String reqSendTime = String.valueOf(reqCostTime);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 49), reqSendTime);

        if (adConfig.getAdSettings() != null) {
            String appName = adConfig.getAdSettings().getName();
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 86), appName);
        }
        sendReport2(requestId, traceId, null, null, reportParamsMap);
    }


    public static void reportAdDetail(AdConfig adData, AdExtraInfo adsExtInfo) {
        if (adData == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 106));
        String vAppInstallSourceMd = adData.getPackageName();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 63), vAppInstallSourceMd);
        if (adData.getAdSettings() != null) {
            String appName = adData.getAdSettings().getName();
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 199), appName);
        } else if (adData.getInterstitialConfig() != null) {
            String appName = adData.getInterstitialConfig().getName();
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 48), appName);
        }
        String adTitle = adData.getTitle();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 92), adTitle);
        String adClickType = String.valueOf(adData.getExtra() == null ? -1 : adData.getExtra().getType());
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 224), adClickType);
        String adStrategy = String.valueOf(adData.getFillCount());
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 207), adStrategy);
        String dspToken = "";
        if (adsExtInfo != null) {
            String sdkMaterialVer = String.valueOf(adsExtInfo.materialVersion);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 71), sdkMaterialVer);
            String sdkMaterialAppName = String.valueOf(adsExtInfo.materialAppName);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 228), sdkMaterialAppName);
            String sdkMaterialType = String.valueOf(adsExtInfo.materialType);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 198), sdkMaterialType);
            String dspName = String.valueOf(adsExtInfo.dspName);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 175), dspName);

            String sdkMaterialTitle = String.valueOf(adsExtInfo.materialTitle);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 229), sdkMaterialTitle);

            String adHasShield = adsExtInfo.hasShield ? String.valueOf(2) : String.valueOf(1);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 183), adHasShield);

            String adEffecAd = String.valueOf(adsExtInfo.effectiveAd);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 100), adEffecAd);

            String adHasVc = String.valueOf(adsExtInfo.hasVc);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 126), adHasVc);

            String caMsg = adsExtInfo.invalidMessage;
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 197), caMsg);

            dspToken = adsExtInfo.dspToken;
        }

        if (adData.getVideoConfig() != null) {
            String adVideo = adData.getVideoConfig().getVideoUrl();
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 15), adVideo);
        }
        String sdkVersion = String.valueOf(SdkConfig.mode);
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 196), sdkVersion);
        String adulation = String.valueOf(adData.getInterval());
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 226), adulation);
        if (adData.getSourceType() == 2) {

            String adHasAe = adData.hasRewarded() ? String.valueOf(2) : String.valueOf(1);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 21), adHasAe);
            if (adData.hasRewarded()) {
                AdMaterialInfo rewardInfo = adData.getPrimary();
                if (rewardInfo != null && rewardInfo.isMaterialReady()) {

                    String adTit = rewardInfo.getTitle();
                    String encodeAdTit = Base64.encodeToString(adTit.getBytes(), Base64.NO_WRAP);

                    paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 28), encodeAdTit);

                }
            }
        }
        if (adData.getVideoConfig() != null) {
            String adVideo = adData.getVideoConfig().getCacheKey();
            if (!TextUtils.isEmpty(adVideo)) {
                String videoDownLoaded = String.valueOf(AdResourceManager.getInstance().getState(adVideo));
                paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 222), videoDownLoaded);
            }
        }
        // targeting values 1 and 2 are reported as 2 and 3, anything else as 1
        int vPageType = 1;
        if (adData.getAdTarget() != null && adData.getAdTarget().getTargeting() != null) {
            int age = adData.getAdTarget().getTargeting().getValue();
            if (age == 1 || age == 2) {
                vPageType = age + 1;
            }
        }
        String pageType = String.valueOf(vPageType);
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 140), pageType);
        long curTime = System.currentTimeMillis();
        String adReqCostTime = String.valueOf(curTime - parseTimestamp(adData.getRequestId()));
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 138), adReqCostTime);
        AdMapFiller.fill(adData, paramsMap);
        AdDisplayUtils.appendParams(adData, paramsMap);
        sendReport2(adData.getRequestId(), adData.getAppId(), dspToken, null, paramsMap);
    }


}
