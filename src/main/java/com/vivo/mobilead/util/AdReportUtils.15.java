package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.config.AppInfoRegistry;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdReportUtils {

    public static void reportAppInfo(String errorCode, int errCode, int type) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 140), ByteXorDecoder.decode(new byte[]{}, 185));
            params.put(ByteXorDecoder.decode(new byte[]{}, 43), errorCode);
            params.put(ByteStringDecoder.decode(new byte[]{}, 21), AppInfoRegistry.getInstance().getAppInfo(type).getAppId());
            params.put(ByteStringDecoder.decode(new byte[]{}, 227), AppInfoRegistry.getInstance().getAppInfo(type).getPackageName());
            params.put(ByteXorDecoder.decode(new byte[]{}, 118), AppInfoRegistry.getInstance().getAppInfo(type).getVersionName());
            params.put(ByteXorDecoder.decode(new byte[]{}, 34), AppInfoRegistry.getInstance().getAppInfo(type).getVersionCode());
            params.put(ByteXorDecoder.decode(new byte[]{}, 215), String.valueOf(type));
            params.put(ByteStringDecoder.decode(new byte[]{}, 108), String.valueOf(errCode));
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 96), params), ByteXorDecoder.decode(new byte[]{}, 209));
            sendReport(adInfo);
        } catch (Exception e) {
        }
    }

    public static void reportNetworkState(String errorCode, int... state) {
        try {
            if (state == null || state.length == 0) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 188));
            params.put(ByteStringDecoder.decode(new byte[]{}, 194), errorCode);
            params.put(ByteXorDecoder.decode(new byte[]{}, 188), DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName());
            params.put(ByteXorDecoder.decode(new byte[]{}, 128), DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getVersionName());
            params.put(ByteXorDecoder.decode(new byte[]{}, 63), String.valueOf(DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getVersionCode()));
            JSONArray jsonArray = new JSONArray();
            for (int value : state) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 134), String.valueOf(value));
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 150));
                jsonArray.put(jsonObject);
            }
            params.put(ByteStringDecoder.decode(new byte[]{}, 69), jsonArray.toString());
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 43), params), ByteStringDecoder.decode(new byte[]{}, 132));
            sendReport(adInfo);
        } catch (Exception e) {
        }
    }

    public static void reportAdEvent(int index, int position, AdConfig config, String eventName, String contentType, String metaTitle, int prepareNum) {
        if (config == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        if (index == 0) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 97));
        } else if (index == 1) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 68), ByteXorDecoder.decode(new byte[]{}, 139));
            params.put(ByteStringDecoder.decode(new byte[]{}, 28), String.valueOf(position));
        }

        params.put(ByteXorDecoder.decode(new byte[]{}, 225), contentType);
        params.put(ByteStringDecoder.decode(new byte[]{}, 194), config.getTitle());
        params.put(ByteStringDecoder.decode(new byte[]{}, 17), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 107), String.valueOf(prepareNum));

        if (config.getAdSettings() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 32), config.getAdSettings().getUrl());
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 122), config.getInterstitialConfig().getImageUrl());
        }

        params.put(ByteStringDecoder.decode(new byte[]{}, 14), metaTitle);
        params.put(ByteXorDecoder.decode(new byte[]{}, 51), String.valueOf(config.getFillCount()));

        if (config != null && config.getAdTarget() != null && config.getAdTarget().getMaterials() != null) {
            List<AdMaterial> materialList = config.getAdTarget().getMaterials();
            if (materialList != null && materialList.size() > 0) {
                AdMaterial material = materialList.get(0);
                if (material != null) {
                    int count = material.getCount();
                    if (count > 0 && config != null && config.getAdTarget() != null && config.getAdTarget().getDisplayType() == 1) {
                        if (index == 0) {
                            params.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(count));
                        } else if (index == 1) {
                            params.put(ByteStringDecoder.decode(new byte[]{}, 148), String.valueOf(10));
                        }
                    }
                }
            }
        }

        sendEventReport(config.getPositionId(), config.getAppId(), eventName, null, params);
    }

    public static void reportAdFailure(AdConfig config, String errorCode, String eventName, String further, int type, int errCode) {
        if (config == null) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteXorDecoder.decode(new byte[]{}, 109), ByteStringDecoder.decode(new byte[]{}, 156));
            params.put(ByteStringDecoder.decode(new byte[]{}, 24), errorCode);
            params.put(ByteXorDecoder.decode(new byte[]{}, 6), further);
            params.put(ByteStringDecoder.decode(new byte[]{}, 43), eventName);
            params.put(ByteXorDecoder.decode(new byte[]{}, 168), String.valueOf(type));
            if (type == 0) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 217), String.valueOf(errCode));
            }
            params.put(ByteXorDecoder.decode(new byte[]{}, 120), String.valueOf(config.getType()));
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 23), params), ByteStringDecoder.decode(new byte[]{}, 151));
            adInfo.setContent(config.getAppId());
            adInfo.setTitle(config.getPositionId());
            adInfo.setExtra(errorCode);
            sendReport(adInfo);
        } catch (Exception e) {
        }
    }

    public static void reportAdExposure(AdConfig config, int type, int errorCode) {
        if (config == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 242), ByteXorDecoder.decode(new byte[]{}, 5));
        params.put(ByteXorDecoder.decode(new byte[]{}, 180), config.getPageType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 82), config.getTitle());
        params.put(ByteStringDecoder.decode(new byte[]{}, 250), config.getPackageName());
        params.put(ByteXorDecoder.decode(new byte[]{}, 245), String.valueOf(config.getFillCount()));

        if (config.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 231), config.getAdSettings().getUrl());
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 177), config.getInterstitialConfig().getImageUrl());
        }

        AdDetail videoConfig = config.getVideoConfig();
        if (videoConfig != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 27), String.valueOf(videoConfig.getTimestamp()));
            params.put(ByteStringDecoder.decode(new byte[]{}, 210), videoConfig.getIconUrl());
        }

        params.put(ByteStringDecoder.decode(new byte[]{}, 117), String.valueOf(type));
        params.put(ByteXorDecoder.decode(new byte[]{}, 173), String.valueOf(errorCode));
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 185), params), ByteStringDecoder.decode(new byte[]{}, 52));
        adInfo.setContent(config.getAppId());
        adInfo.setTitle(config.getPositionId());
        adInfo.setExtra(config.getPageType());
        sendReport(adInfo);
    }

    public static void reportAdAction(AdConfig config, String errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 224), ByteStringDecoder.decode(new byte[]{}, 196));
        params.put(ByteStringDecoder.decode(new byte[]{}, 159), config.getPageType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 5), config.getTitle());
        params.put(ByteStringDecoder.decode(new byte[]{}, 105), config.getPackageName());
        params.put(ByteXorDecoder.decode(new byte[]{}, 189), String.valueOf(config.getFillCount()));

        if (config.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 136), config.getAdSettings().getUrl());
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 46), config.getInterstitialConfig().getImageUrl());
        }

        AdDetail videoConfig = config.getVideoConfig();
        if (videoConfig != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 49), String.valueOf(videoConfig.getTimestamp()));
            params.put(ByteStringDecoder.decode(new byte[]{}, 144), videoConfig.getIconUrl());
        }

        params.put(ByteXorDecoder.decode(new byte[]{}, 19), errorCode);
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 202), params), ByteStringDecoder.decode(new byte[]{}, 20));
        adInfo.setContent(config.getAppId());
        adInfo.setTitle(config.getPositionId());
        adInfo.setExtra(config.getPageType());
        sendReport(adInfo);
    }

    public static long getReportDelay(String scene) {
        if (scene == null) {
            return -1;
        }

        // Each known scene code selects the argument passed to the interval lookup
        long delay;
        switch (scene.hashCode()) {
            case 49:
                if (scene.equals(ByteStringDecoder.decode(new byte[]{}, 12))) {
                    delay = 4;
                    break;
                }
            case 50:
                if (scene.equals(ByteXorDecoder.decode(new byte[]{}, 135))) {
                    delay = 3;
                    break;
                }
            case 51:
                if (scene.equals(ByteXorDecoder.decode(new byte[]{}, 173))) {
                    delay = 2;
                    break;
                }
            case 52:
                if (scene.equals(ByteXorDecoder.decode(new byte[]{}, 53))) {
                    delay = 5;
                    break;
                }
            case 57:
                if (scene.equals(ByteXorDecoder.decode(new byte[]{}, 10))) {
                    delay = 9;
                    break;
                }
            default:
                delay = -1;
                break;
        }

        switch ((int) delay) {
            case 2:
                return AdUtils.getRequestInterval(2);
            case 3:
                return AdUtils.getRequestInterval(3);
            case 4:
                return AdUtils.getRequestInterval(4);
            case 5:
                return AdUtils.getRequestInterval(5);
            case 9:
                return AdUtils.getRequestInterval(9);
            default:
                return -1;
        }
    }

    public static void reportAdWithExtras(AdConfig config, String eventName, Map<String, String> extras) {
        if (config == null) {
            return;
        }
        ThreadUtils2.executeLightweight(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);
                params.put(ByteStringDecoder.decode(new byte[]{}, 138), ByteXorDecoder.decode(new byte[]{}, 15));
                params.putAll(extras);
                AdReportUtils.reportEvent(config.getPositionId(), config.getAppId(), eventName, null, params);
            }
        });
    }
}
