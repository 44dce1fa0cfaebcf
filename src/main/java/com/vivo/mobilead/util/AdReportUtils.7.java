package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.config.AppInfoRegistry;

import static app.codec.ByteStringDecoder.decode;
import static app.codec.ByteXorDecoder.xor;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.ColorScheme;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.ReportData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统一上报工具类
 */
public class AdReportUtils {

    public static void reportAdEvent(List<AdConfig> adConfigList, String reportKey, String positionId, int adType, int isPreload, int pageNum, int fillLevel, int lineId,
            boolean flag) {

        if (adConfigList == null || adConfigList.isEmpty()) {
            return;
        }
        AdConfig adConfig = adConfigList.get(0);
        if (adConfig == null) {
            return;
        }
        String packageName = "";
        String materialId = "";
        String token = "";
        String title = "";
        int materialVersion = 0;
        if (adConfig != null) {
            packageName = adConfig.getPackageName();
            AdPermissionInfo materialConfig = adConfig.getInterstitialConfig();
            AdPlayConfig adPlayConfig = adConfig.getAdSettings();
            materialId = materialConfig != null ? materialConfig.getTitle() : packageName;
            materialId = adPlayConfig != null ? adPlayConfig.getName() : materialId;
            materialVersion = adConfig.getFillCount();
            token = adConfig.getToken();
            title = adConfig.getTitle();
        }
        LogUtils.logVerbose(decode(new byte[]{}, 36), decode(new byte[]{}, 241) + packageName);

        Map<String, String> reportParams = new HashMap<String, String>();
        reportParams.put(xor(new byte[]{}, 144), xor(new byte[]{}, 4));
        reportParams.put(decode(new byte[]{}, 8), String.valueOf(pageNum));
        reportParams.put(decode(new byte[]{}, 156), reportKey);
        reportParams.put(xor(new byte[]{}, 81), String.valueOf(1));
        reportParams.put(xor(new byte[]{}, 182), packageName);
        reportParams.put(decode(new byte[]{}, 76), materialId);
        reportParams.put(decode(new byte[]{}, 195), title);
        reportParams.put(decode(new byte[]{}, 46), String.valueOf(isPreload));
        reportParams.put(xor(new byte[]{}, 139), String.valueOf(adConfig.getInterval()));
        if (flag) {
            reportParams.put(decode(new byte[]{}, 45), String.valueOf(fillLevel));
        } else {
            reportParams.put(decode(new byte[]{}, 251), String.valueOf(fillLevel));
        }
        reportParams.put(decode(new byte[]{}, 153), String.valueOf(lineId));
        if (adConfig.getSourceType() == 4) {
            reportParams.put(decode(new byte[]{}, 5), String.valueOf(adConfig.getAdSettings() != null ? 2 : 1));
        }
        reportParams.put(decode(new byte[]{}, 73), String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getId()));

        if (decode(new byte[]{}, 67).equals(reportKey) ||
                xor(new byte[]{}, 30).equals(reportKey)) {
            reportParams.put(decode(new byte[]{}, 42), String.valueOf(adType));
            reportParams.put(decode(new byte[]{}, 207), String.valueOf(getAdStyleCode(adConfig)));
        }
        if (adConfig != null) {
            reportParams.put(decode(new byte[]{}, 109), String.valueOf(materialVersion));
        }
        if (9 == adConfig.getSourceType()) {
            reportParams.put(xor(new byte[]{}, 61), String.valueOf(adConfig.getType()));
        }

        AdMaterialInfo reportInfo = adConfig.getReportConfig();
        if (reportInfo != null && reportInfo.isMaterialReady()) {
            String b64Title = Base64.encodeToString(reportInfo.getTitle().getBytes(), Base64.NO_WRAP);
            reportParams.put(xor(new byte[]{}, 196), b64Title);
        }

        // type ids 1 and 2 are shifted up by one, anything else reports as 1
        int appTypeId = 1;
        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().getAppTypeInfo() != null) {
            int typeId = adConfig.getAdTarget().getAppTypeInfo().getTypeId();
            if (typeId == 1 || typeId == 2) {
                appTypeId = typeId + 1;
            }
        }
        reportParams.put(decode(new byte[]{}, 45), String.valueOf(appTypeId));

        long level = System.currentTimeMillis() - parseTimestamp(token);
        reportParams.put(decode(new byte[]{}, 156), String.valueOf(level));
        reportParams.put(xor(new byte[]{}, 130), String.valueOf(getReportDelay(reportKey)));

        int level1 = adConfig.getAdTarget() != null ? adConfig.getAdTarget().getAdType() : 0;
        reportParams.put(decode(new byte[]{}, 27), String.valueOf(level1));

        ReportHelper.addExtraParams(adConfig, reportParams);

        ReportData reportData = new ReportData();
        reportData.setDeviceId(xor(new byte[]{}, 220));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(String.valueOf(1));
        reportData.setVersion("");
        sendReport2(token, adConfig.getAppId(), positionId, reportData.toJson(), reportParams);
    }

    /*
     * 上报app的状态信息
     */
    public static void reportAppStatus(String positionId, int i) {
        reportAppInfo2(positionId, i, 1);

    }

    public static void reportAppInfo2(String positionId, int i, int index) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put(xor(new byte[]{}, 171), xor(new byte[]{}, 73));
            map.put(xor(new byte[]{}, 35), positionId);
            map.put(decode(new byte[]{}, 202), AppInfoRegistry.getInstance().getAppInfo(index).getAppId());
            map.put(decode(new byte[]{}, 1), String.valueOf(i));
            map.put(xor(new byte[]{}, 108), AppInfoRegistry.getInstance().getAppInfo(index).getPackageName());
            map.put(decode(new byte[]{}, 57), AppInfoRegistry.getInstance().getAppInfo(index).getVersionName());
            map.put(decode(new byte[]{}, 68), AppInfoRegistry.getInstance().getAppInfo(index).getVersionCode());
            map.put(xor(new byte[]{}, 224), String.valueOf(index));
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(xor(new byte[]{}, 171), map), decode(new byte[]{}, 232));
            sendReport(adInfo);
        } catch (Exception e) {
        }
    }

    /*
     * 上报获取广告状态的信息
     */
    public static void reportAdLoadInfo(AdConfig adConfig, int i) {
        if (adConfig == null){
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(xor(new byte[]{}, 135), decode(new byte[]{}, 221));
        String title = adConfig.getTitle();
        map.put(xor(new byte[]{}, 127), title);
        String sourceId = adConfig.getPageType();
        map.put(xor(new byte[]{}, 220), sourceId);
        String positionId = adConfig.getPackageName();
        map.put(decode(new byte[]{}, 98), positionId);
        String fillLevel = String.valueOf(adConfig.getFillCount());
        map.put(xor(new byte[]{}, 196), fillLevel);

        if (adConfig.getAdSettings() != null) {
            String name = adConfig.getAdSettings().getName();
            map.put(decode(new byte[]{}, 24), name);
        } else if (adConfig.getInterstitialConfig() != null) {
            String name = adConfig.getInterstitialConfig().getTitle();
            map.put(decode(new byte[]{}, 56), name);
        }
        AdDetail detail = adConfig.getVideoConfig();
        if (detail != null) {
            map.put(decode(new byte[]{}, 253), String.valueOf(detail.getCode()));
            map.put(xor(new byte[]{}, 116), detail.getText());
        }

        map.put(decode(new byte[]{}, 82), String.valueOf(i));

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(decode(new byte[]{}, 203), map),
                decode(new byte[]{}, 121));
        adInfo.setContent(adConfig.getAppId());
        adInfo.setTitle(adConfig.getToken());
        adInfo.setExtra(adConfig.getPageType());
        sendReport(adInfo);
    }

    private static String[] getColorValues(AdConfig adConfig) {
        StringBuilder colorTypeBuilder = new StringBuilder();
        StringBuilder colorSequenceBuilder = new StringBuilder();
        if (adConfig != null && adConfig.getAdTarget() != null &&
                adConfig.getAdTarget().getColorSchemes() != null) {
            Collection<ColorScheme> schemes = adConfig.getAdTarget().getColorSchemes().values();
            for (ColorScheme scheme : schemes) {
                if (scheme == null) {
                    continue;
                }
                colorTypeBuilder.append(scheme.getType());
                colorTypeBuilder.append(decode(new byte[]{}, 203));
                if (colorSequenceBuilder.length() == 0) {
                    colorSequenceBuilder.append(scheme.getMaxCount());
                }
            }
            if (colorTypeBuilder.length() != 0) {
                colorTypeBuilder.deleteCharAt(colorTypeBuilder.length() - 1);
            }
        }
        if (colorTypeBuilder.length() != 0) {
            String[] colorValues = new String[2];
            colorValues[0] = colorTypeBuilder.toString();
            colorValues[1] = colorSequenceBuilder.toString();
            return colorValues;
        }
        return null;
    }

    public static void reportAdBatch(List<AdConfig> adConfigList, int fillCount, int totalRequests, int preloadCount, String reportKey, String positionId, String payload,
            String mainLine, int backupLine, int failedLine, int isPreload) {
        int interval = 0;

        JSONArray materialList = new JSONArray();
        Map<String, String> reportParams = new HashMap<String, String>();

        String[] colorValues = null;
        for (AdConfig adConfig : adConfigList) {
            if (adConfig == null) {
                continue;
            }
            interval = adConfig.getInterval();
            JSONObject materialJson = new JSONObject();
            if (!TextUtils.isEmpty(adConfig.getTitle())) {
                JsonUtil.putSafely(materialJson, xor(new byte[]{}, 36), adConfig.getTitle());
            }
            if (!TextUtils.isEmpty(adConfig.getPackageName())) {
                JsonUtil.putSafely(materialJson, xor(new byte[]{}, 12), adConfig.getPackageName());
            }
            if (adConfig.getFillCount() != 0) {
                JsonUtil.putSafely(materialJson, xor(new byte[]{}, 241), String.valueOf(adConfig.getFillCount()));
            }
            AdPermissionInfo materialConfig = adConfig.getInterstitialConfig();
            AdPlayConfig adPlayConfig = adConfig.getAdSettings();
            String materialId = materialConfig != null ? materialConfig.getTitle() : "";
            materialId = adPlayConfig != null ? adPlayConfig.getName() : materialId;
            if (!TextUtils.isEmpty(materialId)) {
                JsonUtil.putSafely(materialJson, decode(new byte[]{}, 20), materialId);
            }
            JsonUtil.putSafely(materialJson, xor(new byte[]{}, 78), String.valueOf(isPreload));
            if (materialJson.length() > 0) {
                materialList.put(materialJson);
            }
            colorValues = getColorValues(adConfig);
        }

        reportParams.put(decode(new byte[]{}, 197), decode(new byte[]{}, 136));
        reportParams.put(decode(new byte[]{}, 8), String.valueOf(totalRequests));
        reportParams.put(decode(new byte[]{}, 58), mainLine);
        reportParams.put(xor(new byte[]{}, 220), String.valueOf(1));
        reportParams.put(xor(new byte[]{}, 242), String.valueOf(fillCount));
        reportParams.put(decode(new byte[]{}, 233), String.valueOf(interval));
        reportParams.put(decode(new byte[]{}, 28), String.valueOf(preloadCount));
        reportParams.put(decode(new byte[]{}, 96), String.valueOf(backupLine));
        reportParams.put(decode(new byte[]{}, 25), String.valueOf(failedLine));
        reportParams.put(xor(new byte[]{}, 121), materialList.toString());
        long startTime = System.currentTimeMillis() - parseTimestamp(reportKey);
        reportParams.put(xor(new byte[]{}, 103), String.valueOf(startTime));
        reportParams.put(decode(new byte[]{}, 42), String.valueOf(getReportDelay(mainLine)));

        if (colorValues != null) {
            reportParams.put(decode(new byte[]{}, 231), colorValues[0]);
            reportParams.put(decode(new byte[]{}, 226), colorValues[1]);
        }
        int adType = adConfigList != null && !adConfigList.isEmpty()
                && adConfigList.get(0).getAdTarget() != null
                ? adConfigList.get(0).getAdTarget().getAdType() : 0;
        reportParams.put(decode(new byte[]{}, 164), String.valueOf(adType));

        ReportData reportData = new ReportData();
        reportData.setDeviceId(xor(new byte[]{}, 161));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(String.valueOf(isPreload));
        reportData.setVersion("");
        sendReport2(reportKey, positionId, payload, reportData.toJson(), reportParams);
    }

}
