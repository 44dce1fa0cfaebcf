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
import com.vivo.ad.model.AdSettings;
import com.vivo.ad.model.AdTarget;
import com.vivo.mobilead.data.AdInfo;

public class AdReportUtils {

    public static void reportAdEvent(String bId, String stra, String sourceParams, String tk, String areaId, long durationtime, int handleDIrection, boolean isIntercept) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 187));
        params.put(ByteXorDecoder.decode(new byte[]{}, 4), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 59), sourceParams);
        params.put(ByteStringDecoder.decode(new byte[]{}, 123), String.valueOf(durationtime));
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), String.valueOf(handleDIrection));
        if (isIntercept) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 227), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 100), stra);
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 209), String.valueOf(durationtime));
        long intervalTime = System.currentTimeMillis() - parseTimestamp(tk);
        params.put(ByteXorDecoder.decode(new byte[]{}, 19), String.valueOf(intervalTime));
        sendReport2(tk, areaId, null, null, params);
    }

    public static void reportAdEventWithStatus(String bId, String stra, String toReplace_deepLinkUrl, String tk, String toReplace_openDeepLinkUrl, int handleDIrection, boolean flagA, boolean flagB) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 74), ByteXorDecoder.decode(new byte[]{}, 148));
        params.put(ByteStringDecoder.decode(new byte[]{}, 133), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 176), toReplace_deepLinkUrl);
        params.put(ByteXorDecoder.decode(new byte[]{}, 235), String.valueOf(handleDIrection));
        if (flagB) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 179), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 184), stra);
        }
        String param_abcd = String.valueOf(flagA ? 2 : 1);
        params.put(ByteStringDecoder.decode(new byte[]{}, 225), param_abcd);
        String param_efgh = String.valueOf(System.currentTimeMillis() - parseTimestamp(tk));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), param_efgh);
        sendReport2(tk, toReplace_openDeepLinkUrl, null, null, params);
    }

    public static void reportAdEventSimple(String bId, String stra, String toReplace_deeplinkUrl, String tk, String toReplace_openDeepLinkUrl, boolean flag) {
        reportAdEventWithCode(bId, stra, toReplace_deeplinkUrl, tk, toReplace_openDeepLinkUrl, -1, flag);
    }

    public static void reportAdEventWithCode(String bId, String stra, String toReplace_deeplinkUrl, String tk, String areaId, int handleStatus, boolean newtask) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 43));
        params.put(ByteStringDecoder.decode(new byte[]{}, 91), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 212), toReplace_deeplinkUrl);
        if (newtask) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 246), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 75), stra);
        }
        // -1 means no status is reported
        if (handleStatus != -1) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 123), String.valueOf(handleStatus));
        }
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 5), params), ByteStringDecoder.decode(new byte[]{}, 49));
        adInfo.setTitle(tk);
        adInfo.setContent(areaId);
        adInfo.setExtra(bId);
        sendReport(adInfo);
    }

    public static void reportAdModel(AdConfig model, String bId, String stra, String toReplace_deeplinkUrl, int handleDIrection, String sourceParams) {
        reportAdModelEvent(model, bId, stra, toReplace_deeplinkUrl, handleDIrection, sourceParams, -1);
    }

    public static void reportAdModelWithCoords(AdConfig model, String bId, String stra, String toReplace_deeplinkUrl, int handleDIrection, String sourceParams, int clickArea,
            int downX, int downY, int upX, int upY) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 243), ByteXorDecoder.decode(new byte[]{}, 46));
        params.put(ByteXorDecoder.decode(new byte[]{}, 130), stra);
        String packageName = model.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 57), packageName);
        String title = model.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 103), title);
        String itemId = String.valueOf(handleDIrection);
        params.put(ByteXorDecoder.decode(new byte[]{}, 162), itemId);
        AdSettings adSettings = model.getAdSettings();
        String empty = "";
        if (adSettings != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 208),
                    model.getAdSettings() != null ? model.getAdSettings().getName() : empty);
            String sourceFlag = String.valueOf(1);
            params.put(ByteXorDecoder.decode(new byte[]{}, 71), sourceFlag);
        } else if (model.getInterstitialConfig() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 25),
                    model.getInterstitialConfig() != null ? model.getInterstitialConfig().getImageUrl() : empty);
        }
        String fillCount = String.valueOf(model.getFillCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 202), fillCount);
        params.put(ByteXorDecoder.decode(new byte[]{}, 173), String.valueOf(downX));
        params.put(ByteStringDecoder.decode(new byte[]{}, 230), String.valueOf(downY));
        params.put(ByteXorDecoder.decode(new byte[]{}, 64), String.valueOf(upX));
        params.put(ByteStringDecoder.decode(new byte[]{}, 174), String.valueOf(upY));
        String extraValue = String.valueOf(model.getExtra() == null ? -1 : model.getExtra().getValue());
        params.put(ByteStringDecoder.decode(new byte[]{}, 165), extraValue);
        String fillCountValue = String.valueOf(model.getFillCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 160), fillCountValue);
        if (model.getSourceType() == 9) {
            String type = String.valueOf(model.getType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 198), type);
        }
        if (!TextUtils.isEmpty(sourceParams)) {
            String encodedParams = Base64.encodeToString(sourceParams.getBytes(), Base64.NO_WRAP);
            params.put(ByteXorDecoder.decode(new byte[]{}, 97), encodedParams);
        }
        if (model.getSourceType() == 9) {
            AdLandingInfo dynamicConfig = model.getDynamicConfig();
            if (dynamicConfig != null) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 219),
                        dynamicConfig.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String fromShow = String.valueOf(System.currentTimeMillis() - model.getStartTimeValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 218), fromShow);
        String fromRequest = String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 155), fromRequest);
        ReportHelper.addModelFields(model, params);
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }

    public static void reportAdModelWithExposure(AdConfig model, String bId, String stra, String toReplace_deeplinkUrl, int handleDIrection, String sourceParams, int exposureMode) {
        if (model == null) {
            return;
        }
        model.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 210));
        params.put(ByteStringDecoder.decode(new byte[]{}, 239), stra);
        String param_abcd = model.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 56), param_abcd);
        String param_efgh = model.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 135), param_efgh);
        String param_ijkl = String.valueOf(handleDIrection);
        params.put(ByteXorDecoder.decode(new byte[]{}, 185), param_ijkl);
        if (model.getAdSettings() != null) {
            String param_mnop = model.getAdSettings().getName();
            params.put(ByteStringDecoder.decode(new byte[]{}, 18), param_mnop);
            params.put(ByteStringDecoder.decode(new byte[]{}, 171), String.valueOf(1));
        } else if (model.getInterstitialConfig() != null) {
            String param_qrst = model.getInterstitialConfig().getImageUrl();
            params.put(ByteXorDecoder.decode(new byte[]{}, 121), param_qrst);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 243), toReplace_deeplinkUrl);
        String param_uvwx = String.valueOf(model.getExtra() == null ? -1 : model.getExtra().getValue());
        params.put(ByteStringDecoder.decode(new byte[]{}, 203), param_uvwx);
        String param_yzAB = String.valueOf(model.getFillCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 249), param_yzAB);
        AdTarget adTarget = model.getAdTarget();
        if (adTarget != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 81),
                    String.valueOf(model.isDataLoaded() ? System.currentTimeMillis() - model.getLastRequestTime() : adTarget.getAdLevel()));
        }
        if (model.getSourceType() == 9) {
            String param_GHIJKLMNOP = String.valueOf(model.getType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 118), param_GHIJKLMNOP);
        }
        if (!TextUtils.isEmpty(sourceParams)) {
            String param_QRSTUVWXYZ = Base64.encodeToString(sourceParams.getBytes(), Base64.NO_WRAP);
            params.put(ByteXorDecoder.decode(new byte[]{}, 74), param_QRSTUVWXYZ);
        }
        if (model.getSourceType() == 9) {
            AdLandingInfo dynamicConfig = model.getDynamicConfig();
            if (dynamicConfig != null) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 217), dynamicConfig.isEnabled() ?
                        String.valueOf(1) : String.valueOf(0));
            }
        }
        String param_abcdef = String.valueOf(System.currentTimeMillis() - model.getStartTimeValue());
        params.put(ByteStringDecoder.decode(new byte[]{}, 184), param_abcdef);
        String param_ghijkl = String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 95), param_ghijkl);
        ReportHelper.addModelFields(model, params);
        if (exposureMode != -1) {
            String param_mnopqr = String.valueOf(exposureMode);
            params.put(ByteStringDecoder.decode(new byte[]{}, 69), param_mnopqr);
        }
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }

    public static void reportAdAction(AdConfig model, int actionType, String bId, String stra, String deeplinkUrl, int resultCode, int subCode) {
        reportAdActionEvent(model, actionType, bId, stra, deeplinkUrl, resultCode, subCode, Integer.MAX_VALUE, -1);
    }

    public static void reportAdActionWithExtra(AdConfig model, int actionType, String bId, String stra, String deeplinkUrl, int resultCode, int subCode,
            int position, int exposureMode) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 120));
        params.put(ByteXorDecoder.decode(new byte[]{}, 239), stra);
        String packageName = model.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 157), packageName);
        String title = model.getTitle();
        params.put(ByteStringDecoder.decode(new byte[]{}, 184), title);
        // Integer.MAX_VALUE means no position was given
        if (position >= 0 && position != Integer.MAX_VALUE) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 210));
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 8), String.valueOf(resultCode));
        if (subCode != -999) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 80), String.valueOf(subCode));
        }
        if (model.getAdSettings() != null) {
            String settingsName = model.getAdSettings().getName();
            params.put(ByteXorDecoder.decode(new byte[]{}, 85), settingsName);
            params.put(ByteStringDecoder.decode(new byte[]{}, 138), String.valueOf(1));
        } else if (model.getInterstitialConfig() != null) {
            String imageUrl = model.getInterstitialConfig().getImageUrl();
            params.put(ByteXorDecoder.decode(new byte[]{}, 18), imageUrl);
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 142), deeplinkUrl);
        String extraValue = String.valueOf(model.getExtra() == null ? -1 : model.getExtra().getValue());
        params.put(ByteStringDecoder.decode(new byte[]{}, 183), extraValue);
        String fillCount = String.valueOf(model.getFillCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 90), fillCount);
        params.put(ByteStringDecoder.decode(new byte[]{}, 76), String.valueOf(actionType));
        if (model.getSourceType() == 9) {
            String type = String.valueOf(model.getType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 48), type);
        }
        if (model.isExtDataEnabled()) {
            AdMaterialInfo materialInfo = model.getMaterialInfo();
            if (materialInfo != null && materialInfo.hasExtData()) {
                String encodedData = Base64.encodeToString(materialInfo.getExtData().getBytes(), Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 175), encodedData);
            }
        }
        // styles 1 and 2 are reported shifted by one, anything else as 1
        int styleValue;
        if (model.getAdTarget() != null && model.getAdTarget().getStyleConfig() != null) {
            int style = model.getAdTarget().getStyleConfig().getStyle();
            if (style == 1 || style == 2) {
                styleValue = style + 1;
            } else {
                styleValue = 1;
            }
        } else {
            styleValue = 1;
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 101), String.valueOf(styleValue));
        if (model.getSourceType() == 9) {
            AdLandingInfo dynamicConfig = model.getDynamicConfig();
            if (dynamicConfig != null && dynamicConfig.isAvailable()) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 3),
                        dynamicConfig.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String fromShow = String.valueOf(System.currentTimeMillis() - model.getStartTimeValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 14), fromShow);
        String fromRequest = String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 219), fromRequest);
        AdTarget adTarget = model.getAdTarget();
        if (adTarget != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 53),
                    String.valueOf(model.isDataLoaded() ? System.currentTimeMillis() - model.getLastRequestTime() : adTarget.getAdLevel()));
        }
        ReportHelper.addModelFields(model, params);
        ReportParamHelper.appendParams(model, params);
        if (exposureMode != -1) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 232), String.valueOf(exposureMode));
        }
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }
}
