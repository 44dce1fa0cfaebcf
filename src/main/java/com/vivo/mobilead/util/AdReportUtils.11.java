package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.model.AdExtraInfo;

/*
 * Event reporting helpers that build a parameter map for an ad and send it.
 */
public class AdReportUtils {

    public static void reportAdEventWithExtras(AdConfig adConfig, int mOutPosition, AdExtraInfo extraInfo, String eventUrl, boolean useVFilter, String message, int buttonType, Map<String, String> networkExtra, int score) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (networkExtra != null) {
            params.putAll(networkExtra);
        }

        params.put(ByteXorDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 229));
        String pkg = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 148), pkg);
        if (score >= 0 && score != Integer.MAX_VALUE) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 141), ByteXorDecoder.decode(new byte[]{}, 108));
        }

        if (buttonType != -1) {
            String adInteractionSource = String.valueOf(buttonType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 102), adInteractionSource);
        }

        if (adConfig.getDownloadMaterial() != null) {
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 27), jumpType);
        }

        String posId = adConfig.getPositionId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), posId);

        String currentPosCfgCountByPosId = String.valueOf(adConfig.getIssueCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 200), currentPosCfgCountByPosId);

        if (extraInfo != null) {
            String realPosId = extraInfo.realPosId;
            params.put(ByteStringDecoder.decode(new byte[]{}, 36), realPosId);
            String adSourceType = String.valueOf(extraInfo.adSourceType);
            params.put(ByteStringDecoder.decode(new byte[]{}, 173), adSourceType);
            String bigImageAd = String.valueOf(extraInfo.bigImageAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 230), bigImageAd);
            String threePicAd = String.valueOf(extraInfo.threePicAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 79), threePicAd);

            String rankSDK = String.valueOf(extraInfo.rankSdk);
            params.put(ByteStringDecoder.decode(new byte[]{}, 205), rankSDK);
            String rank2SDK = String.valueOf(extraInfo.rank2Sdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 231), rank2SDK);
            String templateType = String.valueOf(extraInfo.templateType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 128), templateType);
            String adSDKType = String.valueOf(extraInfo.adSdkType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 183), adSDKType);
            String label = String.valueOf(extraInfo.label);
            params.put(ByteStringDecoder.decode(new byte[]{}, 19), label);
            String nativeAdStyle = String.valueOf(extraInfo.nativeAdStyle);
            params.put(ByteXorDecoder.decode(new byte[]{}, 56), nativeAdStyle);
            if (extraInfo.templateType == 1 ||
                    extraInfo.templateType == 4) {
                String index = String.valueOf(mOutPosition);
                params.put(ByteXorDecoder.decode(new byte[]{}, 144), index);
            }

        }

        if (adConfig.getVideo() != null) {
            String wtype = adConfig.getVideo().getType();
            params.put(ByteXorDecoder.decode(new byte[]{}, 85), wtype);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 137), eventUrl);

        if (adConfig.getMaterialType() == 9) {
            AdLandingInfo adLandingInfo = adConfig.getLandingInfo();
            if (adLandingInfo != null && adLandingInfo.isInstallCheckEnabled()) {
                String isInstalled;
                isInstalled = adLandingInfo.isInstalled() ? String.valueOf(1) : String.valueOf(0);
                params.put(ByteXorDecoder.decode(new byte[]{}, 210), isInstalled);
            }
        }

        if (adConfig.getVideo() != null) {
            String url = adConfig.getVideo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String vcache = String.valueOf(AdResourceManager.getInstance().getCacheState(url));
                params.put(ByteXorDecoder.decode(new byte[]{}, 116), vcache);
            }
        }

        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 66), adType);

        if (AdCheckUtils.isSupported(adConfig)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 151),
                    useVFilter ? String.valueOf(1) : String.valueOf(0));
        }

        if (adConfig.getMaterialType() == 9) {
            String adDownStatus = String.valueOf(adConfig.getDownloadStatus());
            params.put(ByteStringDecoder.decode(new byte[]{}, 37), adDownStatus);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 140), message);
        }
        if (adConfig.hasMaterialInfo()) {
            AdMaterialInfo adMaterialInfo = adConfig.getMaterialInfo();
            if (adMaterialInfo != null && adMaterialInfo.hasTitle()) {
                //Base64编码 NO_WRAP
                String adTitle = Base64.encodeToString(adMaterialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 3), adTitle);
            }
        }
        int platform = 1;

        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().getPlatformInfo() != null) {
            int targetPlatform = adConfig.getAdTarget().getPlatformInfo().getPlatform();
            if (targetPlatform == 1 || targetPlatform == 2) {
                platform = 1 + targetPlatform;
            }
        }
        String adPlatform = String.valueOf(platform);
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), adPlatform);

        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 69), resTime);
        ReportHelper.fillParams(adConfig, params);
        AdDisplayUtils.fillParams(adConfig, params);
        sendReport2(adConfig.getRequestId(), adConfig.getSourceType(), "", null, params);
    }

    public static void reportAdEventWithParams(AdConfig adConfig, int mOutPosition, AdExtraInfo extraInfo, String eventUrl, boolean useDownDefaultOrVFilterJump, String message) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 95));
        String pkg = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 155), pkg);
        if (adConfig.getDownloadMaterial() != null) {
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 51), jumpType);
        }
        String posId = adConfig.getPositionId();
        params.put(ByteStringDecoder.decode(new byte[]{}, 209), posId);
        String adIssue = String.valueOf(adConfig.getIssueCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 92), adIssue);

        params.put(ByteXorDecoder.decode(new byte[]{}, 188), eventUrl);
        String type = "";

        if (extraInfo != null) {

            String posType = String.valueOf(extraInfo.threePicAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 222), posType);
            String fourImageAd = String.valueOf(extraInfo.threePicAd);
            params.put(ByteXorDecoder.decode(new byte[]{}, 115), fourImageAd);
            String rankSDK = String.valueOf(extraInfo.rankSdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 232), rankSDK);
            String rank2SDK = String.valueOf(extraInfo.rank2Sdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 129), rank2SDK);
            String templateType = String.valueOf(extraInfo.templateType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 127), templateType);
            String adSDKType = String.valueOf(extraInfo.adSdkType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 8), adSDKType);
            String nativeAdStyle = String.valueOf(extraInfo.nativeAdStyle);
            params.put(ByteStringDecoder.decode(new byte[]{}, 56), nativeAdStyle);

            if (extraInfo.templateType == 1 ||
                    extraInfo.templateType == 4) {
                String index = String.valueOf(mOutPosition);
                params.put(ByteStringDecoder.decode(new byte[]{}, 120), index);
            }

            String label = String.valueOf(extraInfo.label);
            params.put(ByteStringDecoder.decode(new byte[]{}, 136), label);
            String realPosId = extraInfo.realPosId;
            params.put(ByteXorDecoder.decode(new byte[]{}, 175), realPosId);
            String adSourceType = String.valueOf(extraInfo.adSourceType);
            params.put(ByteStringDecoder.decode(new byte[]{}, 19), adSourceType);

            type = extraInfo.type;
        }
        if (adConfig.getVideo() != null) {
            String wtype = adConfig.getVideo().getType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 32), wtype);
        }
        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 237), adType);

        if (AdCheckUtils.isSupported(adConfig)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 146),
                    useDownDefaultOrVFilterJump ? String.valueOf(1) : String.valueOf(0));
        }

        if (adConfig.getMaterialType() == 9) {
            String type1 = String.valueOf(adConfig.getDownloadStatus());
            params.put(ByteXorDecoder.decode(new byte[]{}, 54), type1);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 14), message);
        }
        if (adConfig.getVideo() != null) {
            String url = adConfig.getVideo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String vcache = String.valueOf(AdResourceManager.getInstance().getCacheState(url));
                params.put(ByteXorDecoder.decode(new byte[]{}, 190), vcache);
            }
        }


        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 55), resTime);
        ReportHelper.fillParams(adConfig, params);
        AdDisplayUtils.fillParams(adConfig, params);
        sendReport2(adConfig.getRequestId(), adConfig.getSourceType(), type, null, params);
    }

    public static void reportAdStatusEvent(AdConfig adConfig, int downloadVal, int processNum, int dplState, String desc, String eventUrl) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 126), ByteXorDecoder.decode(new byte[]{}, 203));
        params.put(ByteXorDecoder.decode(new byte[]{}, 93), desc);
        String pkg = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 68), pkg);
        String posId = adConfig.getPositionId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 101), posId);
        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 64), adType);

        if (adConfig.getDownloadMaterial() != null) {
            if (downloadVal == 1) {
                String progress = String.valueOf(processNum);
                params.put(ByteStringDecoder.decode(new byte[]{}, 129), progress);
                params.put(ByteStringDecoder.decode(new byte[]{}, 81), ByteXorDecoder.decode(new byte[]{}, 135));
            } else {
                params.put(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 64));
            }
            String jumpStatus = String.valueOf(downloadVal);
            params.put(ByteXorDecoder.decode(new byte[]{}, 236), jumpStatus);
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteXorDecoder.decode(new byte[]{}, 217), jumpType);
        } else if (adConfig.getAppInfo() != null) {
            String adProgressText = adConfig.getAppInfo().getProgressText();
            params.put(ByteXorDecoder.decode(new byte[]{}, 213), adProgressText);
        }
        AdDisplayUtils.fillParams(adConfig, params);

        String adIssue = String.valueOf(adConfig.getIssueCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 215), adIssue);
        String adDelay = String.valueOf(dplState);
        params.put(ByteStringDecoder.decode(new byte[]{}, 177), adDelay);


        String adExposeStartTime = String.valueOf(System.currentTimeMillis() - adConfig.getExposeStartTime());
        params.put(ByteXorDecoder.decode(new byte[]{}, 233), adExposeStartTime);
        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 12), resTime);
        new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 35), params),
                ByteXorDecoder.decode(new byte[]{}, 237));
        sendReport2(adConfig.getRequestId(), adConfig.getSourceType(), eventUrl, null, params);
    }

    public static void reportAdEvent(AdConfig adConfig, String eventUrl, String dplReportUrl, int adType, int ration, int appValue) {
        reportAdEvent(adConfig, eventUrl, dplReportUrl, adType, ration, appValue, "");
    }


}
