package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cacheinfo.AdCacheEntry;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.storage.PreferenceStore;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtils {

    public static void reportAdWithLoadStats(AdConfig adConfig, int reportType, int eventType, int errorCode, String ip, String uuid, List<Long> timeList) {
        if (adConfig == null) return;
        Map<String, String> params = new HashMap<String, String>();
        if (timeList != null && timeList.size() > 0) {
            long totalTime = 0;
            for (Long std : timeList) {
                totalTime += std;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(totalTime);
            params.put(ByteXorDecoder.decode(new byte[0], 187), sb.toString());
            params.put(ByteStringDecoder.decode(new byte[0], 113), String.valueOf(timeList.size()));
        }

        if (adConfig.getSourceType() == 9) {
            if (adConfig.getAdSettings() != null && !TextUtils.isEmpty(adConfig.getAdSettings().getUrl())) {
                String url = adConfig.getAdSettings().getUrl();
                AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(url);
                if (adCacheEntry != null) {
                    String isEnable = String.valueOf((ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCacheValue(url))) ? 1 : 0);
                    params.put(ByteStringDecoder.decode(new byte[0], 127), isEnable);
                    params.put(ByteStringDecoder.decode(new byte[0], 223), String.valueOf(adCacheEntry.costTime));
                    params.put(ByteXorDecoder.decode(new byte[0], 151), String.valueOf(adCacheEntry.size));
                    params.put(ByteXorDecoder.decode(new byte[0], 151), adCacheEntry.status);
                }
            }
        }

        String cacheAdMap = ByteXorDecoder.decode(new byte[0], 235);
        params.put(ByteXorDecoder.decode(new byte[0], 200), cacheAdMap);
        params.put(ByteStringDecoder.decode(new byte[0], 123), uuid);
        String packageName = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[0], 95), packageName);
        String apiType = adConfig.getApiType();
        params.put(ByteXorDecoder.decode(new byte[0], 173), apiType);

        String appVerion = AdDisplayUtils.getAppVersion(adConfig);
        params.put(ByteXorDecoder.decode(new byte[0], 14), appVerion);
        params.put(ByteStringDecoder.decode(new byte[0], 27), String.valueOf(adConfig.getAdStyle()));
        params.put(ByteStringDecoder.decode(new byte[0], 4), String.valueOf(reportType));
        if (eventType > 0) {
            params.put(ByteStringDecoder.decode(new byte[0], 109), String.valueOf(eventType));
        }
        int appFrom = -1;
        if (adConfig.getAppSource() != null) {
            appFrom = adConfig.getAppSource().getAppFrom();
        }
        params.put(ByteStringDecoder.decode(new byte[0], 139), String.valueOf(appFrom));
        params.put(ByteStringDecoder.decode(new byte[0], 31), String.valueOf(errorCode));
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 185), params), ByteStringDecoder.decode(new byte[0], 61));
        info.setContent(adConfig.getPositionId());
        info.setTitle(adConfig.getToken());
        info.setMessage(ip);
        info.setExtra(uuid);
        sendReport(info);
    }

    public static void reportWithFlag(String uuid, String value, String adSource, String adType,
                                       String message, String api, boolean isFilled){
        Map<String, String> params = new HashMap<String, String>();

        params.put(ByteStringDecoder.decode(new byte[0], 210), ByteStringDecoder.decode(new byte[0], 237));
        params.put(ByteXorDecoder.decode(new byte[0], 115), uuid);
        params.put(ByteXorDecoder.decode(new byte[0], 239), value);
        params.put(ByteStringDecoder.decode(new byte[0], 131), api);
        if(isFilled){
            params.put(ByteStringDecoder.decode(new byte[0], 137), adSource);
        }else{
            params.put(ByteXorDecoder.decode(new byte[0], 194), adSource);
        }

        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[0], 115), params), ByteStringDecoder.decode(new byte[0], 7));
        info.setContent(adType);
        info.setTitle(message);
        info.setExtra(uuid);
        sendReport(info);
    }

    public static void reportElapsed(String eventName, AdConfig info, String extra, long startTime, int type){
        if(info != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteStringDecoder.decode(new byte[0], 25), ByteXorDecoder.decode(new byte[0], 219));
            params.put(ByteStringDecoder.decode(new byte[0], 57), eventName);
            params.put(ByteStringDecoder.decode(new byte[0], 184), info.getApiType());
            params.put(ByteXorDecoder.decode(new byte[0], 159), info.getPackageName());
            params.put(ByteStringDecoder.decode(new byte[0], 35), String.valueOf(type));

            long now = System.currentTimeMillis();
            if(!info.isPreloaded()){
                params.put(ByteStringDecoder.decode(new byte[0], 23), String.valueOf(info.getStartTime()));
                params.put(ByteStringDecoder.decode(new byte[0], 46), String.valueOf(now - startTime));
            }
            params.put(ByteXorDecoder.decode(new byte[0], 148), String.valueOf(now - parseTimestamp(extra)));
            params.put(ByteXorDecoder.decode(new byte[0], 142), String.valueOf(info.isPreloaded() ? 1 : 0));
            AdDisplayUtils.putAdFlags(info, params);

            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 39), params), ByteXorDecoder.decode(new byte[0], 151));
            adInfo.setContent(info.getPositionId());
            adInfo.setTitle(info.getToken());
            adInfo.setExtra(eventName);

            sendReport(adInfo);
        }
    }

    public static void reportAdExtra(String eventName, AdConfig info, int splitWords, int index, String phrase){
        if(info != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteStringDecoder.decode(new byte[0], 64), ByteXorDecoder.decode(new byte[0], 25));
            params.put(ByteStringDecoder.decode(new byte[0], 118), eventName);
            params.put(ByteXorDecoder.decode(new byte[0], 109), info.getApiType());
            params.put(ByteStringDecoder.decode(new byte[0], 237), info.getPackageName());
            params.put(ByteXorDecoder.decode(new byte[0], 21), String.valueOf(splitWords));

            if(splitWords == 0){
                params.put(ByteXorDecoder.decode(new byte[0], 151), phrase);
                params.put(ByteStringDecoder.decode(new byte[0], 96), String.valueOf(index));
            }

            AdLandingInfo landingInfo = info.getDynamicConfig();
            if(landingInfo != null){
                params.put(ByteXorDecoder.decode(new byte[0], 197), landingInfo.getUrl());
                params.put(ByteXorDecoder.decode(new byte[0], 243), landingInfo.getTitle());
                params.put(ByteXorDecoder.decode(new byte[0], 37), String.valueOf(landingInfo.getType()));
            }

            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 65), params), ByteStringDecoder.decode(new byte[0], 101));
            adInfo.setContent(info.getPositionId());
            adInfo.setTitle(info.getToken());
            adInfo.setExtra(eventName);

            sendReport(adInfo);
        }
    }

    public static void reportExitFloatList(String tag, List<ExitFloatAdItem> exitFloatAdItems, int type) {
        JSONArray jsonArray = new JSONArray();
        if (exitFloatAdItems != null && exitFloatAdItems.size() > 0) {
            for (ExitFloatAdItem item : exitFloatAdItems) {
                if (item == null) continue;
                AdConfig vivoAdConfig = item.getAdConfig();
                if (vivoAdConfig == null) continue;
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(vivoAdConfig.getPackageName())) {
                    JsonUtil.putSafely(jsonObject, ByteStringDecoder.decode(new byte[0], 11), vivoAdConfig.getPackageName());
                }
                AdPermissionInfo adPermissionInfo = vivoAdConfig.getPermissionInfo();
                if (adPermissionInfo != null && !TextUtils.isEmpty(adPermissionInfo.getName())) {
                    JsonUtil.putSafely(jsonObject, ByteXorDecoder.decode(new byte[0], 186), adPermissionInfo.getName());
                }
                if (!TextUtils.isEmpty(vivoAdConfig.getApiType())) {
                    JsonUtil.putSafely(jsonObject, ByteXorDecoder.decode(new byte[0], 168), vivoAdConfig.getApiType());
                }
                JsonUtil.putSafely(jsonObject, ByteStringDecoder.decode(new byte[0], 228), String.valueOf(type));
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[0], 171), ByteXorDecoder.decode(new byte[0], 175));
            params.put(ByteXorDecoder.decode(new byte[0], 46), tag);
            params.put(ByteXorDecoder.decode(new byte[0], 112), jsonArray.toString());
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 202), params), ByteXorDecoder.decode(new byte[0], 184));
            adInfo.setExtra(tag);
            sendReport(adInfo);
        }
    }

    public static void reportAdStatus(AdConfig adConfig, int type, String tag){
        if(adConfig == null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[0], 238), ByteXorDecoder.decode(new byte[0], 29));
        params.put(ByteXorDecoder.decode(new byte[0], 9), String.valueOf(type));
        params.put(ByteStringDecoder.decode(new byte[0], 229), adConfig.getApiType());
        params.put(ByteStringDecoder.decode(new byte[0], 126), adConfig.getRequestId());

        int appFrom = -1;
        if (adConfig.getAppSource() != null) {
            appFrom = adConfig.getAppSource().getAppFrom();
        }
        params.put(ByteStringDecoder.decode(new byte[0], 134), String.valueOf(appFrom));

        if (adConfig.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[0], 250), adConfig.getAdSettings().getId());
        } else if (adConfig.getPermissionInfo() != null) {
            params.put(ByteXorDecoder.decode(new byte[0], 216), adConfig.getPermissionInfo().getDescription());
        }
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 74), params), ByteStringDecoder.decode(new byte[0], 229));
        info.setTitle(adConfig.getToken());
        info.setContent(adConfig.getPositionId());
        info.setMessage(tag);
        info.setExtra(adConfig.getRequestId());
        sendReport(info);
    }

    public static void reportCrash(Throwable throwable){
        String errorMsg = Log.getStackTraceString(throwable);
        PreferenceStore.getInstance().putValue(ByteStringDecoder.decode(new byte[0], 211), Log.getStackTraceString(throwable));
        if(!TextUtils.isEmpty(errorMsg) && errorMsg.contains(ByteStringDecoder.decode(new byte[0], 116))){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteXorDecoder.decode(new byte[0], 138), ByteStringDecoder.decode(new byte[0], 230));
            params.put(ByteStringDecoder.decode(new byte[0], 28), Log.getStackTraceString(throwable));
            params.put(ByteXorDecoder.decode(new byte[0], 31), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(ByteXorDecoder.decode(new byte[0], 204), Uri.encode(Build.MANUFACTURER));
            params.put(ByteXorDecoder.decode(new byte[0], 44), Uri.encode(DeviceInfoPolicy.getInstance().queryAndroidId()));
            AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 249), params), ByteStringDecoder.decode(new byte[0], 82));
            ReportManager.getInstance().report(info);
        }
    }

    /**
     * Reports the interaction with every position and touch value set to -999.
     */
    public static void dispatchAdEvent(AdConfig adConfig, AdInteraction interaction, String code) {
        AdReportHelper.reportAdWithCodes(adConfig, interaction, -999, -999, -999, -999, -999, -999, -999, -999, code, null);
    }

    public static void dispatchAdEventWithCodes(AdConfig adConfig, AdInteraction interaction, int touchWidth, int touchHeight, int clickType, int clickForType, String code) {
        AdReportHelper.reportAdWithCodes(adConfig, interaction, -999, -999, -999, -999, touchWidth, touchHeight, clickType, clickForType, code, null);
    }

    public static void dispatchAdEventWithListener(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, int touchWidth, int touchHeight, int clickType, int clickForType, String code, AdInteractionListener listener) {
        dispatchAdEventWithConfig(adConfig, interaction, x1, y1, x2, y2, null, touchWidth, touchHeight, clickType, clickForType, code, listener);
    }

    public static void dispatchAdEventWithConfig(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, AdTouchArea touchArea, int touchWidth, int touchHeight, int clickType, int clickForType, String code, AdInteractionListener listener) {
        dispatchAdEventFull(adConfig, interaction, x1, y1, x2, y2, touchArea, touchWidth, touchHeight, clickType, clickForType, code, 0, "", "", "", "", listener);
    }

    public static void dispatchAdEventFull(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, AdTouchArea touchArea, int touchWidth, int touchHeight, int clickType, int clickForType, String code, int duration, String url, String text1, String text2, String text3, AdInteractionListener listener) {
        AdReportHelper.sendAdReports(adConfig, interaction, x1, y1, x2, y2, touchArea, touchWidth, touchHeight, clickType, clickForType, code, duration, url, text1, text2, text3, listener);
    }

}
