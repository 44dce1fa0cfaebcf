package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.text.TextUtils;
import android.util.Base64;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.core.config.AdSdkConfig;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdReportUtils {

    public static void reportAdInfo(final AdConfig config, final String requestId, final String traceId, final int adCount, final int adSize, final int isFill, final int costTime, final long completeTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteXorDecoder.decode(new byte[0], 14), ByteXorDecoder.decode(new byte[0], 125));

        params.put(ByteStringDecoder.decode(new byte[0],67), traceId);
        params.put(ByteStringDecoder.decode(new byte[0],30), String.valueOf(adCount));
        params.put(ByteXorDecoder.decode(new byte[0],127), String.valueOf(adSize));
        params.put(ByteXorDecoder.decode(new byte[0],31), String.valueOf(isFill));
        params.put(ByteXorDecoder.decode(new byte[0],106), String.valueOf(costTime));

        params.put(ByteXorDecoder.decode(new byte[0],105), requestId);
        params.put(ByteStringDecoder.decode(new byte[0],86), String.valueOf(completeTime));

        String url = AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0],18), params);
        dispatchReport(new AdInfo(url, ByteXorDecoder.decode(new byte[0],34)));
    }

    /**
     * 在后台线程上报广告详情
     */
    public static void reportAdDetailsAsync(final AdConfig config, final int ex, final int isDown, final String pkg, final String locationId, final int adWidth, final int adHeight,final String adReportParams) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                if(config == null){
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();

                params.put(ByteXorDecoder.decode(new byte[0],42), ByteStringDecoder.decode(new byte[0],56));
                params.put(ByteXorDecoder.decode(new byte[0],123), adReportParams);

                params.put(ByteXorDecoder.decode(new byte[0],27), config.getPackageName());
                params.put(ByteStringDecoder.decode(new byte[0],53), config.getTitle());
                params.put(ByteStringDecoder.decode(new byte[0],196), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));

                if(config.getAdSettings() != null) {
                    String slotId = config.getAdSettings().getSettingsKey();
                    params.put(ByteXorDecoder.decode(new byte[0],223), slotId);
                    params.put(ByteStringDecoder.decode(new byte[0],116), String.valueOf(adWidth));
                    params.put(ByteStringDecoder.decode(new byte[0],56), String.valueOf(adHeight));
                }else if(config.getInterstitialConfig() != null){
                    String slotId = config.getInterstitialConfig().getConfigValue();
                    params.put(ByteStringDecoder.decode(new byte[0],255), slotId);
                }

                //存在且不为vivo，才统计内容
                if((!SystemUtils.isVivoPhone()) && config.getVideoConfig() !=null
                        && !TextUtils.isEmpty(config.getVideoConfig().getVideoUrl())){
                    params.put(ByteXorDecoder.decode(new byte[0],243), String.valueOf(PackageUtils.isPackageInstalled(SdkManager.getInstance().getContext(), config.getVideoConfig().getVideoUrl())));
                }

                params.put(ByteStringDecoder.decode(new byte[0],206), String.valueOf(ex));
                params.put(ByteXorDecoder.decode(new byte[0],32), String.valueOf(config.getFillCount()));

                TagInfo rewardTagInfo = config.getRewardConfig();
                if (1 == ex) {
                    String rewardTag = rewardTagInfo != null ?  rewardTagInfo.getName() : "";
                    params.put(ByteXorDecoder.decode(new byte[0],50), rewardTag);

                    params.put(ByteXorDecoder.decode(new byte[0],27), pkg);
                    params.put(ByteXorDecoder.decode(new byte[0],92), String.valueOf(isDown));
                }

                sendReport(config.getTimestamp(), config.getAppId(), locationId, null, params);
            }
        });
    }

    public static void reportAdSimple(AdConfig config, String locationId, String sourceUrl, String reportUrl, int key, String clickUrl, int isDown) {
        reportAdModelDetail(config, locationId, sourceUrl, reportUrl, key, clickUrl,isDown,  -999, -999, -999, -999);
    }

    public static void reportAdEvent(AdConfig config,int status,String reqId,String posId,String json,int isDown,int offset,int networkStatus,int videoProgress){

        if (config == null) {
            return;
        }
        config.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteXorDecoder.decode(new byte[0],193), ByteStringDecoder.decode(new byte[0],128));
        params.put(ByteStringDecoder.decode(new byte[0],238), posId);
        params.put(ByteXorDecoder.decode(new byte[0],201), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[0],41), config.getTitle());

        if (networkStatus >= 0 && networkStatus != Integer.MAX_VALUE) {
            params.put(ByteStringDecoder.decode(new byte[0],233), ByteXorDecoder.decode(new byte[0],137));
        }

        params.put(ByteStringDecoder.decode(new byte[0],192), String.valueOf(isDown));

        if (offset != -999) {
            params.put(ByteXorDecoder.decode(new byte[0],80), String.valueOf(offset));
        }

        if(config.getAdSettings() != null) {
            String slotId = config.getAdSettings().getSettingsKey();
            params.put(ByteXorDecoder.decode(new byte[0],13), slotId);
            params.put(ByteStringDecoder.decode(new byte[0],215), String.valueOf(1));
        }else if(config.getInterstitialConfig() != null){
            String slotId = config.getInterstitialConfig().getConfigValue();
            params.put(ByteStringDecoder.decode(new byte[0],74), slotId);
        }

        params.put(ByteStringDecoder.decode(new byte[0],182), json);

        params.put(ByteStringDecoder.decode(new byte[0],221), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));
        params.put(ByteStringDecoder.decode(new byte[0],39), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[0],217), String.valueOf(status));

        if (config.getSourceType() == 9) {
            params.put(ByteXorDecoder.decode(new byte[0],75), String.valueOf(config.getStartTimeValue()));
        }

        if (config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if (materialInfo != null && materialInfo.isMaterialReady()) {
                params.put(ByteXorDecoder.decode(new byte[0],37), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
            }
        }

        // 类型码 1、2 上报为 2、3，其余上报为 1
        int state = 1;
        if (config.getAdTarget() != null && config.getAdTarget().getPlacement() != null) {
            state = config.getAdTarget().getPlacement().getTypeCode();
            if (state == 1 || state == 2) {
                state += 1;
            } else {
                state = 1;
            }
        }
        params.put(ByteXorDecoder.decode(new byte[0],69), String.valueOf(state));
        if (config.getSourceType() == 9) {
            AdLandingInfo dynamicLandingConfig = config.getDynamicConfig();
            if (dynamicLandingConfig != null && dynamicLandingConfig.isInitialized()) {
                params.put(ByteXorDecoder.decode(new byte[0],131), dynamicLandingConfig.isEnabled() ? String.valueOf(1): String.valueOf(0));
            }
        }

        String userTime = String.valueOf(System.currentTimeMillis() - config.getLoadTime());
        params.put(ByteStringDecoder.decode(new byte[0],68), userTime);

        String adTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getTimestamp()));
        params.put(ByteStringDecoder.decode(new byte[0],79), adTime);

        ReportHelper.putReportParams(config, params);
        if (videoProgress != -1) {
            params.put(ByteXorDecoder.decode(new byte[0],21), String.valueOf(videoProgress));
        }
        submitReport(config.getTimestamp(), config.getAppId(), reqId, null, params);

    }

    public static void reportAdResult(AdConfig config, AdExtraInfo statusCode, boolean isClick) {
        reportAdResultWithFlags(config, statusCode, isClick, false);
    }


    public static void reportAdResultWithFlags(AdConfig config, AdExtraInfo statusCode, boolean isClick, boolean preLoadVideo) {
        reportAdFull(config, statusCode, null, isClick, preLoadVideo,"",-1,null);
    }

    public static void reportAdResultSimple(AdConfig config, AdExtraInfo statusCode, AdTouchArea touchArea, boolean isClick) {
        reportAdFull(config, statusCode, null, isClick, false,"",-1,null);
    }

    public static void reportAdFull(AdConfig config, AdExtraInfo statusCode, AdTouchArea touchArea, boolean isClick, boolean preLoadVideo, String clickType, int clickIndex, Map<String, String> clickPoint){
        if (config == null) {
            return;
        }
        if (statusCode == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        if(clickPoint != null) {
            params.putAll(clickPoint);
        }

        params.put(ByteXorDecoder.decode(new byte[0],251), ByteStringDecoder.decode(new byte[0],150));

        params.put(ByteStringDecoder.decode(new byte[0],127), config.getPackageName());
        if(config.getAdSettings() != null) {
            String slotId = config.getAdSettings().getSettingsKey();
            params.put(ByteStringDecoder.decode(new byte[0],254), slotId);
        }else if(config.getInterstitialConfig() != null){
            String slotId = config.getInterstitialConfig().getConfigValue();
            params.put(ByteStringDecoder.decode(new byte[0],4), slotId);
        }

        params.put(ByteStringDecoder.decode(new byte[0],13), statusCode.positionId);

        params.put(ByteStringDecoder.decode(new byte[0],35), String.valueOf(statusCode.status));
        params.put(ByteXorDecoder.decode(new byte[0],60), String.valueOf(statusCode.sourceType));
        params.put(ByteStringDecoder.decode(new byte[0],160), String.valueOf(statusCode.adStyle));
        params.put(ByteStringDecoder.decode(new byte[0],58), String.valueOf(statusCode.adMode));
        params.put(ByteXorDecoder.decode(new byte[0],60), String.valueOf(statusCode.pageType));
        params.put(ByteStringDecoder.decode(new byte[0],136), statusCode.isNativeAd ? String.valueOf(2) : String.valueOf(1));

        params.put(ByteXorDecoder.decode(new byte[0],18), String.valueOf(statusCode.subType));
        params.put(ByteStringDecoder.decode(new byte[0],188), String.valueOf(statusCode.sdkVersion));

        if(config.getVideoConfig() != null){
            params.put(ByteXorDecoder.decode(new byte[0],223), config.getVideoConfig().getVideoName());
        }

        params.put(ByteStringDecoder.decode(new byte[0],191), config.getTitle());

        params.put(ByteStringDecoder.decode(new byte[0],146), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));
        params.put(ByteStringDecoder.decode(new byte[0],209), String.valueOf(config.getFillCount()));

        if (config.getSourceType() == 5) {
            params.put(ByteStringDecoder.decode(new byte[0],113), preLoadVideo ? String.valueOf(2) : String.valueOf(1));
        }

        if(config.getVideoConfig()!=null){
            String videoUrl = config.getVideoConfig().getVideoUrl();
            if(!TextUtils.isEmpty(videoUrl)){
                params.put(ByteStringDecoder.decode(new byte[0],216), String.valueOf(AdResourceManager.getInstance().getCacheStatus(videoUrl)));
            }
        }

        AdLandingInfo dynamicLandingConfig = config.getDynamicConfig();
        if (dynamicLandingConfig != null && dynamicLandingConfig.isInitialized() && dynamicLandingConfig.isEnabled()) {
            if (!TextUtils.isEmpty(clickType)) {
                params.put(ByteXorDecoder.decode(new byte[0],235), clickType);
            }
            if (clickIndex != -1) {
                params.put(ByteStringDecoder.decode(new byte[0],197), String.valueOf(clickIndex));
            }
            params.put(ByteXorDecoder.decode(new byte[0],101), dynamicLandingConfig.getAppName());
            params.put(ByteStringDecoder.decode(new byte[0],194), dynamicLandingConfig.getIconUrl());
            params.put(ByteStringDecoder.decode(new byte[0],171), String.valueOf(dynamicLandingConfig.getLinkType()));
        } else {
            params.put(ByteXorDecoder.decode(new byte[0],52), statusCode.isNativeAd ? String.valueOf(2) : String.valueOf(1));
        }
        params.put(ByteXorDecoder.decode(new byte[0],98), String.valueOf(AdSdkConfig.version));

        if (statusCode.status == 0 && config.getSourceType() == 2) {
            params.put(ByteStringDecoder.decode(new byte[0],120), String.valueOf(getAdStyleCode(config)));
        }

        if (config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if (materialInfo != null && materialInfo.isMaterialReady()) {
                params.put(ByteXorDecoder.decode(new byte[0],14), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
            }
        }


        if (AdUtils.isRewardAd(config)) {
            params.put(ByteXorDecoder.decode(new byte[0],17), isClick ? String.valueOf(1) : String.valueOf(0));
        }

        if (config.getSourceType() == 2) {
            params.put(ByteStringDecoder.decode(new byte[0],114), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));

            if (config.hasRewarded()) {
                AdMaterialInfo materialInfo = config.getReportConfig();
                if (materialInfo != null && materialInfo.isMaterialReady()) {
                    params.put(ByteXorDecoder.decode(new byte[0],232), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        // 类型码 1、2 上报为 2、3，其余上报为 1
        int state = 1;
        if (config.getAdTarget() != null && config.getAdTarget().getPlacement() != null) {
            state = config.getAdTarget().getPlacement().getTypeCode();
            if (state == 1 || state == 2) {
                state += 1;
            } else {
                state = 1;
            }
        }
        params.put(ByteStringDecoder.decode(new byte[0],130), String.valueOf(state));

        String adTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getTimestamp()));
        params.put(ByteStringDecoder.decode(new byte[0],192), adTime);

        ReportHelper.putReportParams(config, params);
        AdDisplayUtils.putAdFlags(config,params);

        String reportUrl = statusCode.sourceUrl;

        submitReport(config.getTimestamp(), config.getAppId(), reportUrl, null, params);
    }

    public static void reportAdParams(AdConfig config, AdParams adParams, int ad_width, int ad_height,String clickType,long preTime,String clickArea,int count) {
        if (adParams == null){
            return;
        }
        reportAdStatus(config, ad_width, ad_height, adParams.getSourceAppend(), clickType,
                adParams.getSplashOrientation(), preTime, clickArea, count);
    }


}
