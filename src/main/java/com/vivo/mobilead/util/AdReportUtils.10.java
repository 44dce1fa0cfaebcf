package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.cachemodel.AdCacheEntry;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdReportUtils {

    private static final int MODEL_INVALID = -1;

    public static void reportWithAdParams(AdConfig adConfig, AdParams adParams, int at,
        int dsptypeInner, String pkg, long dspImpressionDelta, String materialKey, int isbid) {
        if (adParams == null) {
            return;
        }
        reportAdWithSource(adConfig, at, dsptypeInner, adParams.getSourceAppend(), pkg, adParams.getSplashOrientation(),
            dspImpressionDelta,
            materialKey, isbid);

    }

    public static void reportAdWithSource(AdConfig adConfig, int at, int dsptypeInner, String source,
        String pkg, int orientation, long requestDuration,
        String materialKey, int isbid) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 167), ByteStringDecoder.decode(new byte[]{}, 68));
        params.put(ByteXorDecoder.decode(new byte[]{}, 105), pkg);
        String adsId = adConfig.getAdId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 3), adsId);
        String dspToken = adConfig.getToken();
        params.put(ByteXorDecoder.decode(new byte[]{}, 0), dspToken);
        String dspImpressionDeltaStr = String.valueOf(requestDuration);
        params.put(ByteXorDecoder.decode(new byte[]{}, 10), dspImpressionDeltaStr);
        String isbidStr = String.valueOf(isbid);
        params.put(ByteStringDecoder.decode(new byte[]{}, 63), isbidStr);
        params.put(ByteStringDecoder.decode(new byte[]{}, 229), materialKey);
        // sdk的方向
        String orientationStr = String.valueOf(orientation);
        params.put(ByteXorDecoder.decode(new byte[]{}, 51), orientationStr);
        String serverAdType = String.valueOf(adConfig.getAdTypeInfo().getType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 202), serverAdType);
        if (adConfig.getVideo() != null) {
            String atStr = String.valueOf(1);
            params.put(ByteStringDecoder.decode(new byte[]{}, 235), atStr);
            String posId = adConfig.getVideo().getId();
            params.put(ByteStringDecoder.decode(new byte[]{}, 40), posId);
        } else if (adConfig.getImage() != null) {
            String posId = adConfig.getImage().getId();
            params.put(ByteXorDecoder.decode(new byte[]{}, 230), posId);
        }
        if (adConfig.getAdStyle() == 2) {
            String at3 = String.valueOf(at);
            params.put(ByteStringDecoder.decode(new byte[]{}, 136), at3);
            if (at == 2) {
                String dspTypeInners = String.valueOf(dsptypeInner);
                params.put(ByteStringDecoder.decode(new byte[]{}, 181), dspTypeInners);
            }
            String layer = adConfig.isSecondLayer() ? String.valueOf(2) : String.valueOf(1);
            params.put(ByteStringDecoder.decode(new byte[]{}, 200), layer);
        }
        if (adConfig.isSecondLayer()) {
            AdMaterialInfo c = adConfig.getMaterialInfo();
            if (c != null && c.isValid()) {
                String base64H = c.getContent();
                byte[] data = base64H.getBytes();
                String base64HBase64 = Base64.encodeToString(data, Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 50), base64HBase64);
            }
        }
        String loadModeStr = String.valueOf(adConfig.getLoadMode());
        params.put(ByteStringDecoder.decode(new byte[]{}, 225), loadModeStr);
        // 广告样式
        String styleCode = String.valueOf(getAdStyleCode(adConfig));
        params.put(ByteStringDecoder.decode(new byte[]{}, 109), styleCode);
        long currentTimeMillis = System.currentTimeMillis();
        String adOrderTimeLong = String.valueOf(currentTimeMillis - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 191), adOrderTimeLong);
        String loadDuration = String.valueOf(currentTimeMillis - adConfig.getLoadTime());
        params.put(ByteStringDecoder.decode(new byte[]{}, 74), loadDuration);
        long mDuration;
        if (adConfig.hasShowTime()) {
            mDuration = System.currentTimeMillis() - adConfig.getShowTime();
        } else {
            mDuration = adConfig.getSettings().getDuration();
        }
        Long dura = mDuration;
        params.put(ByteStringDecoder.decode(new byte[]{}, 111), String.valueOf(dura));
        ReportHelper.addCommonParams(adConfig, params);
        AdDisplayUtils.addDisplayParams(adConfig, params);
        AdInfo info = new AdInfo(AdInfo.buildUrl(ByteXorDecoder.decode(new byte[]{}, 44), params),
            ByteStringDecoder.decode(new byte[]{}, 182));
        info.setPositionId(adConfig.getPositionId());
        info.setRequestId(adConfig.getRequestId());
        info.setSource(source);
        info.setPackageName(pkg);
        sendReport(info);
    }

    public static void reportSimpleEvent(AdConfig adConfig, int type, String requestId,
        String adMaterialsId) {
        reportPlayDurations(adConfig, type, requestId, adMaterialsId, null);
    }

    public static void reportPlayDurations(AdConfig adConfig, int plys, String url,
        String adMaterialsId, List<Long> d) {
        if (adConfig == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (d != null && d.size() > 0) {
            long all = 0;
            for (Long dr : d) {
                all += dr;
            }
            String playTimes2 = String.valueOf(all);
            params.put(ByteXorDecoder.decode(new byte[]{}, 66), playTimes2);
            playTimes2 = String.valueOf(d.size());
            params.put(ByteStringDecoder.decode(new byte[]{}, 138), playTimes2);
        }
        if (adConfig.getAdStyle() == 9) {
            if (adConfig.getVideo() != null
                && !TextUtils.isEmpty(adConfig.getVideo().getUrl())) {
                String specId = adConfig.getVideo().getUrl();
                AdCacheEntry cacheEntry = AdCacheManager.getInstance().getEntry(specId);
                if (cacheEntry != null) {
                    boolean videoCached = ConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(specId));
                    String adVCache = String.valueOf(videoCached ? 1 : 0);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 119), adVCache);
                    adVCache = String.valueOf(cacheEntry.state);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 173), adVCache);
                    adVCache = String.valueOf(cacheEntry.size);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 207), adVCache);
                    adVCache = cacheEntry.source;
                    params.put(ByteXorDecoder.decode(new byte[]{}, 202), adVCache);
                }
            }
        }

        String typeid = ByteXorDecoder.decode(new byte[]{}, 243);
        params.put(ByteStringDecoder.decode(new byte[]{}, 197), typeid);
        String adHCs = adConfig.getToken();
        params.put(ByteStringDecoder.decode(new byte[]{}, 255), adHCs);
        params.put(ByteXorDecoder.decode(new byte[]{}, 116), adMaterialsId);
        String ts = adConfig.getAdId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 19), ts);
        if (adConfig.getVideo() != null) {
            String adIdPosCovers = adConfig.getVideo().getId();
            params.put(ByteXorDecoder.decode(new byte[]{}, 80), adIdPosCovers);
        } else if (adConfig.getImage() != null) {
            String adIdPosCovers = adConfig.getImage().getId();
            params.put(ByteStringDecoder.decode(new byte[]{}, 181), adIdPosCovers);
        }
        // sdk中的广告类型
        int sdkAdtype = adConfig.getAdTypeInfo() == null ? MODEL_INVALID : adConfig.getAdTypeInfo().getType();
        String serverAdtype = String.valueOf(sdkAdtype);
        params.put(ByteXorDecoder.decode(new byte[]{}, 217), serverAdtype);

        String loadModeStr = String.valueOf(adConfig.getLoadMode());
        params.put(ByteXorDecoder.decode(new byte[]{}, 130), loadModeStr);
        String playCount = String.valueOf(plys);
        params.put(ByteStringDecoder.decode(new byte[]{}, 178), playCount);
        sendReportEvent(adConfig.getRequestId(), adConfig.getPositionId(), url, null, params);
    }

    public static void reportWithModel(AdConfig adConfig, int status, AdExtraInfo extraInfo, String page) {
        reportAdEventWithParams(adConfig, status, extraInfo, page, false, "");
    }

    public static void reportModelEvent(AdConfig adConfig, AdExtraInfo extra, String squareAdSource,
        String videoDownloadUrl, String modelHasCache, int splashResult, String failedReason) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String model = ByteXorDecoder.decode(new byte[]{}, 167);
        params.put(ByteStringDecoder.decode(new byte[]{}, 111), model);
        String adsId = adConfig.getAdId();
        params.put(ByteStringDecoder.decode(new byte[]{}, 143), adsId);
        if (adConfig.getVideo() != null) {
            String posId = adConfig.getVideo().getId();
            params.put(ByteStringDecoder.decode(new byte[]{}, 244), posId);
        }
        String adHCs = adConfig.getToken();
        params.put(ByteStringDecoder.decode(new byte[]{}, 226), adHCs);
        String loadModeStr = String.valueOf(adConfig.getLoadMode());
        params.put(ByteXorDecoder.decode(new byte[]{}, 114), loadModeStr);

        if (extra != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 250), extra.platform);
            String rank = String.valueOf(extra.rank);
            params.put(ByteStringDecoder.decode(new byte[]{}, 255), rank);
            String width = String.valueOf(extra.width);
            params.put(ByteStringDecoder.decode(new byte[]{}, 254), width);
            String height = String.valueOf(extra.height);
            params.put(ByteXorDecoder.decode(new byte[]{}, 124), height);
            String duration = String.valueOf(extra.duration);
            params.put(ByteXorDecoder.decode(new byte[]{}, 191), duration);
            String videoStatus = String.valueOf(extra.status);
            params.put(ByteXorDecoder.decode(new byte[]{}, 132), videoStatus);
            String videoCount = String.valueOf(extra.count);
            params.put(ByteStringDecoder.decode(new byte[]{}, 157), videoCount);
            String videoFlag = String.valueOf(extra.flag);
            params.put(ByteXorDecoder.decode(new byte[]{}, 9), videoFlag);
        }

        if (adConfig.getAppInfo() != null) {
            String downloadUrl = adConfig.getAppInfo().getDownloadUrl();
            params.put(ByteXorDecoder.decode(new byte[]{}, 105), downloadUrl);
        }

        AdLandingInfo landingInfo = adConfig.getLandingInfo();
        if (landingInfo != null) {
            if (landingInfo.isEnabled() && landingInfo.isReady()) {
                if (!TextUtils.isEmpty(squareAdSource)) {
                    params.put(ByteXorDecoder.decode(new byte[]{}, 90), squareAdSource);
                }
                if (splashResult != -1) {
                    String splashResultStr = String.valueOf(splashResult);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 98), splashResultStr);
                }
                String landingUrl = landingInfo.getUrl();
                params.put(ByteXorDecoder.decode(new byte[]{}, 173), landingUrl);
                String landingPath = landingInfo.getPath();
                params.put(ByteStringDecoder.decode(new byte[]{}, 30), landingPath);
                String landingSize = String.valueOf(landingInfo.getSize());
                params.put(ByteStringDecoder.decode(new byte[]{}, 166), landingSize);
            }

            if (adConfig.getAdStyle() == 9) {
                String readyFlag = landingInfo.isReady() ? String.valueOf(1) : String.valueOf(0);
                params.put(ByteXorDecoder.decode(new byte[]{}, 1), readyFlag);
            }
        }

        params.put(ByteStringDecoder.decode(new byte[]{}, 241), videoDownloadUrl);
        if (adConfig.getAppInfo() != null) {
            String packageName = adConfig.getAppInfo().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                String resourceState = String.valueOf(AdResourceManager.getInstance().getState(packageName));
                params.put(ByteXorDecoder.decode(new byte[]{}, 27), resourceState);
            }
        }
        String serverAdType = String.valueOf(adConfig.getAdTypeInfo() != null
            ? adConfig.getAdTypeInfo().getType() : MODEL_INVALID);
        params.put(ByteXorDecoder.decode(new byte[]{}, 235), serverAdType);
        if (adConfig.getAdStyle() == 9) {
            String cacheType = String.valueOf(adConfig.getCacheType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 240), cacheType);
        }
        if (!TextUtils.isEmpty(modelHasCache)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 179), modelHasCache);
        }
        if (!TextUtils.isEmpty(failedReason)) {
            String encodedReason = Base64.encodeToString(failedReason.getBytes(), Base64.NO_WRAP);
            params.put(ByteXorDecoder.decode(new byte[]{}, 90), encodedReason);
        }

        String elapsed = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 2), elapsed);
        ReportHelper.addCommonParams(adConfig, params);
        sendReportEvent(adConfig.getRequestId(), adConfig.getPositionId(), "", null, params);
    }

    public static void reportAdEventWithFlag(AdConfig adConfig, int status, AdExtraInfo extraInfo,
        String linkClickId, boolean failUseVideoAd, String failedReason, int imageFlag) {
        reportModelEventWithFlag(adConfig, status, extraInfo, linkClickId, failUseVideoAd, failedReason, imageFlag, null);
    }

    public static void reportModelEventWithFlag(AdConfig adConfig, int status, AdExtraInfo extraInfo,
        String linkClickId, boolean failUseVideoAd, String failedReason, int imageFlag,
        Map<String, String> extra) {
        reportAdEventWithExtras(adConfig, status, extraInfo, linkClickId, failUseVideoAd, failedReason, imageFlag, extra,
            Integer.MAX_VALUE);
    }
}
