package com.vivo.mobilead.util;

import android.text.TextUtils;
import com.vivo.ic.SystemUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.mobilead.config.sdk.SdkInfo;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;
import org.json.JSONObject;

public class AdReportUtils {

    public static void sendReport(String id, String network, String noise, JSONObject dateValue, Map extraPosals) {
        sendReport2(id, network, noise, dateValue, extraPosals);
    }

    public static void reportEvent(String eventName, String positionId, String code, String msg) {
        Map<String, String> props = new HashMap<String, String>();
        props.put(ByteStringDecoder.decode(new byte[]{}, 60), ByteStringDecoder.decode(new byte[]{}, 194));
        props.put(ByteXorDecoder.decode(new byte[]{}, 108), eventName);
        props.put(ByteXorDecoder.decode(new byte[]{}, 83), positionId);
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 6), props), ByteStringDecoder.decode(new byte[]{}, 231));
        adInfo.setTitle(code);
        adInfo.setContent(msg);
        adInfo.setValid(false);
        adInfo.setExtra(eventName);
        submitReport(adInfo);
    }

    public static void reportAdInfo(AdConfig adConfig) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 2), ByteXorDecoder.decode(new byte[]{}, 203));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 35), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 197), title);
        String packageName = adConfig.getPackageName();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 158), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 75), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 38), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 11), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 146), timestamp);
        }
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extraPosals);
    }

    public static void reportAdShow(AdConfig adConfig, String requestNo, String positionId, String packageName) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();

        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 247));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 246), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 126), title);
        String packageName1 = adConfig.getPackageName();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 143), packageName1);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 37), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 104), textReads);
        String sdkVersion = String.valueOf(SdkInfo.version);
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 232), sdkVersion);

        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 121), requestNo);
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 158), positionId);
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 246), packageName);

        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extraPosals);
    }

    public static void reportAdDetail(AdConfig adConfig, String dspId) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 255));
        if (null != adConfig && adConfig.getAdTarget() != null && adConfig.getAdTarget().getType() == 1) {
            List<AdMaterial> adMaterialList = adConfig.getAdTarget().getMaterials();
            if (null != adMaterialList && adMaterialList.size() > 0) {
                String materialType = String.valueOf(adMaterialList.get(0).getType());
                extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 42), materialType);
            }
        }
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), dspId, null, extraPosals);
    }

    public static void sendRequest(AdInfo adInfo) {
        submitReport(adInfo);
    }

    // Skipped on vivo phones; runs on a background thread once the helper allows it.
    public static void reportDailyInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        if (PeriodicReportHelper.isEnabled() && PeriodicReportHelper.isReportDue()) {
            PeriodicReportHelper.setLastReportTime(System.currentTimeMillis());
            ThreadUtils2.executeBackground(new Runnable() {
                @Override
                public void run() {
                    if (SdkManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> extraPosals = new HashMap<String, String>();
                    extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{}, 130));
                    String reportInfo = PeriodicReportHelper.getReportInfo(SdkManager.getInstance().getContext());
                    extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 210), reportInfo);
                    AdReportUtils.sendReport(null, null, null, null, extraPosals);
                }
            });
        }
    }

    public static void reportAdResult(AdConfig adConfig, int type, int code, String message) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 215));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 162), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 117), title);
        String packageName = adConfig.getPackageName();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 50), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 98), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 75), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 30), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 167), timestamp);
        }
        String typeValue = String.valueOf(type);
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 147), typeValue);
        // the code is only sent with type 0
        if (type == 0) {
            String codeValue = String.valueOf(code);
            extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 12), codeValue);
        }
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 36), message);
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extraPosals);
    }

    public static void reportAdEvent(AdConfig adConfig, int type, int code, String message) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 38), ByteXorDecoder.decode(new byte[]{}, 194));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 253), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 187), title);
        String packageName = adConfig.getPackageName();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 11), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 81), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 165), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 155), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 125), timestamp);
        }
        String typeValue = String.valueOf(type);
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 170), typeValue);
        String codeValue = String.valueOf(code);
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 88), codeValue);
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 198), message);
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extraPosals);
    }

    public static void reportAdEvent2(AdConfig adConfig, String requestNo, String positionId, String packageName) {
        reportAdAction(adConfig, requestNo, positionId, packageName, null);
    }

    public static void reportAdAction2(AdConfig adConfig, String requestNo) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();

        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 27), ByteStringDecoder.decode(new byte[]{}, 88));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 246), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 49), title);
        String packageName = adConfig.getPackageName();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 97), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 154), materialNum);

        if (adConfig.getAdSettings() != null) {
            String adName = adConfig.getAdSettings().getName();
            extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 57), adName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String adName = adConfig.getInterstitialConfig().getTitle();
            extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 186), adName);
        }

        String pageId = String.valueOf(adConfig.getExtra().getValue());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 181), pageId);

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 48), extraPosals), ByteXorDecoder.decode(new byte[]{}, 44));
        adInfo.setTitle(adConfig.getPositionId());
        adInfo.setMessage(requestNo);
        adInfo.setContent(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    // The report is built and sent on a worker thread.
    public static void reportAdClick(final AdConfig adConfig, final String requestNo, final String dspId) {
        if (adConfig == null || TextUtils.isEmpty(requestNo)) {
            return;
        }
        ThreadUtils2.executeLightweight(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> extraPosals = new HashMap<String, String>();
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 175));
                String adPageType = adConfig.getPageType();
                extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 55), adPageType);
                String title = adConfig.getTitle();
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 57), title);
                String packageName = adConfig.getPackageName();
                extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 196), packageName);
                String materialNum = String.valueOf(adConfig.getFillCount());
                extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 54), materialNum);
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 21), requestNo);

                String pageId = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getValue());
                extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 135), pageId);

                AdPlayConfig adPlayConfig = adConfig.getAdSettings();
                if (adPlayConfig != null) {
                    String adName = adConfig.getAdSettings() != null ? adConfig.getAdSettings().getName() : "";
                    extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 130), adName);
                } else {
                    String adName = adConfig.getInterstitialConfig() != null ? adConfig.getInterstitialConfig().getTitle() : "";
                    extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 134), adName);
                }
                AdReportUtils.sendReport(adConfig.getPositionId(), adConfig.getAppId(), dspId, null, extraPosals);
            }
        });
    }

    public static void reportAdLanding(AdConfig adConfig, String requestNo) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extraPosals = new HashMap<String, String>();

        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 58));
        String adPageType = adConfig.getPageType();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 241), adPageType);
        String title = adConfig.getTitle();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 203), title);
        String packageName = adConfig.getPackageName();
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 76), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 29), materialNum);

        if (adConfig.getAdSettings() != null) {
            String adName = adConfig.getAdSettings().getName();
            extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 114), adName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String adName = adConfig.getInterstitialConfig().getTitle();
            extraPosals.put(ByteXorDecoder.decode(new byte[]{}, 48), adName);
        }

        String pageId = String.valueOf(adConfig.getExtra().getValue());
        extraPosals.put(ByteStringDecoder.decode(new byte[]{}, 139), pageId);

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 104), extraPosals), ByteStringDecoder.decode(new byte[]{}, 192));
        adInfo.setTitle(adConfig.getPositionId());
        adInfo.setMessage(requestNo);
        adInfo.setContent(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }
}
