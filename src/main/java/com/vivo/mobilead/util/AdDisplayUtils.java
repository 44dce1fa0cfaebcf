/*
 * Stateless static helpers that pull display values out of an AdConfig. Each picks which nested
 * object supplies a value (video config, native config, interstitial config, play settings or ad
 * target) from the ad mode number or the type flags. Most return "", -1, 0 or null when the config
 * or the needed nested object is missing, but getPackageName, getSummaryText, isInfoIncomplete,
 * getDownloadButtonText and isFullScreen dereference the config directly and need it non-null. The
 * status, install-state, display-text and button methods add a package check on the given Context
 * through AdLaunchUtils.isPackageInstalled. Labels and map keys come from EncodedStringDecoder or
 * EncodedStringLookup by index.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdLayout;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.ShareInfo;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.PackageChecker;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.parser.AdConstants;

import java.util.HashMap;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class AdDisplayUtils {

    /**
     * Returns "" for a null config. Modes 2, 5, 6 and 12, and any feed-type config whatever its
     * mode, return the video config's link. Mode 8 returns the native config's link. Every other
     * mode returns getPosId() as is. An empty link or a missing video or native config gives "".
     * For example, mode 8 with no native config returns "". getCompleteFlag depends on this
     * result.
     */
    public static String getAppName(AdConfig config) {
        if (config == null) {
            return "";
        }
        String s = "";
        // Because isFeedType is joined by OR, a feed config in mode 8 takes this branch and never
        // reads the native config.
        if (config.getAdMode() == 2 || config.getAdMode() == 5 ||
                config.getAdMode() == 6 || config.getAdMode() == 12 || config.isFeedType()) {
            AdDetail adDetail = config.getVideoConfig();
            if (null == adDetail) {
                return s;
            }
            String s2 = adDetail.getLink() ;
            if (!TextUtils.isEmpty(s2)) {
                s = s2;
            }

            return s;
        } else if (config.getAdMode() == 8) {
            AdDetail adDetail = config.getNativeConfig();
            if (null != adDetail) {
                String s2 = adDetail.getLink();
                if (!TextUtils.isEmpty(s2)) {
                    s = s2;
                }
            }
        } else {
            return config.getPosId();
        }
        return s;
    }
    /**
     * Needs a non-null config. It returns the video config's getIconUrl value, or "" when there is
     * no video config. The other methods in this class pass that same value to isPackageInstalled.
     */
    public static String getPackageName(AdConfig config) {
        AdDetail appInfo = config.getVideoConfig();
        if (null == appInfo) {
            return "";
        }
        return appInfo.getIconUrl();
    }

    /**
     * The first interstitial permission is used only when the list is non-empty. An interstitial
     * config with an empty or null list falls through to the play settings' player id. The result
     * is "" when neither source exists.
     */
    public static String getImageUrl(AdConfig config) {
        if (config != null) {
            if (config.getInterstitialConfig() != null && config.getInterstitialConfig().getPermissions() != null && config.getInterstitialConfig().getPermissions().size() > 0) {
                return config.getInterstitialConfig().getPermissions().get(0);
            } else if (config.getAdSettings() != null) {
                return config.getAdSettings().getPlayerId();
            }
        }
        return "";
    }
    /**
     * Follows config to getAdTarget and then to the target's ShareInfo. The result is "" when
     * either link in that chain is null.
     */
    public static String getAppDetail(AdConfig config) {
        if (config == null) return "";
        AdConfig2 adConfig2 = config.getAdTarget();
        if (null != adConfig2) {
            ShareInfo shareInfo = adConfig2.getVideoConfig();
            if (null != shareInfo) {
                return shareInfo.getAppDetail();
            }
        }
        return "";
    }
    /**
     * Uses the same target-to-ShareInfo chain as getAppDetail, returning the permissions URL or
     * "".
     */
    public static String getPermissionsUrl(AdConfig config) {
        if (config == null) return "";
        AdConfig2 adConfig2 = config.getAdTarget();
        if (null != adConfig2) {
            ShareInfo shareInfo = adConfig2.getVideoConfig();
            if (null != shareInfo) {
                return shareInfo.getPermissionsUrl();
            }
        }
        return "";
    }

    /**
     * Uses the same target-to-ShareInfo chain, returning the privacy URL or "".
     */
    public static String getPrivacyUrl(AdConfig config) {
        if (config == null) return "";
        AdConfig2 adConfig2 = config.getAdTarget();
        if (null != adConfig2) {
            ShareInfo shareInfo = adConfig2.getVideoConfig();
            if (null != shareInfo) {
                return shareInfo.getPrivacyUrl();
            }
        }
        return "";
    }

    /**
     * Whenever an interstitial config exists, its title wins, even if empty. The play settings'
     * cover URL is used only when there is no interstitial config.
     */
    public static String getVersionName(AdConfig config) {
        if (config != null) {
            if (config.getInterstitialConfig() != null) {
                return config.getInterstitialConfig().getTitle();
            } else if (config.getAdSettings() != null) {
                return config.getAdSettings().getCoverUrl();
            }
        }
        return "";
    }

    /**
     * Priority order: the video summary when AdCheckUtils.hasAppInfo passes, then the interstitial
     * summary, then the play settings' video URL. The first branch calls getVideoConfig() without
     * its own null check and relies on hasAppInfo.
     */
    public static String getDeepLinkUrl(AdConfig config) {
        if (config != null) {
            if (AdCheckUtils.hasAppInfo(config)) {
                return config.getVideoConfig().getSummary();
            } else if (config.getInterstitialConfig() != null) {
                return config.getInterstitialConfig().getSummary();
            } else if (config.getAdSettings() != null) {
                return config.getAdSettings().getVideoUrl();
            }
        }
        return "";
    }

    /**
     * Needs a non-null config. Mode 12 is missing from the first list, but it reaches the final
     * else, which also reads the video summary, so the result is the same. Only mode 1 reads the
     * interstitial config and only mode 8 reads the native config.
     */
    public static String getSummaryText(AdConfig config) {
        if (config.getAdMode() == 2 || config.getAdMode() == 5 ||
                config.getAdMode() == 6 || config.isFeedType()) {
            AdAppInfo appInfo = config.getVideoConfig();
            if (appInfo != null) {
                return appInfo.getSummary();
            }
        } else if (config.getAdMode() == 8) {
            AdDetail adDetail = config.getNativeConfig();
            if (adDetail != null) {
                return adDetail.getSummary();
            }
        } else if (config.getAdMode() == 1) {
            AdPermissionInfo interstitialConfig = config.getInterstitialConfig();
            if (interstitialConfig != null) {
                return interstitialConfig.getSummary();
            }
        } else {
            AdAppInfo appInfo = config.getVideoConfig();
            if (appInfo != null) {
                return appInfo.getSummary();
            }
        }
        return "";
    }

    /**
     * Same priority as getVersionName: the interstitial name whenever an interstitial config
     * exists, otherwise the play settings' name.
     */
    public static String getAdName(AdConfig config) {
        if (config != null) {
            if (config.getInterstitialConfig() != null) {
                return config.getInterstitialConfig().getName();
            } else if (config.getAdSettings() != null) {
                return config.getAdSettings().getName();
            }
        }
        return "";
    }

    /**
     * Returns a status code. -1 means the Context, config or video config is missing. 1 means a
     * group or eight type. Feed type gives 4 when getPackageName is not installed and 2 when it
     * is. Other types check getIconUrl instead: not installed gives 3, or 8 under the conditions
     * below. Installed gives 1 when the reward config's type is 1 and 2 otherwise. Example: a
     * non-feed ad that is installed with reward type 1 returns 1.
     */
    public static int getAdStatus(Context context, AdConfig config) {
        if (context == null || config == null) {
            return -1;
        }
        if (config.isTypeGroup() || config.isTypeEight()) {
            return 1;
        }
        AdAppInfo appInfo = config.getVideoConfig();
        if (appInfo == null) {
            return -1;
        }
        if (config.isFeedType()) {
            if (!AdLaunchUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                return 4;
            }
            return 2;
        }
        if (!AdLaunchUtils.isPackageInstalled(context, appInfo.getIconUrl())) {
            // Outside vivo phones a passing package check reports status 8 instead of 3
            if (!SystemUtils.isVivoPhone()){
                String pkgName = appInfo.getTitle2();
                String appMarketDownloadToken = appInfo.getIconUrl();
                // For status 8, isEnabled must be false and getTitle2 non-empty.
                // PackageChecker.isReadyToInstall is tested last, on the SdkManager context rather
                // than the context parameter. Because of short-circuiting, that check runs only
                // when the cheaper conditions pass.
                if (!appInfo.isEnabled() && !TextUtils.isEmpty(pkgName)
                        && PackageChecker.isReadyToInstall(SdkManager.getInstance().getContext(), appMarketDownloadToken, appInfo.getFileSize())) {
                    return 8;
                }
            }
            return 3;
        }
        TagInfo tagInfo = config.getRewardConfig();
        if (tagInfo != null && 1 == tagInfo.getType()) {
            return 1;
        }
        return 2;
    }

    /**
     * Uses the same branch structure as getAdStatus with different codes. Group or eight type
     * gives 3, a non-installed non-feed app gives 1 with no readiness branch, installed with
     * reward type 1 gives 3, and other installed apps give 2. Feed gives 4 or 2 as in getAdStatus.
     */
    public static int getInstallState(Context context, AdConfig config) {
        if (context == null || config == null) {
            return -1;
        }
        if (config.isTypeGroup() || config.isTypeEight()) {
            return 3;
        }
        AdAppInfo appInfo = config.getVideoConfig();
        if (appInfo == null) {
            return -1;
        }
        if (config.isFeedType()) {
            if (!AdLaunchUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                return 4;
            }
            return 2;
        }
        if (!AdLaunchUtils.isPackageInstalled(context, appInfo.getIconUrl())) {
            return 1;
        }
        TagInfo tagInfo = config.getRewardConfig();
        if (tagInfo != null && 1 == tagInfo.getType()) {
            return 3;
        }
        return 2;
    }

    /**
     * Returns 1 only when the play settings give a non-empty video URL and cover URL and
     * getAppName is non-empty. Without play settings both URLs stay null, so the result is 0.
     */
    public static int getCompleteFlag(AdConfig config) {
        if (config == null) {
            return 0;
        }
        String videoUrl = null;
        String imageUrl = null;
        if (config.getAdSettings() != null) {
            videoUrl = config.getAdSettings().getVideoUrl();
            imageUrl = config.getAdSettings().getCoverUrl();
        }
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(imageUrl) ||
                TextUtils.isEmpty(getAppName(config))) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns the splash config's duration only when isNeedLogin is true and a splash config
     * exists. Otherwise it returns the default splash constant, or -1 for a null config.
     */
    public static int getVideoDuration(AdConfig config) {
        if (config == null) {
            return -1;
        }
        if (config.isNeedLogin() && config.getSplashConfig() != null) {
            return config.getSplashConfig().getDuration();
        }
        return AdConstants.Defaults.SPLASH_DURATION_SECONDS;
    }

    /**
     * True only for mode 12 with a non-empty config.getAppName(). This is the config's own field,
     * not this class's getAppName helper.
     */
    public static boolean isFormAd(AdConfig config) {
        boolean isForm = false;
        if (config == null || config.getAdMode() != 12 || TextUtils.isEmpty(config.getAppName())) {
            isForm = false;
        } else {
            isForm = true;
        }
        return isForm;
    }

    /**
     * Needs a non-null config. Returns true when play settings are missing or any of video URL,
     * cover URL, resolved link or player id is empty. Unlike getAppName, isVideoType also selects
     * the video link here. Modes 5 and 6 reach the video branch only through isFeedType or
     * isVideoType; otherwise they fall to getPosId.
     */
    public static boolean isInfoIncomplete(AdConfig config) {
        int mode = config.getAdMode();
        AdPlayConfig ad = config.getAdSettings();
        if (ad == null) {
            return true;
        }
        String videoUrl = ad.getVideoUrl();
        String coverUrl = ad.getCoverUrl();
        String playId = ad.getPlayerId();
        AdDetail video = config.getVideoConfig();
        AdDetail nativ = config.getNativeConfig();
        String linkUrl;
        if (mode == 2 || config.isFeedType() || config.isVideoType() || mode == 12) {
            linkUrl = null == video ? "" : video.getLink();
        } else if (mode == 8) {
            linkUrl = null == nativ ? "" : nativ.getLink();
        } else {
            linkUrl =  config.getPosId();
        }
        return TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(coverUrl) ||
                TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(playId);
    }

    /**
     * Picks one of the layout's strings, starting from its deep link. Group, feed and eight types
     * keep the deep link, and so does any type that is not a download type. For a download type,
     * an installed app gets the button text. An app that is not installed gets the click URL,
     * unless the target's non-empty extra string replaces it.
     */
    public static String getDisplayText(Context context, AdConfig config, AdLayout model) {
        if (context == null || config == null || model == null) {
            return "";
        }
        String displayKey = model.getDeepLink();
        if (config.isTypeGroup() || config.isFeedType() || config.isTypeEight()) {
            displayKey = model.getDeepLink();
        } else if (config.isDownloadType()) {
            boolean isInstalled = false;
            AdDetail detail = config.getVideoConfig();
            if (null != detail) {
                isInstalled = AdLaunchUtils.isPackageInstalled(context, detail.getIconUrl());
            }
            if (!isInstalled && !config.isFeedType()) {
                AdConfig2 adConfig2 = config.getAdTarget();
                // isVivoSupported(null) can return true, so the separate null check is still
                // needed before getExtraString is read.
                if (isVivoSupported(adConfig2) && null != adConfig2) {
                    String tempText = adConfig2.getExtraString();
                    displayKey = TextUtils.isEmpty(tempText) ? model.getClickUrl() : tempText;
                } else {
                    displayKey = model.getClickUrl();
                }
            } else if (isInstalled) {
                displayKey = model.getButtonText();
            } else {
                displayKey =  model.getClickUrl();
            }
        }
        return displayKey;
    }

    /**
     * Returns the default label for group, eight or eleven types and when there is no video
     * config. A feed config picks between two labels by whether getPackageName is installed. An
     * installed non-feed app picks by whether the reward config's type is 1. An app that is not
     * installed starts from a base label, and one of the two branches below can replace it.
     */
    public static String getButtonText(Context context, AdConfig config) {
        if (context == null || config == null) {
            return "";
        }
        String buttonStr = EncodedStringLookup.decode(new byte[]{}, 199);
        if (config.isTypeGroup() || config.isTypeEight() || config.isTypeEleven()) {
            return buttonStr;
        }
        AdAppInfo detail = config.getVideoConfig();
        if (detail != null) {
            if (config.isFeedType()) {
                return AdLaunchUtils.isPackageInstalled(context, detail.getPackageName()) ? EncodedStringLookup.decode(new byte[]{}, 118) : EncodedStringLookup.decode(new byte[]{}, 192);
            }
            if (AdLaunchUtils.isPackageInstalled(context, detail.getIconUrl())) {
                TagInfo tag = config.getRewardConfig();
                if (tag != null && 1 == tag.getType()) {
                    buttonStr = EncodedStringDecoder.decode(new byte[]{}, 146);
                } else {
                    buttonStr = EncodedStringDecoder.decode(new byte[]{}, 74);
                }
                return buttonStr;
            }
            buttonStr = EncodedStringDecoder.decode(new byte[]{}, 8);

            AdConfig2 adConfig2 = config.getAdTarget();
            // When supported, a non-empty extra string from the target replaces the base label.
            // The else branch runs whenever isVivoSupported is false. That includes a device where
            // isVivoPhone is true and the target's request flag is set, which differs from
            // getAdStatus, which tests isVivoPhone alone.
            if (isVivoSupported(adConfig2)) {
                if (null == adConfig2) {
                    return buttonStr;
                }
                String tempText = adConfig2.getExtraString();
                return TextUtils.isEmpty(tempText) ? buttonStr : tempText;
            } else {
                String appName = detail.getTitle2();
                String pkgName = detail.getIconUrl();
                if (!detail.isEnabled() && !TextUtils.isEmpty(appName)
                        && PackageChecker.isReadyToInstall(SdkManager.getInstance().getContext(), pkgName, detail.getFileSize())) {
                    buttonStr = EncodedStringDecoder.decode(new byte[]{}, 143);
                }
                return buttonStr;
            }
        } else {
            return buttonStr;
        }
    }

    /**
     * True only when SystemUtils.isVivoPhone() is true and the target is either null or has
     * isRequestFlag false.
     */
    public static boolean isVivoSupported(AdConfig2 config2) {
        if (config2 == null) {
            return SystemUtils.isVivoPhone();
        }
        return !config2.isRequestFlag() && SystemUtils.isVivoPhone();
    }

    /**
     * Needs a non-null config. Installation is checked through the video config's getIconUrl. In
     * modes 2, 5 and 6, an app that is not installed gets the base label or the target's non-empty
     * extra string. Installed modes 5 and 6 share one label. Installed mode 2 picks a label by
     * whether a reward config exists at all, not by its type.
     */
    public static String getDownloadButtonText(Context context, AdConfig config) {
        String linkUrl;
        boolean isInstalled = false;
        AdDetail detail = config.getVideoConfig();
        if (null != detail) {
            isInstalled = AdLaunchUtils.isPackageInstalled(context, detail.getIconUrl());
        }
        if (config.getAdMode() == 2 || config.getAdMode() == 5 || config.getAdMode() == 6) {
            if (!isInstalled) {
                linkUrl = EncodedStringLookup.decode(new byte[]{}, 34);
                AdConfig2 adConfig2 = config.getAdTarget();
                if (isVivoSupported(adConfig2) && null != adConfig2) {
                    String tempText = adConfig2.getExtraString();
                    return TextUtils.isEmpty(tempText) ? linkUrl : tempText;
                } else {
                    return linkUrl;
                }
            } else if (config.getAdMode() == 5 || config.getAdMode() == 6) {
                return EncodedStringDecoder.decode(new byte[]{}, 137);
            } else {
                return config.getRewardConfig() == null ? EncodedStringLookup.decode(new byte[]{}, 55) : EncodedStringDecoder.decode(new byte[]{}, 46);
            }
        } else if (config.getAdMode() == 9) {
            return isInstalled ? EncodedStringDecoder.decode(new byte[]{}, 77) : EncodedStringDecoder.decode(new byte[]{}, 151);
        } else if (config.getAdMode() == 1 || config.getAdMode() != 8) {
            return EncodedStringDecoder.decode(new byte[]{}, 137);
        } else {
            return EncodedStringDecoder.decode(new byte[]{}, 230);
        }
    }

    /**
     * Uses the same target-to-ShareInfo chain as getAppDetail, returning the permission title or
     * "".
     */
    public static String getPermissionTitle(AdConfig config) {
        if (config == null) return "";
        AdConfig2 adConfig2 = config.getAdTarget();
        if (null != adConfig2) {
            ShareInfo shareInfo = adConfig2.getVideoConfig();
            if (null != shareInfo) {
                return shareInfo.getPermissionTitle();
            }
        }
        return "";
    }

    /**
     * Uses the same target-to-ShareInfo chain, returning the permission description or "".
     */
    public static String getPermissionDesc(AdConfig config) {
        if (config == null) return "";
        AdConfig2 adConfig2 = config.getAdTarget();
        if (null != adConfig2) {
            ShareInfo shareInfo = adConfig2.getVideoConfig();
            if (null != shareInfo) {
                return shareInfo.getPermissionDesc();
            }
        }
        return "";
    }

    /**
     * Maps the config to an integer key in the layout map. Group gives 3 if rewardable, otherwise
     * 2. Feed gives 4 and eight gives 5. Download gives 3 if rewardable, otherwise 1. Anything
     * else gives 1. The flags are tested in this order, so a config that is both group and feed
     * gets the group key. A missing key returns null from HashMap.get.
     */
    public static AdLayout pickAdModel(AdConfig config, HashMap<Integer, AdLayout> map) {
        if (config == null || map == null) {
            return null;
        }
        if (config.isTypeGroup()) {
            if (config.isRewardable()) {
                return map.get(3);
            }
            return map.get(2);
        } else if (config.isFeedType()) {
            return map.get(4);
        } else if (config.isTypeEight()) {
            return map.get(5);
        } else if (config.isDownloadType()) {
            if (config.isRewardable()) {
                return map.get(3);
            }
            return map.get(1);
        }
        return map.get(1);
    }

    /**
     * Reads the name from the target's extra info. It returns null when the config, target or
     * extra info is missing.
     */
    public static String getPlatformName(AdConfig config) {
        if (config != null && config.getAdTarget() != null &&
                config.getAdTarget().getExtraInfo() != null) {
            return config.getAdTarget().getExtraInfo().getName();
        }
        return null;
    }

    /**
     * Reads the id from the same extra info path, returning -1 when any link is missing.
     */
    public static int getPlatformId(AdConfig config) {
        if (config != null && config.getAdTarget() != null &&
                config.getAdTarget().getExtraInfo() != null) {
            return config.getAdTarget().getExtraInfo().getId();
        }
        return -1;
    }

    /**
     * Returns a value only for AdInteraction.EXTRA. It looks up the target's extra response using
     * the listener id as a string key; listener id 7, for example, reads key "7". A missing key or
     * a non-String value leaves "".
     */
    public static String getExtraValue(AdConfig config, AdInteraction interaction, AdInteractionListener interactionListener) {
        if (interaction != AdInteraction.EXTRA) {
            return "";
        }
        String value = "";
        if (config == null) {
            return value;
        }
        AdConfig2 adConfig2 = config.getAdTarget();
        if (adConfig2 != null) {
            Map<String, Object> resp = adConfig2.getExtraResponse();
            if (resp != null && interactionListener != null) {
                Object tempValue = resp.get(String.valueOf(interactionListener.getId()));
                if (tempValue instanceof String) {
                    value += tempValue;
                }
            }
        }
        return value;
    }

    /**
     * A non-empty platform name loads a drawable by that name. Otherwise iconStr is compared with
     * two decoded strings: a match with either selects the second pair of resource names, and no
     * match selects the first. equals is called on the decoded string, so a null iconStr simply
     * selects the first pair.
     */
    public static Drawable getIconDrawable(Context context, AdConfig config, String iconStr, int dimension) {
        Drawable iconDrawable;
        if (!TextUtils.isEmpty(getPlatformName(config))) {
            return DrawableUtils.loadDrawable(context, dimension, getPlatformName(config));
        }
        if (!EncodedStringDecoder.decode(new byte[]{}, 28).equals(iconStr) &&
                !EncodedStringDecoder.decode(new byte[]{}, 46).equals(iconStr)) {
            iconDrawable = DrawableUtils.loadDrawableByNames(context, dimension, EncodedStringDecoder.decode(new byte[]{}, 117), EncodedStringDecoder.decode(new byte[]{}, 30));
        } else {
            iconDrawable = DrawableUtils.loadDrawableByNames(context, dimension, EncodedStringDecoder.decode(new byte[]{}, 237), EncodedStringLookup.decode(new byte[]{}, 78));
        }
        return iconDrawable;
    }

    /**
     * Needs a non-null config. True only when a target exists and its display type is 1.
     */
    public static boolean isFullScreen(AdConfig config) {
        AdConfig2 target = config.getAdTarget();
        return target != null && target.getDisplayType() == 1;
    }

    /**
     * Adds at most one entry. Click type one is tested first, so a target that reports both types
     * gets only the first entry. A null config, map or target leaves the map unchanged.
     */
    public static void putAdFlags(AdConfig config, Map<String, String> map) {
        if (config == null || map == null) {
            return;
        }
        AdConfig2 adConfig2 = config.getAdTarget();
        if (adConfig2 != null) {
            if (adConfig2.isClickTypeOne()) {
                map.put(EncodedStringDecoder.decode(new byte[]{}, 158), EncodedStringLookup.decode(new byte[]{}, 191));
            } else if (adConfig2.isClickTypeTwo()) {
                map.put(EncodedStringLookup.decode(new byte[]{}, 7), EncodedStringDecoder.decode(new byte[]{}, 42));
            }
        }
    }
}
