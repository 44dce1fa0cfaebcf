/*
 * Static helpers that read display fields out of an AdConfig: title, summary, package, app name,
 * image URLs, a numeric material type and two flag checks. Most of them prefer the ad settings
 * object when it is present and fall back to the interstitial config otherwise. When the config
 * itself is null, each local helper returns an empty string, -1 or false instead of dereferencing
 * it. No state is shared, so the methods can be called in any order.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdPlayConfig;

public class AdInfoUtils {

    /**
     * 是否包含附加信息
     */
    public static boolean hasExtraInfo(AdConfig adConfig) {
        // A reward type of 0 counts as having no extra info, and so does a missing config or
        // reward config.
        return adConfig != null
                && adConfig.getRewardConfig() != null
                && adConfig.getRewardConfig().getType() != 0;
    }

    /**
     * Feed-type ads use the video config's description as their title and other ads use its title.
     * Without a config or video config the result is the empty string.
     */
    public static String getAdTitle(AdConfig adConfig) {
        String title = "";
        if (adConfig != null && adConfig.getVideoConfig() != null) {
            AdAppInfo videoConfig = adConfig.getVideoConfig();
            if (adConfig.isFeedType()) {
                title = videoConfig.getDescription();
            } else {
                title = videoConfig.getTitle();
            }
        }
        return title;
    }

    /***
     * 获取广告描述，实际获取为应用名称adname
     */
    public static String getAdDescription(AdConfig adConfig) {
        return AdDisplayUtils.getAppName(adConfig);
    }

    /**
     * 获取广告摘要，超过 10 个字符时截断并追加后缀
     */
    public static String getAdSummary(AdConfig adConfig) {
        String summary = "";
        if (adConfig != null) {
            if (adConfig.getAdSettings() != null) {
                // Ad settings take precedence. When they exist, their getVideoUrl value is used
                // even if it is empty, and the interstitial app name is read only when the
                // settings are null.
                summary = adConfig.getAdSettings().getVideoUrl();
            } else if (adConfig.getInterstitialConfig() != null) {
                summary = adConfig.getInterstitialConfig().getAppName();
            }

            // The suffix is decoded on every call, even when no truncation happens.
            String regex = ByteStringDecoder.decode(new byte[]{}, 188);

            if (!TextUtils.isEmpty(summary)) {
                // Example: a 12-character summary keeps its first 10 characters plus the suffix,
                // while a summary of exactly 10 characters is returned unchanged.
                if (summary.length() > 10) {
                    summary = summary.substring(0, 10) + regex;
                }
            }
        }
        return summary;
    }

    /**
     * 获取素材类型
     *
     * @return 取值 1、2、3、4，无法判断时为 -1
     */
    public static int getMaterialType(AdConfig adConfig) {
        // The type stays -1 when no branch matches. An example is an interstitial with one or two
        // images whose image size is empty or lacks the decoded marker.
        int mType = -1;
        if (adConfig != null) {
            AdPlayConfig adSettings = adConfig.getAdSettings();
            if (adSettings != null && !TextUtils.isEmpty(adSettings.getId())) {
                // Settings with a non-empty id win over any interstitial images.
                mType = 4;
            } else if (adConfig.getInterstitialConfig() != null
                    && adConfig.getInterstitialConfig().getImageUrls() != null
                    && adConfig.getInterstitialConfig().getImageUrls().size() > 0) {
                // More than two images give type 1 whatever the image size is.
                if (adConfig.getInterstitialConfig().getImageUrls().size() > 2) {
                    mType = 1;
                } else if (!TextUtils.isEmpty(adConfig.getInterstitialConfig().getImageSize())
                        && adConfig.getInterstitialConfig().getImageSize().contains(ByteStringDecoder.decode(new byte[]{}, 234))) {
                    // Only the part of the image size before the first decoded separator is parsed
                    // as the scale.
                    String scale = adConfig.getInterstitialConfig().getImageSize().split(ByteStringDecoder.decode(new byte[]{}, 176))[0];
                    int scaleInt = ParseUtils.parseInt(scale);
                    // Example: a leading value of 320 gives type 2, while 240 or anything smaller
                    // gives type 3.
                    if (scaleInt > 240) {
                        mType = 2;
                    } else {
                        mType = 3;
                    }
                }
            }
        }
        return mType;
    }

    /**
     * 获取单一的或者第一个图片地址
     */
    public static String getFirstImageUrl(AdConfig adConfig) {
        String url = "";
        if (adConfig == null) {
            return url;
        }
        AdPlayConfig adSettings = adConfig.getAdSettings();
        if (adSettings != null && !TextUtils.isEmpty(adSettings.getId())) {
            // Uses the player id under the same non-empty-id test that getMaterialType uses for
            // type 4.
            url = adSettings.getPlayerId();
        } else if (adConfig.getInterstitialConfig() != null
                    && adConfig.getInterstitialConfig().getImageUrls() != null
                    && !adConfig.getInterstitialConfig().getImageUrls().isEmpty()) {
            // Only index 0 is read, so with several images the rest are ignored.
            url = adConfig.getInterstitialConfig().getImageUrls().get(0);
        }
        return url;
    }

    /**
     * 包名
     */
    public static String getAdPackage(AdConfig adConfig) {
        String url = "";
        if (adConfig != null) {
            if (adConfig.getAdSettings() != null) {
                // When settings exist, their cover URL value is returned even if it is empty. The
                // interstitial package name is read only when the settings are null.
                url = adConfig.getAdSettings().getCoverUrl();
            } else if (adConfig.getInterstitialConfig() != null) {
                url = adConfig.getInterstitialConfig().getPackageName();
            }
        }
        return url;
    }

    /**
     * 应用名称
     */
    public static String getAdAppName(AdConfig adConfig) {
        String url = "";
        if (adConfig != null) {
            if (adConfig.getAdSettings() != null) {
                // Reads the same two sources in the same order as getAdSummary, but returns the
                // value without truncation.
                url = adConfig.getAdSettings().getVideoUrl();
            } else if (adConfig.getInterstitialConfig() != null) {
                url = adConfig.getInterstitialConfig().getAppName();
            }
        }
        return url;
    }

    /**
     * 获取第一个素材地址
     */
    public static String getFirstMaterialUrl(AdConfig adConfig) {
        String url = "";
        if (adConfig == null) {
            return url;
        }
        // Unlike getFirstImageUrl there is no interstitial fallback, so an ad without a settings
        // id yields the empty string.
        AdPlayConfig adSettings = adConfig.getAdSettings();
        if (adSettings != null && !TextUtils.isEmpty(adSettings.getId())) {
            url = adSettings.getPlayerId();
        }
        return url;
    }

    /**
     * 是否为标准模式：interval 不为 2、3、4 时返回 true
     */
    public static boolean isStandardType(AdConfig adConfig) {
        if (adConfig == null) {
            return false;
        }
        final int interval = adConfig.getInterval();
        // Example: interval 1 or 5 gives true and 3 gives false. A null config gives false, not
        // true.
        return interval != 2 && interval != 3 && interval != 4;
    }
}
