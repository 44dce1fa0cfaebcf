/*
 * Sends analytics reports built from caller arguments and from an AdConfig, one public method per
 * event kind. Every public method first checks one bit of the report flags held by the
 * ConfigManager singleton and returns without reporting when that bit is not set. Otherwise it
 * fills a string map whose keys and fixed values come from EncodedStringLookup or
 * EncodedStringDecoder, and valueOrDefault replaces empty caller values. It then passes a decoded
 * template and the map to AdInfo.fillTemplate, builds an AdInfo from the result and a second
 * decoded constant, sets its content (and, in most methods, its title), and hands it to the
 * ReportManager singleton. No state is kept between calls.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.TagInfo;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each call decodes its keys again and builds a new
 * map and a new AdInfo.
 */
public class AdReportUtil {
    /**
     * Convenience overload that passes an empty last value. The seven-argument version runs that
     * value through String.valueOf rather than valueOrDefault, so the empty string is sent
     * unchanged, not as "-10000".
     */
    public static void reportInitEvent(String str, String str2, String str3, String str4, String str5, String str6) {
        reportInitEvent(str, str2, str3, str4, str5, str6, "");
    }

    /**
     * The first argument is not a map entry; it becomes the AdInfo content, while str2 through
     * str7 fill map entries.
     */
    public static void reportInitEvent(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        // Bit index 1 of the report flags gates this report; when isBitSet returns false, nothing
        // is decoded, built or sent.
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 1)) {
            return;
        }
        // The first entry pairs two decoded constants, so it is the same on every call; the
        // remaining entries carry caller values.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 0),
                EncodedStringLookup.decode(new byte[]{}, 76));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 163),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 83),
                valueOrDefault(str3));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 119),
                valueOrDefault(str4));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 241),
                valueOrDefault(str5));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 48),
                valueOrDefault(str6));
        // String.valueOf keeps an empty str7 empty and turns a null str7 into the text "null",
        // unlike the other entries, which get "-10000" for both.
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 155),
                String.valueOf(str7));
        // The filled template and a second decoded constant form the AdInfo; this report sets no
        // title, unlike the request, response and per-ad reports.
        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 1),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 186)
        );
        // A null or empty first argument is sent as the content "-10000".
        adInfo.setContent(valueOrDefault(str));
        // Reporting is the last step, after content is set, so the AdInfo handed over already
        // carries every field this method fills.
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Overload for callers without an eleventh value; the empty string passed here goes through
     * valueOrDefault and is reported as "-10000".
     */
    public static void reportRequestEvent(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        reportRequestEvent(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, "");
    }

    /**
     * Of the eleven arguments, str becomes the content and str5 the title; the other nine go into
     * the map next to one constant pair.
     */
    public static void reportRequestEvent(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        // Bit index 2 of the report flags gates this report; without it the call does nothing.
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 2)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 42),
                EncodedStringLookup.decode(new byte[]{}, 72));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 81),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 65),
                valueOrDefault(str3));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 99),
                valueOrDefault(str4));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 156),
                valueOrDefault(str6));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 156),
                valueOrDefault(str7));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 103),
                valueOrDefault(str8));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 128),
                valueOrDefault(str9));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 22),
                valueOrDefault(str10));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 184),
                valueOrDefault(str11));

        // Same build-and-report sequence as the init report, with its own decoded template and
        // constant.
        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringLookup.decode(new byte[]{}, 222),
                        hashMap
                ),
                EncodedStringLookup.decode(new byte[]{}, 66)
        );
        // Title is set after construction, so str5 is not part of the filled template; it travels
        // only in this field.
        adInfo.setTitle(valueOrDefault(str5));
        adInfo.setContent(valueOrDefault(str));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Twelve arguments with a different mapping: str2 is the content, str6 the title, and str,
     * str3 to str5 and str7 to str12 go into the map. Reordering arguments at a call site
     * therefore moves values between fields without any error.
     */
    public static void reportResponseEvent(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12) {
        // Bit index 3 gates this report; the exit-float report below checks the same bit, so
        // clearing it suppresses both.
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 3)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 116),
                EncodedStringLookup.decode(new byte[]{}, 151));
        // Here the first argument goes into the map rather than into the content, unlike the init
        // and request reports.
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 191),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 17),
                valueOrDefault(str3));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 55),
                valueOrDefault(str4));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 209),
                valueOrDefault(str5));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 141),
                valueOrDefault(str7));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 127),
                valueOrDefault(str8));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 104),
                valueOrDefault(str9));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 171),
                valueOrDefault(str10));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 236),
                valueOrDefault(str11));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 79),
                valueOrDefault(str12));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 67),
                        hashMap
                ),
                EncodedStringLookup.decode(new byte[]{}, 167)
        );
        adInfo.setTitle(valueOrDefault(str6));
        adInfo.setContent(valueOrDefault(str2));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Serializes the usable items of the list into one JSON array string and sends it as a single
     * map entry, together with str2 through str8; str becomes the content.
     */
    public static void reportExitFloatResponse(List<ExitFloatAdItem> list, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 3)) {
            return;
        }
        // Starts empty. A null or empty list, or one whose items all lack an AdConfig, is reported
        // as the string "[]", which is not empty and so is not replaced by "-10000".
        JSONArray jSONArray = new JSONArray();
        if (list != null && list.size() > 0) {
            for (ExitFloatAdItem exitFloatAdItem : list) {
                // Null items and items without an AdConfig are skipped, so one bad entry does not
                // stop the rest of the list from being reported.
                if (exitFloatAdItem == null) {
                    continue;
                }
                AdConfig adConfig = exitFloatAdItem.getAdConfig();
                if (adConfig == null) {
                    continue;
                }
                JSONObject jSONObject = new JSONObject();
                // Title, deep link and package name are written only when non-empty, so their keys
                // may be absent from an item's object. adMode and the reward flag are written for
                // every item that reaches this point.
                if (!TextUtils.isEmpty(adConfig.getTitle())) {
                    JsonUtil.putString(
                            jSONObject,
                            EncodedStringLookup.decode(new byte[]{}, 177),
                            adConfig.getTitle());
                }
                if (!TextUtils.isEmpty(adConfig.getDeepLink())) {
                    JsonUtil.putString(
                            jSONObject,
                            EncodedStringLookup.decode(new byte[]{}, 5),
                            adConfig.getDeepLink());
                }
                JsonUtil.putString(
                        jSONObject,
                        EncodedStringLookup.decode(new byte[]{}, 10),
                        String.valueOf(adConfig.getAdMode()));
                if (!TextUtils.isEmpty(adConfig.getPackageName())) {
                    JsonUtil.putString(
                            jSONObject,
                            EncodedStringDecoder.decode(new byte[]{}, 221),
                            adConfig.getPackageName());
                }
                // The reward flag is "1" only when a reward config exists and its count is exactly
                // 1. A missing config, a count of 0 or a count of 2 all give "0".
                TagInfo rewardConfig = adConfig.getRewardConfig();
                int i = 0;
                if (rewardConfig != null && 1 == rewardConfig.getCount()) {
                    i = 1;
                }
                JsonUtil.putString(
                        jSONObject,
                        EncodedStringLookup.decode(new byte[]{}, 188),
                        String.valueOf(i));

                if (jSONObject.length() > 0) {
                    jSONArray.put(jSONObject);
                }
            }
        }

        // The map starts with a fixed pair of decoded constants, as in the other reports.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 35),
                EncodedStringDecoder.decode(new byte[]{}, 187));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 110),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 195),
                valueOrDefault(str3));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 83),
                valueOrDefault(str4));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 1),
                valueOrDefault(str5));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 142),
                valueOrDefault(str6));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 166),
                valueOrDefault(str7));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 13),
                valueOrDefault(str8));
        // The whole array goes in as one string value, for example "[{...},{...}]" for two usable
        // items.
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 123),
                valueOrDefault(jSONArray.toString()));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 197),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 216)
        );
        // str never enters the map; it only becomes the content, which reads "-10000" when str is
        // empty.
        adInfo.setContent(valueOrDefault(str));
        ReportManager.getInstance().report(adInfo);
    }

    // Empty values are reported as "-10000".
    private static String valueOrDefault(String str) {
        // Both null and "" give "-10000", because TextUtils.isEmpty treats them alike; a value of
        // " " is non-empty and is passed through unchanged.
        return TextUtils.isEmpty(str) ? String.valueOf(-10000) : str;
    }

    /**
     * The per-ad reports share one shape: a flag check, a null check, then map values drawn mostly
     * from the AdConfig, with str and str2 as extra entries. The deep link becomes the title and
     * the app id the content.
     */
    public static void reportAdShow(AdConfig adConfig, String str, String str2) {
        // Bit index 5 is shared with the fail, close, deep-link error, app-opened and
        // show-with-source reports; the click report uses bit 4 instead.
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        // The flag is checked before the null check, so a null AdConfig with the flag cleared
        // returns at the flag check; either way nothing is sent.
        if (adConfig == null) {
            return;
        }
        // hasExtra is always "1" or "0", so valueOrDefault never replaces it.
        String hasExtra = String.valueOf(AdInfoUtils.hasExtraInfo(adConfig) ? 1 : 0);
        // This package name comes from DeviceInfo for the SDK manager's context, not from the
        // AdConfig, whose own package name is a separate entry.
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        // With no extra object this is "", which valueOrDefault turns into "-10000"; with an extra
        // whose count is 3 it is "3".
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 199),
                EncodedStringDecoder.decode(new byte[]{}, 57));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 117),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 71),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 62),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 221),
                valueOrDefault(hasExtra));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 122),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 177),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 182),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 154),
                valueOrDefault(str2));
        // adMode is written a second time, under another decoded key, with the same string value
        // as the earlier entry.
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 65),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 108),
                        hashMap
                ),
                EncodedStringLookup.decode(new byte[]{}, 166)
        );
        // Deep link and app id go into title and content; when the AdConfig lacks them, both
        // fields read "-10000".
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Same sequence as the show report but without the hasExtra entry, so the map holds nine
     * entries instead of ten.
     */
    public static void reportAdFail(AdConfig adConfig, String str, String str2) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 193),
                EncodedStringLookup.decode(new byte[]{}, 236));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 33),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 49),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 252),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 204),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 50),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 67),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 112),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 158),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 179),
                        hashMap
                ),
                EncodedStringLookup.decode(new byte[]{}, 153)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Same shape as the show report, with ten entries including hasExtra, but gated by a different
     * flag bit.
     */
    public static void reportAdClick(AdConfig adConfig, String str, String str2) {
        // Bit index 4 is checked only here, so click reports can be enabled while the bit-5
        // reports are off, and the other way round.
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 4)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        String hasExtra = String.valueOf(AdInfoUtils.hasExtraInfo(adConfig) ? 1 : 0);
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 181),
                EncodedStringDecoder.decode(new byte[]{}, 165));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 203),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 234),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 137),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 206),
                valueOrDefault(hasExtra));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 3),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 59),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 35),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 55),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 19),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringDecoder.decode(new byte[]{}, 97),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 252)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Same fields in the same order as reportAdShow, differing only in decoded keys, template and
     * constant; a field added to one method does not appear in the other.
     */
    public static void reportAdShowWithSource(AdConfig adConfig, String str, String str2) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        // Produces the same "1" or "0" value as the other methods, through two separate valueOf
        // calls.
        String hasExtra = AdInfoUtils.hasExtraInfo(adConfig) ? String.valueOf(1) : String.valueOf(0);
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 129),
                EncodedStringLookup.decode(new byte[]{}, 1));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 215),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 198),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 235),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 155),
                valueOrDefault(hasExtra));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 102),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 223),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 148),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 192),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 140),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringLookup.decode(new byte[]{}, 229),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 74)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Nine-entry variant like the fail report, with no hasExtra entry, gated by bit 5.
     */
    public static void reportAdClose(AdConfig adConfig, String str, String str2) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 162),
                EncodedStringDecoder.decode(new byte[]{}, 28));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 7),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 230),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 85),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 40),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 89),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 162),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 64),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 147),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringLookup.decode(new byte[]{}, 109),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 90)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Another nine-entry variant without hasExtra; only its decoded keys, template and constant
     * set it apart from the fail and close reports.
     */
    public static void reportDeeplinkError(AdConfig adConfig, String str, String str2) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 65),
                EncodedStringDecoder.decode(new byte[]{}, 137));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 252),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 52),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 245),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 153),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 28),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 89),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 63),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 166),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringLookup.decode(new byte[]{}, 52),
                        hashMap
                ),
                EncodedStringDecoder.decode(new byte[]{}, 153)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Ten-entry variant with hasExtra, like the show and click reports, gated by bit 5.
     */
    public static void reportAppOpened(AdConfig adConfig, String str, String str2) {
        if (!AdLaunchUtils.isBitSet(ConfigManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adConfig == null) {
            return;
        }
        String hasExtra = String.valueOf(AdInfoUtils.hasExtraInfo(adConfig) ? 1 : 0);
        String packageName = DeviceInfo.getInstance(SdkManager.getInstance().getContext()).getPackageName();
        String extraCount = adConfig.getExtra() == null ? "" : String.valueOf(adConfig.getExtra().getCount());
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 120),
                EncodedStringDecoder.decode(new byte[]{}, 215));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 242),
                valueOrDefault(adConfig.getTitle()));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 123),
                valueOrDefault(packageName));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 248),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 96),
                valueOrDefault(hasExtra));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 66),
                valueOrDefault(adConfig.getPackageName()));
        hashMap.put(
                EncodedStringDecoder.decode(new byte[]{}, 3),
                valueOrDefault(str));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 131),
                valueOrDefault(extraCount));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 224),
                valueOrDefault(str2));
        hashMap.put(
                EncodedStringLookup.decode(new byte[]{}, 40),
                valueOrDefault(String.valueOf(adConfig.getAdMode())));

        AdInfo adInfo = new AdInfo(
                AdInfo.fillTemplate(
                        EncodedStringLookup.decode(new byte[]{}, 174),
                        hashMap
                ),
                EncodedStringLookup.decode(new byte[]{}, 247)
        );
        adInfo.setTitle(valueOrDefault(adConfig.getDeepLink()));
        adInfo.setContent(valueOrDefault(adConfig.getAppId()));
        // Each call sends at most one AdInfo; this class does no batching or retrying of its own.
        ReportManager.getInstance().report(adInfo);
    }
}
