package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.storage.AdCacheEntry;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.parser.AdConstants;

// Ad event reporting: builds parameter maps from an ad and sends them on.
public class AdReportUtils {

    public static void reportAdEventDetail(AdConfig config, int star, int score, String message,
                                           String androidId, int hideReason, long showTime, String position, int adStatus) {
        if (config == null) return;
        config.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 160));
        params.put(ByteXorDecoder.decode(new byte[]{}, 122), androidId);
        String packageName = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 130), packageName);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 52), appName);
        params.put(ByteStringDecoder.decode(new byte[]{}, 144), String.valueOf(showTime));
        params.put(ByteStringDecoder.decode(new byte[]{}, 34), String.valueOf(adStatus));
        params.put(ByteXorDecoder.decode(new byte[]{}, 170), position);
        params.put(ByteXorDecoder.decode(new byte[]{}, 57), String.valueOf(hideReason));
        params.put(ByteStringDecoder.decode(new byte[]{}, 81), String.valueOf(config.getExtra().getValue()));
        if (config.getAdSettings() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 172), String.valueOf(1));
            params.put(ByteStringDecoder.decode(new byte[]{}, 206), config.getAdSettings().getName());
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 189), config.getInterstitialConfig().getConfig());
        }
        if(config.getSourceType() == 2){
            params.put(ByteStringDecoder.decode(new byte[]{}, 158), String.valueOf(star));
            if(star == 2){
                params.put(ByteXorDecoder.decode(new byte[]{}, 13), String.valueOf(score));
            }
            params.put(ByteStringDecoder.decode(new byte[]{}, 215), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));
        }
        if(config.hasRewarded()){
            AdMaterialInfo materialInfo = config.getReportConfig();
            if(materialInfo != null && materialInfo.isMaterialReady()){
                String encodedTitle = Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 85), encodedTitle);
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 3), String.valueOf(config.getFillCount()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 109), String.valueOf(getAdStyleCode(config)));
        // elapsed times since the ad's timestamp and since its start
        long now = System.currentTimeMillis();
        params.put(ByteXorDecoder.decode(new byte[]{}, 158), String.valueOf(now - parseTimestamp(config.getTimestamp())));
        params.put(ByteXorDecoder.decode(new byte[]{}, 66), String.valueOf(now - config.getStartTimeValue()));

        ReportHelper.fillFields(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 149), params), ByteXorDecoder.decode(new byte[]{}, 7));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(message);
        sendReport(info);
    }

    public static void reportAdClick(AdConfig config, String logStr, String androidId,
                                     String id, String iconUrl) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(iconUrl)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().get(iconUrl);
            if (adCacheEntry != null) {
                boolean isLocal = ConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getFilePath(iconUrl));
                params.put(ByteStringDecoder.decode(new byte[]{}, 149),
                        String.valueOf(isLocal ? 1 : 0));
                params.put(ByteXorDecoder.decode(new byte[]{}, 26),
                        String.valueOf(adCacheEntry.size));
                params.put(ByteXorDecoder.decode(new byte[]{}, 39),
                        String.valueOf(adCacheEntry.time));
            }
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 196));
        params.put(ByteXorDecoder.decode(new byte[]{}, 28), androidId);
        String packageName = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 102), packageName);
        params.put(ByteXorDecoder.decode(new byte[]{}, 182), config.getTitle());
        params.put(ByteXorDecoder.decode(new byte[]{}, 179), config.getAdSettings() != null ?
                config.getAdSettings().getName() : "");
        params.put(ByteXorDecoder.decode(new byte[]{}, 107), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 94), id);
        params.put(ByteStringDecoder.decode(new byte[]{}, 102),
                String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 236), params), ByteStringDecoder.decode(new byte[]{}, 32));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(logStr);
        info.setExtra(androidId);
        sendReport(info);
    }

    public static void reportAdDuration(AdConfig config, long position,
                                        int outState, String adStatus, String reason) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 74));
        params.put(ByteStringDecoder.decode(new byte[]{}, 229), adStatus);
        params.put(ByteXorDecoder.decode(new byte[]{}, 7), config.getPackageName());
        if (config.getInterstitialConfig() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 37), config.getInterstitialConfig().getConfig());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 160), String.valueOf(config.getElapsedTime()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 199), String.valueOf(position));
        params.put(ByteStringDecoder.decode(new byte[]{}, 182), String.valueOf(config.getFillCount()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 182), config.getTitle());
        params.put(ByteXorDecoder.decode(new byte[]{}, 48), String.valueOf(outState));
        params.put(ByteStringDecoder.decode(new byte[]{}, 104),
                String.valueOf(System.currentTimeMillis() - config.getLastShowTime()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 18), String.valueOf(
                System.currentTimeMillis() - parseTimestamp(config.getTimestamp())));
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 109), params), ByteXorDecoder.decode(new byte[]{}, 168));
        info.setTitle(config.getTimestamp());
        info.setMessage(reason);
        info.setExtra(adStatus);
        sendReport(info);
    }

    public static void reportAdEvent(AdConfig config, String adStatus, String reason, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 36), ByteXorDecoder.decode(new byte[]{}, 4));
        params.put(ByteStringDecoder.decode(new byte[]{}, 201), adStatus);
        params.put(ByteStringDecoder.decode(new byte[]{}, 244), reason);
        if (config.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 84), config.getAdSettings().getName());
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 5), config.getTitle());
        params.put(ByteStringDecoder.decode(new byte[]{}, 193), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 82), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 246),
                String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 189), params), ByteXorDecoder.decode(new byte[]{}, 16));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(message);
        info.setExtra(adStatus);
        sendReport(info);
    }

    public static void reportAdAction(AdConfig config, int state, int opt, int l, int m, String reasonStr, String salt, int sdkVersion) {
        reportAdActionWithExtras(config, state, opt, l, m, reasonStr, salt, sdkVersion, null);
    }

    public static void reportAdActionWithExtras(AdConfig config, int state, int opt, int l, int m, String reasonStr, String salt, int sdkVersion, Map<String, String> originParams) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (originParams != null) {
            params.putAll(originParams);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 89), ByteXorDecoder.decode(new byte[]{}, 173));
        params.put(ByteStringDecoder.decode(new byte[]{}, 147), reasonStr);
        params.put(ByteXorDecoder.decode(new byte[]{}, 158), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 7), config.getTitle());

        AdPlayConfig adSettings = config.getAdSettings();
        if (adSettings != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 250), config.getAdSettings().getName());
            params.put(ByteXorDecoder.decode(new byte[]{}, 99), String.valueOf(1));
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 170), config.getInterstitialConfig().getConfig());
        }

        params.put(ByteStringDecoder.decode(new byte[]{}, 177), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 40), String.valueOf(state));
        params.put(ByteStringDecoder.decode(new byte[]{}, 105), String.valueOf(opt));
        params.put(ByteXorDecoder.decode(new byte[]{}, 2), String.valueOf(l));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), String.valueOf(m));
        params.put(ByteXorDecoder.decode(new byte[]{}, 255), String.valueOf(sdkVersion));
        params.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(AdConstants.SdkInfo.sdkVersion));
        if(config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if(materialInfo != null && materialInfo.isMaterialReady()) {
                String encodedTitle = Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteStringDecoder.decode(new byte[]{}, 216), encodedTitle);
            }
        }
        // 1 by default; 2 or 3 when the target's extra value is 1 or 2
        int isComplaintable = 1;

        AdConfig2 adConfig2 = config.getAdTarget();
        if(adConfig2 != null && adConfig2.getExtraInfo() != null) {
            int complaintable = adConfig2.getExtraInfo().getValue();
            if (complaintable == 1 || complaintable == 2) {
                isComplaintable = 1 + complaintable;
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 244), String.valueOf(isComplaintable));

        params.put(ByteStringDecoder.decode(new byte[]{}, 147), String.valueOf(config.getInterval()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));

        AdLandingInfo dynamicConfig = config.getDynamicConfig();
        if(dynamicConfig != null && dynamicConfig.isInitialized() && dynamicConfig.isEnabled()) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 167), dynamicConfig.getAppName());
            params.put(ByteStringDecoder.decode(new byte[]{}, 133), dynamicConfig.getIconUrl());
            params.put(ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(dynamicConfig.getLinkType()));
        }
        // elapsed times since the ad's timestamp and since its start
        long now = System.currentTimeMillis();
        params.put(ByteXorDecoder.decode(new byte[]{}, 15), String.valueOf(now - parseTimestamp(config.getTimestamp())));
        params.put(ByteStringDecoder.decode(new byte[]{}, 210), String.valueOf(now - config.getStartTimeValue()));
        AdConfig2 target = config.getAdTarget();
        if (target != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 121), String.valueOf(config.isDataLoaded()
                    ? (System.currentTimeMillis() - config.getLastRequestTime()) : target.getAdLevel()));
        }


        ReportHelper.fillFields(config, params);
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 116), params), ByteStringDecoder.decode(new byte[]{}, 87));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(salt);
        info.setIndex(config.getClickType());
        sendReport(info);
    }
}
