package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import java.util.HashMap;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ReportManager;
import org.json.JSONObject;

public class AdReportUtils {

    // 在工作线程中组装事件参数后上报；ecpm、pageNum、width 为 -1 时对应字段不上报
    public static void reportAdLoadEvent(
            final String traceid,
            final String requestId,
            final String asid,
            final String eventId,
            final int width,
            final int height,
            final int adType,
            final int ecpm,
            final int sortRule,
            final int mediaType,
            final int pageNum,
            final int errorCode,
            final boolean success) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, String> extMap = new HashMap<>();
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 249), EncodedStringDecoder.decode(new byte[]{}, 147));
                extMap.put(EncodedStringLookup.lookup(new byte[]{}, 194), traceid);
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 139), String.valueOf(ecpm));
                extMap.put(EncodedStringLookup.lookup(new byte[]{}, 130), String.valueOf(adType));
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 34), String.valueOf(height));
                extMap.put(EncodedStringLookup.lookup(new byte[]{}, 73), String.valueOf(sortRule));
                if (success) {
                    extMap.put(EncodedStringDecoder.decode(new byte[]{}, 128), String.valueOf(errorCode));
                } else {
                    extMap.put(EncodedStringLookup.lookup(new byte[]{}, 21), String.valueOf(errorCode));
                }
                extMap.put(EncodedStringLookup.lookup(new byte[]{}, 244), String.valueOf(mediaType));
                if (pageNum != -1) {
                    extMap.put(EncodedStringDecoder.decode(new byte[]{}, 105), String.valueOf(pageNum));
                }
                if (width != -1) {
                    extMap.put(EncodedStringDecoder.decode(new byte[]{}, 143), String.valueOf(width));
                }
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 249), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));

                sendReport(requestId, asid, eventId, null, extMap);
            }
        });

    }

    public static void reportSimpleEvent(String requestId) {
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put(EncodedStringLookup.lookup(new byte[]{}, 98), EncodedStringDecoder.decode(new byte[]{}, 159));
        replaceMap.put(EncodedStringDecoder.decode(new byte[]{}, 253), EncodedStringDecoder.decode(new byte[]{}, 252));
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 22), replaceMap);

        AdInfo adInfo = new AdInfo(eventContent, EncodedStringDecoder.decode(new byte[]{}, 189));
        adInfo.setPositionId(requestId);
        adInfo.setTraceId(EncodedStringLookup.lookup(new byte[]{}, 198));
        reportEvent(adInfo);
    }

    // detailType 为 1 时额外上报两个时间字段
    public static void reportAdDetail(AdConfig adConfig, String traceId, String eventName, long firstLoadTime, long loadTime,
                                      String netErrorCode, int detailType) {
        if (adConfig == null) {
            return;
        }

        try {
            Map<String, String> extMap = new HashMap<>();
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 37), EncodedStringLookup.lookup(new byte[]{}, 56));
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 212), traceId);
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 108), String.valueOf(detailType));
            if (1 == detailType) {
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 215), String.valueOf(firstLoadTime));
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 109), String.valueOf(loadTime));
            }
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 121), String.valueOf(adConfig.getType()));
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 252), netErrorCode);
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 241), eventName);
            String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 32), extMap);
            AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 14));
            adInfo.setAppId(adConfig.getAppId());
            adInfo.setRequestId(adConfig.getRequestId());
            adInfo.setTraceId(traceId);
            reportEvent(adInfo);
        } catch (Exception e) {
            // 上报异常时忽略
        }
    }

    // 先写入本地存储，再交给上报管理器发送
    private static void storeAndReport(String contentId, String appid, String slotid, JSONObject jsonObject, Map<String, String> extMap) {
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 145), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 82));
        adInfo.setRequestId(contentId);
        adInfo.setPositionId(slotid);
        adInfo.setAppId(appid);
        if (extMap != null) {
            adInfo.setTraceId(extMap.get(EncodedStringLookup.lookup(new byte[]{}, 130)));
        }
        if (jsonObject != null) {
            adInfo.setExtra(jsonObject.toString());
        }
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportLoadTiming(String appid, String slotid, String traceId, String loaderSlot, int width, int height, int excSize, int excTime,
                                        String excKind, int loadTime, boolean success) {
        Map<String, String> extMap = new HashMap<>();
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 69), EncodedStringDecoder.decode(new byte[]{}, 201));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 180), traceId);
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 167), loaderSlot);
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 79), String.valueOf(width));
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 168), String.valueOf(height));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 28), String.valueOf(excSize));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 87), String.valueOf(excTime));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 210), excKind);

        if (success) {
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 3), String.valueOf(loadTime));
        } else {
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 3), String.valueOf(loadTime));
        }
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 25), String.valueOf(System.currentTimeMillis() - parseTimestamp(slotid)));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 71), String.valueOf(getReportDelay(traceId)));
        String eventContent = AdInfo.fillTemplate(EncodedStringLookup.lookup(new byte[]{}, 114), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringDecoder.decode(new byte[]{}, 40));
        adInfo.setAppId(appid);
        adInfo.setRequestId(slotid);
        adInfo.setTraceId(traceId);
        reportEvent(adInfo);
    }

    // 以调用方给出的键值对作为附加字段上报
    public static void reportAdField(AdConfig adConfig, String failField, String failValue) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 42), EncodedStringDecoder.decode(new byte[]{}, 221));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 244), adConfig.getPositionId());
        extMap.put(failField, failValue);
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 84), extMap);

        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 149));
        adInfo.setAppId(adConfig.getAppId());
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setTraceId(adConfig.getAdId());
        reportEvent(adInfo);
    }

    // 优先上报视频信息，没有视频时上报素材信息
    public static void reportAdInfo(AdConfig adConfig, String errorMessage) {
        if (adConfig == null) {
            return;
        }


        Map<String, String> extMap = new HashMap<>();
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 141), EncodedStringDecoder.decode(new byte[]{}, 170));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 221), adConfig.getAdId());
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 197), adConfig.getCreativeId());
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 198), adConfig.getPositionId());
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 217), String.valueOf(adConfig.getAdStyle()));
        if (adConfig.getVideo() != null) {
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 34), adConfig.getVideo().getVideoId());
        } else if (adConfig.getMaterial() != null) {
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 78), adConfig.getMaterial().getMaterialId());
        }
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 136), String.valueOf(adConfig.getAdSource().getSourceType()));

        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 82), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 60));
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setPositionId(errorMessage);
        adInfo.setAppId(adConfig.getAppId());

        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }
}
