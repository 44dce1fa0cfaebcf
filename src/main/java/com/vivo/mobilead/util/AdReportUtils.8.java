package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.data.ReportData;
import com.vivo.mobilead.entity.AdCacheEntry;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtils {

    public static void reportAdList(List<AdConfig> configs, final int loadType,
                                    final int succNum, final int totalNum,
                                    final String requestId, final String positionId,
                                    final String appId, String traceId, int adCount,
                                    int adStatus, boolean isLastTime) {
        JSONArray jsonArray = new JSONArray();
        Map<String, String> reportMap = new HashMap<>();
        int interval = 0;
        String[] noAdCount = null;
        for (AdConfig config : configs) {
            if (config == null) {
                continue;
            }
            interval = config.getInterval();

            JSONObject ad = new JSONObject();

            String packageName = config.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                JsonUtil.putSafely(ad, ByteStringDecoder.decode(new byte[]{}, 91), packageName);
            }
            if (config.getFillCount() != 0) {
                JsonUtil.putSafely(ad, ByteXorDecoder.decode(new byte[]{}, 137), String.valueOf(config.getFillCount()));
            }
            AdPermissionInfo permissionInfo = config.getInterstitialConfig();
            AdPlayConfig adPlayConfig = config.getAdSettings();
            String name = "";
            if (permissionInfo != null) {
                name = permissionInfo.getTitle();
            }
            if (adPlayConfig != null) {
                name = adPlayConfig.getName();
            }
            if (!TextUtils.isEmpty(name)) {
                JsonUtil.putSafely(ad, ByteXorDecoder.decode(new byte[]{}, 148), name);
            }
            String title = config.getTitle();
            if (!TextUtils.isEmpty(title)) {
                JsonUtil.putSafely(ad, ByteXorDecoder.decode(new byte[]{}, 23), title);
            }
            String hash = String.valueOf(AdHashUtils.computeHash(config));
            JsonUtil.putSafely(ad, ByteXorDecoder.decode(new byte[]{}, 169), hash);
            AdMaterialInfo adMaterialInfo = config.getReportConfig();
            if (adMaterialInfo != null && adMaterialInfo.isMaterialReady()) {
                String maTitle = adMaterialInfo.getTitle();
                String reportTitle = Base64.encodeToString(maTitle.getBytes(), Base64.NO_WRAP);
                JsonUtil.putSafely(ad, ByteXorDecoder.decode(new byte[]{}, 85), reportTitle);
            }
            if (ad.length() > 0) {
                jsonArray.put(ad);

            }
            noAdCount = confirmEmptyAdCount(config);

        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 15));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 2), String.valueOf(succNum));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 48), traceId);
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 92), String.valueOf(1));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 236), String.valueOf(loadType));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 3), String.valueOf(interval));
        if (isLastTime){
            reportMap.put(ByteXorDecoder.decode(new byte[]{}, 171), String.valueOf(totalNum));
        } else {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 27), String.valueOf(totalNum));
        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 117), String.valueOf(adCount));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 172), String.valueOf(adStatus));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 186), jsonArray.toString());
        long receiveTime = parseTimestamp(requestId);
        long curTime = System.currentTimeMillis();
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 48), String.valueOf(curTime - receiveTime));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(getReportDelay(traceId)));
        int pdsType = 0;
        if (configs != null && !configs.isEmpty() && configs.get(0).getAdTarget() != null) {
            pdsType = configs.get(0).getAdTarget().getPdsType();
        }
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 246), String.valueOf(pdsType));
        if (noAdCount != null) {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 115), noAdCount[0]);
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 78), noAdCount[1]);
        }
        ReportData reportData = new ReportData();
        reportData.setDeviceId(ByteXorDecoder.decode(new byte[]{}, 122));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(String.valueOf(1));
        reportData.setVersion("");
        sendReport2(requestId, positionId, appId, reportData.toJson(), reportMap);
    }

    // Maps the target's interval value: 1 -> 2, 2 -> 3, anything else -> 1
    public static int getAdStyleCode(AdConfig config){
        if (config == null){
            return 1;
        }
        int adStyleCode = 1;
        AdConfig2 adConfig2 = config.getAdTarget();
        if (adConfig2 != null){
            switch (adConfig2.getIntervalMs()){
                case 0:
                    adStyleCode = 1;
                    break;
                case 1:
                    adStyleCode = 2;
                    break;
                case 2:
                    adStyleCode = 3;
                    break;
            }
        }
        return adStyleCode;
    }
    /**
     * 报错上报
     */
    public static void reportAdError(AdError error, String positionId, String appId, String traceId,
                                     int validTime, int lastSize, int noAdCount, int timeout, int time1,
                                     int time2, boolean isLastTime) {
        Map<String, String> reportMap = new HashMap<>();

        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 101),
                ByteStringDecoder.decode(new byte[]{}, 171));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 98), traceId);
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 170), String.valueOf(noAdCount));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 176), String.valueOf(2));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 93), error.getADID());
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 168), error.getToken());
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 200), error.getMaterialsIDs());
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 184), String.valueOf(lastSize));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 191), String.valueOf(error.getErrorCode()));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(timeout));
        if (isLastTime){
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 101), String.valueOf(time1));
        } else {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 54), String.valueOf(time1));
        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 35), String.valueOf(time2));
        if (ByteXorDecoder.decode(new byte[]{}, 100).equals(traceId)||ByteXorDecoder.decode(new byte[]{}, 173).equals(traceId)){
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 98), String.valueOf(validTime));
        }
        long receiveTime = parseTimestamp(error.getRequestId());
        long curTime = System.currentTimeMillis();
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 234), String.valueOf(curTime - receiveTime));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 79), String.valueOf(getReportDelay(traceId)));

        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 60),
                ByteStringDecoder.decode(new byte[]{}, 50));

        ReportData reportData = new ReportData();
        reportData.setDeviceId(ByteXorDecoder.decode(new byte[]{}, 149));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(ByteXorDecoder.decode(new byte[]{}, 44));
        reportData.setVersion(error.getErrorMsg());
        sendReport2(error.getRequestId(), positionId, appId, reportData.toJson(), reportMap);
    }

    /**
     * SDK状态上报
     */
    public static void reportSdkStatus(int status) {
        Map<String, String> map = new HashMap<>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 198));
        map.put(ByteXorDecoder.decode(new byte[]{}, 45), String.valueOf(status));
        String appName = DeviceUtils2.getPackageName();
        map.put(ByteStringDecoder.decode(new byte[]{}, 166), appName);
        sendReport2(null, null, null, null, map);
    }

    public static void reportAdAction(final AdConfig config, final int actionType, final int adType, final String action, final String traceId, final int downrate, final int time, final String url) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put(ByteXorDecoder.decode(new byte[]{}, 107), ByteXorDecoder.decode(new byte[]{}, 192));
                map.put(ByteStringDecoder.decode(new byte[]{}, 49), url);
                map.put(ByteXorDecoder.decode(new byte[]{}, 1), config.getPackageName());
                map.put(ByteStringDecoder.decode(new byte[]{}, 142), config.getTitle());
                map.put(ByteXorDecoder.decode(new byte[]{}, 236), String.valueOf(config.getType() == null?-1:config.getType().getType()));
                if(config.getAdSettings() != null){
                    map.put(ByteXorDecoder.decode(new byte[]{}, 108), config.getAdSettings().getName());
                    map.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(downrate));
                    map.put(ByteStringDecoder.decode(new byte[]{}, 124), String.valueOf(time));
                }else if (config.getInterstitialConfig() != null){
                    map.put(ByteStringDecoder.decode(new byte[]{}, 238), config.getInterstitialConfig().getTitle());
                }
                if (!SystemUtils.isVivoPhone()){
                    if(config.getVideoConfig() != null && !TextUtils.isEmpty(config.getVideoConfig().getUrl())) {
                        map.put(ByteXorDecoder.decode(new byte[]{}, 181), String.valueOf(AdUtils.isPackageInstalled(SdkManager.getInstance().getContext(), config.getVideoConfig().getUrl())));
                    }
                }
                map.put(ByteXorDecoder.decode(new byte[]{}, 188), String.valueOf(actionType));
                map.put(ByteStringDecoder.decode(new byte[]{}, 235), String.valueOf(config.getFillCount()));
                TagInfo rewardConfig = config.getRewardConfig();
                if (1 == actionType){
                    map.put(ByteStringDecoder.decode(new byte[]{}, 126), rewardConfig != null?rewardConfig.getName():"");
                    map.put(ByteXorDecoder.decode(new byte[]{}, 45), action);
                    map.put(ByteXorDecoder.decode(new byte[]{}, 81), String.valueOf(adType));
                }
                AdReportUtils.sendReport(config.getPositionId(), config.getAppId(), traceId, null, map);
            }
        });
    }

    public static void reportAdEvent(AdConfig config, int adEvent, String traceId, int action, int adType, String ext) {
        if (config == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 188));
        map.put(ByteXorDecoder.decode(new byte[]{}, 29), ext);
        map.put(ByteXorDecoder.decode(new byte[]{}, 84), config.getPackageName());
        map.put(ByteXorDecoder.decode(new byte[]{}, 128), config.getTitle());
        map.put(ByteXorDecoder.decode(new byte[]{}, 135), String.valueOf(config.getType() == null?-1:config.getType().getType()));
        if(config.getAdSettings() != null){
            map.put(ByteStringDecoder.decode(new byte[]{}, 225), config.getAdSettings().getName());
            map.put(ByteXorDecoder.decode(new byte[]{}, 20), String.valueOf(action));
            map.put(ByteStringDecoder.decode(new byte[]{}, 91), String.valueOf(adType));
        }else if (config.getInterstitialConfig() != null){
            map.put(ByteStringDecoder.decode(new byte[]{}, 90), config.getInterstitialConfig().getTitle());
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 156), String.valueOf(adEvent));
        map.put(ByteXorDecoder.decode(new byte[]{}, 217), String.valueOf(config.getFillCount()));
        AdReportUtils.sendReport2(config.getPositionId(), config.getAppId(), traceId, null, map);
    }


    public static void reportMaterialLoad(String requestId, String positionId, String appId,
                                          String materialIDs, int time, String influence,
                                          String reportPositionId, String reportRequestId,
                                          List<Long> errorMsg) {
        Map<String, String> map = new HashMap<>();
        if (errorMsg != null && errorMsg.size() > 0) {
            long sum = 0L;
            for (Long costTime : errorMsg) {
                sum = sum + costTime;
            }
            map.put(ByteXorDecoder.decode(new byte[]{}, 196), String.valueOf(sum));
            map.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(errorMsg.size()));
        }
        if (!TextUtils.isEmpty(requestId)) {
            AdCacheEntry entry = AdCacheManager.getInstance().getEntry(requestId);
            if (entry != null) {
                int isReady = ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getCachedData(requestId))?1:0;
                map.put(ByteXorDecoder.decode(new byte[]{}, 175), String.valueOf(isReady));
                map.put(ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(entry.cacheType));
                map.put(ByteXorDecoder.decode(new byte[]{}, 231), String.valueOf(entry.cacheTime));
                map.put(ByteStringDecoder.decode(new byte[]{}, 22), entry.cacheKey);
            }
        }
        map.put(ByteXorDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 184));
        map.put(ByteStringDecoder.decode(new byte[]{}, 96), requestId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 202), positionId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 5), appId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 211), materialIDs);
        map.put(ByteXorDecoder.decode(new byte[]{}, 3), String.valueOf(time));
        map.put(ByteXorDecoder.decode(new byte[]{}, 219), influence);
        AdReportUtils.sendReport2(reportRequestId, reportPositionId, null, null, map);
    }
}
