package com.vivo.mobilead.util;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdCacheEntry;
import com.vivo.mobilead.data.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtils {

    public static void reportAdWithTime(AdConfig config, String requestId, String dspId, int showTimes, int after,
                                        int showLoadTime, String action, int trafficType,
                                        List<Long> list) {
        if (config == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        if (list != null && list.size() > 0) {
            long totalDuration = 0;
            for (Long singleTime : list) {
                totalDuration += singleTime;
            }
            infoMap.put(EncodedStringLookup.decode(new byte[]{}, 111), String.valueOf(totalDuration));
            infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 215), String.valueOf(list.size()));
        }
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 139), EncodedStringLookup.decode(new byte[]{}, 215));
        if (config.getSourceType() == 9 && config.getAdSettings() != null
                && !TextUtils.isEmpty(config.getAdSettings().getPlacementId())) {
            String placementId = config.getAdSettings().getPlacementId();
            AdCacheEntry entry = AdCacheManager.getInstance().getCacheEntry(placementId);
            if (entry != null) {
                boolean isCacheSwitch = false;
                if (ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getFailedAdId(placementId))) {
                    isCacheSwitch = true;
                }
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 135), isCacheSwitch ? "1" : "0");
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 117), String.valueOf(entry.status));
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 130), String.valueOf(entry.level));
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 26), entry.tag);
            }
        }
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 169), dspId);
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 209), config.getPackageName());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 240), config.getTitle());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 78), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getValue()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 180), String.valueOf(trafficType));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 93), String.valueOf(config.getType()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 1), String.valueOf(config.getAdMode()));
        if (config.getAdSettings() != null) {
            if (TextUtils.isEmpty(action)) {
                if (showTimes == 1) {
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 233), String.valueOf(after));
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 172), EncodedStringDecoder.decode(new byte[]{}, 90));
                } else {
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 221), EncodedStringLookup.decode(new byte[]{}, 209));
                }
            } else {
                if (EncodedStringLookup.decode(new byte[]{}, 194).equals(action)) {
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 151), String.valueOf(after));
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 18), EncodedStringLookup.decode(new byte[]{}, 74));
                } else {
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 68), EncodedStringLookup.decode(new byte[]{}, 182));
                }
            }
            infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 157), String.valueOf(showTimes));
            infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 109), config.getAdSettings().getCode());
        } else if (config.getInterstitialConfig() != null) {
            infoMap.put(EncodedStringLookup.decode(new byte[]{}, 144), config.getInterstitialConfig().getTag());
        }
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 176), String.valueOf(config.getFillCount()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 236), String.valueOf(showLoadTime));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 186), String.valueOf(System.currentTimeMillis() - config.getLastShowTime()));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 159), String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getPositionId())));

        AdDisplayUtils.putAdFlags(config, infoMap);

        sendReport2(config.getPositionId(), config.getAppId(), requestId, null, infoMap);

    }

    public static void reportAdEvent(AdConfig config, String requestId, String dspId, int showTimes, int after, int showLoadTime, String action) {
        if (config == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 176), EncodedStringDecoder.decode(new byte[]{}, 177));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 29), dspId);
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 142), config.getPackageName());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 236), config.getTitle());
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 67), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getValue()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 167), String.valueOf(config.getAdMode()));
        if (config.getAdSettings() != null) {
            if (TextUtils.isEmpty(action)) {
                if (showTimes == 1) {
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 222), String.valueOf(after));
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 192), EncodedStringDecoder.decode(new byte[]{}, 177));
                } else {
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 5), EncodedStringDecoder.decode(new byte[]{}, 130));
                }
            } else {
                if (EncodedStringDecoder.decode(new byte[]{}, 128).equals(action)) {
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 177), String.valueOf(after));
                    infoMap.put(EncodedStringLookup.decode(new byte[]{}, 157), EncodedStringLookup.decode(new byte[]{}, 9));
                } else {
                    infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 58), EncodedStringDecoder.decode(new byte[]{}, 234));
                }
            }
            infoMap.put(EncodedStringLookup.decode(new byte[]{}, 120), String.valueOf(showTimes));
            infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 209), config.getAdSettings().getCode());
        } else if (config.getInterstitialConfig() != null) {
            infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 107), config.getInterstitialConfig().getTag());
        }
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 187), String.valueOf(config.getType()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 89), String.valueOf(config.getFillCount()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 21), String.valueOf(showLoadTime));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 185), String.valueOf(System.currentTimeMillis() - config.getLastShowTime()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 20), String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getPositionId())));
        AdDisplayUtils.putAdFlags(config, infoMap);

        sendReport2(config.getPositionId(), config.getAppId(), requestId, null, infoMap);
    }

    /**
     * 上报广告列表
     */
    public static void reportAdListEvent(List<AdConfig> respBeans, String requestId, int p, int cp_count, int showLoadTime) {

        if (respBeans == null || respBeans.size() == 0) {
            return;
        }
        JSONArray adList = new JSONArray();
        for (AdConfig adInfo : respBeans) {
            if (adInfo == null) {
                continue;
            }
            JSONObject adObj = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getTitle())) JsonUtil.putSafely(adObj, EncodedStringDecoder.decode(new byte[]{}, 165), adInfo.getTitle());
            if (!TextUtils.isEmpty(adInfo.getPackageName()))
                JsonUtil.putSafely(adObj, EncodedStringDecoder.decode(new byte[]{}, 160), adInfo.getPackageName());
            if (adInfo.getFillCount() != 0)
                JsonUtil.putSafely(adObj, EncodedStringLookup.decode(new byte[]{}, 143), String.valueOf(adInfo.getFillCount()));
            String adTag = "";
            AdPermissionInfo config = adInfo.getInterstitialConfig();
            if (config != null) {
                adTag = config.getTag();
            }
            if (!TextUtils.isEmpty(adTag))
                JsonUtil.putSafely(adObj, EncodedStringDecoder.decode(new byte[]{}, 83), adTag);
            if (adObj.length() > 0)
                adList.put(adObj);
        }

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 130), EncodedStringDecoder.decode(new byte[]{}, 195));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 222), requestId);
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 123), String.valueOf(cp_count));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 165), String.valueOf(showLoadTime));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 168), String.valueOf(p));

        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 186), adList.toString());
        sendReport2("", "", "", null, infoMap);
    }

    /**
     * 上报广告时长
     */
    public static void reportAdEventWithTime(AdConfig config, String requestId, String dspId, String videoResult, long adShowTime, String placementId) {
        if (config == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();

        if (!TextUtils.isEmpty(placementId)) {
            AdCacheEntry cache = AdCacheManager.getInstance().getCacheEntry(placementId);
            if (cache != null) {
                boolean hasFailedAdId = ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getFailedAdId(placementId));
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 135), hasFailedAdId ? "1" : "0");
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 7), String.valueOf(cache.status));
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 51), String.valueOf(cache.level));
            }
        }
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 81), EncodedStringLookup.decode(new byte[]{}, 37));

        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 247), dspId);
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 219), config.getPackageName());
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 52), String.valueOf(adShowTime));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 165), config.getTitle());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 48), config.getAdSettings() != null ? config.getAdSettings().getCode() : "");
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 140), String.valueOf(config.getFillCount()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 156), videoResult);
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 246), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getValue()));

        AdInfo info = new AdInfo(AdInfo.build(EncodedStringDecoder.decode(new byte[]{}, 240), infoMap), EncodedStringDecoder.decode(new byte[]{}, 31));

        info.setAppId(config.getAppId());

        info.setPositionId(config.getPositionId());
        info.setRequestId(requestId);
        info.setDspId(dspId);

        sendReport(info);

    }

}
