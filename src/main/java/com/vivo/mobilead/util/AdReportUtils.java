/*
 * Builds ad-analytics report events and queues them for sending. Each public method copies fields
 * from an AdConfig and its sub-configs, or from plain arguments, into a String map under decoded
 * keys, then turns the map into event text with AdInfo.fillTemplate. Two internal paths carry the
 * result: sendReport2 fills one shared template and sets the request, position, app and trace ids,
 * while the private sendReport takes an AdInfo that is already built; most paths insert the record
 * into AdDatabaseManager before calling ReportManager.report. Many overloads are thin wrappers
 * that pass sentinel values (-999, -1, Integer.MAX_VALUE), which the fuller methods check to leave
 * fields out. Elapsed-time fields subtract parseTimestamp of an id from the current time, and
 * several exposure reports stamp the config's last show time, which later reports subtract from.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.vivo.ad.model.AdConfig2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.ad.model.AdPermissionInfo;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.ad.model.ColorScheme;
import com.vivo.ad.model.TagInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.AdCacheManager;
import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.data.ReportData;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdCacheEntry;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.storage.PreferenceStore;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdItem;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.config.AppInfoRegistry;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

import static app.codec.ByteStringDecoder.decode;
import static app.codec.ByteXorDecoder.xor;

public class AdReportUtils {
    /**
     * Public entry that forwards its arguments unchanged to the private sendReport2, so outside
     * callers get the same template fill, id assignment, database insert and dispatch. The raw Map
     * is passed straight through, so its entries are expected to be String keys and String values.
     */
    public static void sendReport(String contentId, String appid, String slotid, JSONObject jsonObject, Map extMap) {
        sendReport2(contentId, appid, slotid, jsonObject, extMap);
    }

    /**
     * Builds a standalone event that needs no AdConfig. eventName and positionId go into the
     * template map, while code and msg travel on the AdInfo as its title and content rather than
     * as template fields.
     */
    public static void reportEvent(String eventName, String positionId, String code, String msg) {
        Map<String, String> props = new HashMap<String, String>();
        props.put(ByteStringDecoder.decode(new byte[]{}, 60), ByteStringDecoder.decode(new byte[]{}, 194));
        props.put(ByteXorDecoder.decode(new byte[]{}, 108), eventName);
        props.put(ByteXorDecoder.decode(new byte[]{}, 83), positionId);
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 6), props), ByteStringDecoder.decode(new byte[]{}, 231));
        adInfo.setTitle(code);
        adInfo.setContent(msg);
        // The record is marked not valid and carries eventName again as its extra before it goes
        // through the private sendReport, which stores it and then reports it.
        adInfo.setValid(false);
        adInfo.setExtra(eventName);
        sendReport(adInfo);
    }

    /**
     * Reports an AdConfig's basic identity fields, its fill count and, when present, its video
     * icon and timestamp. A null config returns before anything is built, so nothing is stored or
     * sent.
     */
    public static void reportAdInfo(AdConfig adConfig) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 2), ByteXorDecoder.decode(new byte[]{}, 203));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 35), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 197), title);
        String packageName = adConfig.getPackageName();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 158), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 75), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        // textReads resolves in a fixed order: the adSettings name when adSettings exists,
        // otherwise the interstitial title, otherwise the empty string. When both configs are
        // present the settings name wins, because the interstitial branch is an else.
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 38), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        // The icon field is added only for a non-empty icon URL, but the timestamp field is added
        // whenever a video config exists. A video config without an icon therefore still
        // contributes one field.
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extMap.put(ByteXorDecoder.decode(new byte[]{}, 11), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extMap.put(ByteXorDecoder.decode(new byte[]{}, 146), timestamp);
        }
        // The position id fills sendReport2's request-id slot and the app id its app-id slot; no
        // slot id and no JSON extra are attached to this report.
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extMap);
    }

    /**
     * Sends the same base fields as reportAdInfo plus the SDK version and three caller strings.
     * The caller's packageName is stored under its own key, separate from the config's package
     * name read a few lines below.
     */
    public static void reportAdShow(AdConfig adConfig, String requestNo, String positionId, String packageName) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();

        extMap.put(ByteStringDecoder.decode(new byte[]{}, 171), ByteStringDecoder.decode(new byte[]{}, 247));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 246), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 126), title);
        String packageName1 = adConfig.getPackageName();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 143), packageName1);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 37), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 104), textReads);
        // The version constant is stringified so that the template map, like every other field
        // here, receives text.
        String sdkVersion = String.valueOf(AdConstants.AdConfig.VERSION);
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 232), sdkVersion);

        // The caller-supplied request number, position id and package name are written after the
        // config-derived fields, so for any key they share with an earlier entry the caller value
        // is the one reported.
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 121), requestNo);
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 158), positionId);
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 246), packageName);

        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extMap);
    }

    /**
     * Reports a detail event whose only optional field is the first material's type. dspId is not
     * a field; it is passed to sendReport2 as the slot id and ends up as the AdInfo's position id.
     */
    public static void reportAdDetail(AdConfig adConfig, String dspId) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 255));
        // Only a target of type 1 has its materials read; any other type, or a config with no
        // target, reports just the fixed event field.
        if (null != adConfig && adConfig.getAdTarget() != null && adConfig.getAdTarget().getType() == 1) {
            List<AdMaterial> adMaterialList = adConfig.getAdTarget().getMaterials();
            // An empty material list adds nothing, and only element 0 is read, so with three
            // materials the types of the second and third are never reported.
            if (null != adMaterialList && adMaterialList.size() > 0) {
                String materialType = String.valueOf(adMaterialList.get(0).getType());
                extMap.put(ByteXorDecoder.decode(new byte[]{}, 42), materialType);
            }
        }
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), dspId, null, extMap);
    }

    /**
     * Public alias of the private sendReport: a null info is ignored, otherwise it is inserted
     * into the database and then handed to ReportManager.
     */
    public static void sendRequest(AdInfo adInfo) {
        sendReport(adInfo);
    }

    // Skipped on vivo phones; runs on a background thread once the helper allows it.
    public static void reportDailyInfo() {
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        // Both PackageUtils checks must pass. The last-update time is written on the calling
        // thread before the task is queued, so it is stamped even if the background task later
        // finds no context and returns without sending.
        if (PackageUtils.isConfigEnabled() && PackageUtils.isCacheExpired()) {
            PackageUtils.setLastUpdateTime(System.currentTimeMillis());
            ThreadUtils2.executeBackground(new Runnable() {
                @Override
                public void run() {
                    // Without an SDK context the installed-package list cannot be read, so the
                    // task ends without reporting.
                    if (SdkManager.getInstance().getContext() == null) {
                        return;
                    }
                    Map<String, String> extMap = new HashMap<String, String>();
                    extMap.put(ByteStringDecoder.decode(new byte[]{}, 174), ByteStringDecoder.decode(new byte[]{}, 130));
                    // The package list string from PackageUtils.getUserAppPackages becomes a
                    // single field; every id slot of the report is null, so the record carries no
                    // request, app or position id.
                    String reportInfo = PackageUtils.getUserAppPackages(SdkManager.getInstance().getContext());
                    extMap.put(ByteXorDecoder.decode(new byte[]{}, 210), reportInfo);
                    AdReportUtils.sendReport(null, null, null, null, extMap);
                }
            });
        }
    }

    /**
     * Reports an ad result with the shared base fields, optional video icon and timestamp, the
     * type and message, and the code only for type 0. Example: type 1 with code 500 sends type "1"
     * and the message but no code field; type 0 with code 500 also sends "500".
     */
    public static void reportAdResult(AdConfig adConfig, int type, int code, String message) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 215));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 162), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 117), title);
        String packageName = adConfig.getPackageName();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 50), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 98), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 75), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 30), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extMap.put(ByteXorDecoder.decode(new byte[]{}, 167), timestamp);
        }
        String typeValue = String.valueOf(type);
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 147), typeValue);
        // the code is only sent with type 0
        if (type == 0) {
            String codeValue = String.valueOf(code);
            extMap.put(ByteStringDecoder.decode(new byte[]{}, 12), codeValue);
        }
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 36), message);
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extMap);
    }

    /**
     * Same field set as reportAdResult, except the code is always written regardless of type, so
     * type 1 with code 500 reports both "1" and "500".
     */
    public static void reportAdEvent(AdConfig adConfig, int type, int code, String message) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 38), ByteXorDecoder.decode(new byte[]{}, 194));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 253), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 187), title);
        String packageName = adConfig.getPackageName();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 11), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 81), materialNum);
        AdPermissionInfo interstitialConfig = adConfig.getInterstitialConfig();
        AdPlayConfig adPlayConfig = adConfig.getAdSettings();
        String textReads = "";
        if (adPlayConfig != null) {
            textReads = adPlayConfig.getName();
        } else if (interstitialConfig != null) {
            textReads = interstitialConfig.getTitle();
        }
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 165), textReads);
        AdDetail videoConfig = adConfig.getVideoConfig();
        if (null != videoConfig) {
            if (!TextUtils.isEmpty(videoConfig.getIconUrl())) {
                String icon = videoConfig.getIconUrl();
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 155), icon);
            }
            String timestamp = String.valueOf(videoConfig.getTimestamp());
            extMap.put(ByteXorDecoder.decode(new byte[]{}, 125), timestamp);
        }
        String typeValue = String.valueOf(type);
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 170), typeValue);
        String codeValue = String.valueOf(code);
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 88), codeValue);
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 198), message);
        sendReport2(adConfig.getPositionId(), adConfig.getAppId(), null, null, extMap);
    }

    /**
     * Forwards to the five-argument reportAdClick(AdConfig, String, String, String, String):
     * requestNo becomes its logStr, positionId its androidId, packageName its id, and iconUrl is
     * null, so no cache fields are added.
     */
    public static void reportAdEvent2(AdConfig adConfig, String requestNo, String positionId, String packageName) {
        reportAdClick(adConfig, requestNo, positionId, packageName, null);
    }

    /**
     * Builds the record itself instead of going through sendReport2. The position id becomes the
     * title, requestNo the message and the app id the content, then the record is inserted into
     * the database before being reported.
     */
    public static void reportAdAction2(AdConfig adConfig, String requestNo) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();

        extMap.put(ByteStringDecoder.decode(new byte[]{}, 27), ByteStringDecoder.decode(new byte[]{}, 88));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 246), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 49), title);
        String packageName = adConfig.getPackageName();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 97), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 154), materialNum);

        // The ad name comes from adSettings when present, otherwise from the interstitial config's
        // title; with neither config, no name field is written at all.
        if (adConfig.getAdSettings() != null) {
            String adName = adConfig.getAdSettings().getName();
            extMap.put(ByteStringDecoder.decode(new byte[]{}, 57), adName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String adName = adConfig.getInterstitialConfig().getTitle();
            extMap.put(ByteStringDecoder.decode(new byte[]{}, 186), adName);
        }

        // getExtra() is dereferenced without a null check, so this method expects the config to
        // carry an extra; its value, not its type, is reported as the page id.
        String pageId = String.valueOf(adConfig.getExtra().getValue());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 181), pageId);

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 48), extMap), ByteXorDecoder.decode(new byte[]{}, 44));
        adInfo.setTitle(adConfig.getPositionId());
        adInfo.setMessage(requestNo);
        adInfo.setContent(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    // The report is built and sent on a worker thread.
    public static void reportAdClick(final AdConfig adConfig, final String requestNo, final String dspId) {
        // A null config or an empty requestNo returns on the caller's thread before any work is
        // queued. Everything else runs later on the lightweight executor, so the config's getters
        // are read when the task runs, not when this method is called.
        if (adConfig == null || TextUtils.isEmpty(requestNo)) {
            return;
        }
        ThreadUtils2.executeLightweight(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> extMap = new HashMap<String, String>();
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 175));
                String adPageType = adConfig.getPageType();
                extMap.put(ByteXorDecoder.decode(new byte[]{}, 55), adPageType);
                String title = adConfig.getTitle();
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 57), title);
                String packageName = adConfig.getPackageName();
                extMap.put(ByteXorDecoder.decode(new byte[]{}, 196), packageName);
                String materialNum = String.valueOf(adConfig.getFillCount());
                extMap.put(ByteXorDecoder.decode(new byte[]{}, 54), materialNum);
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 21), requestNo);

                // A missing extra is reported as -1 instead of failing, unlike reportAdAction2 and
                // reportAdLanding which dereference it directly.
                String pageId = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getValue());
                extMap.put(ByteStringDecoder.decode(new byte[]{}, 135), pageId);

                AdPlayConfig adPlayConfig = adConfig.getAdSettings();
                // The settings name is used when adSettings exists; otherwise the interstitial
                // title, or "" when there is no interstitial config either. The name field is
                // therefore always written here, unlike the else-if versions elsewhere that may
                // omit it.
                if (adPlayConfig != null) {
                    String adName = adConfig.getAdSettings() != null ? adConfig.getAdSettings().getName() : "";
                    extMap.put(ByteXorDecoder.decode(new byte[]{}, 130), adName);
                } else {
                    String adName = adConfig.getInterstitialConfig() != null ? adConfig.getInterstitialConfig().getTitle() : "";
                    extMap.put(ByteStringDecoder.decode(new byte[]{}, 134), adName);
                }
                // Calls the public five-argument sendReport from inside the runnable, which
                // forwards to sendReport2 with dspId as the slot id and the position id in the
                // request-id slot.
                AdReportUtils.sendReport(adConfig.getPositionId(), adConfig.getAppId(), dspId, null, extMap);
            }
        });
    }

    /**
     * Same field set and record layout as reportAdAction2, with its own event key and template.
     * getExtra() must also be non-null here because its value is read without a check.
     */
    public static void reportAdLanding(AdConfig adConfig, String requestNo) {
        if (null == adConfig) {
            return;
        }
        Map<String, String> extMap = new HashMap<String, String>();

        extMap.put(ByteStringDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 58));
        String adPageType = adConfig.getPageType();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 241), adPageType);
        String title = adConfig.getTitle();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 203), title);
        String packageName = adConfig.getPackageName();
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 76), packageName);
        String materialNum = String.valueOf(adConfig.getFillCount());
        extMap.put(ByteXorDecoder.decode(new byte[]{}, 29), materialNum);

        if (adConfig.getAdSettings() != null) {
            String adName = adConfig.getAdSettings().getName();
            extMap.put(ByteXorDecoder.decode(new byte[]{}, 114), adName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String adName = adConfig.getInterstitialConfig().getTitle();
            extMap.put(ByteXorDecoder.decode(new byte[]{}, 48), adName);
        }

        // The extra's value is read without a null check; a config without an extra throws here
        // and nothing is stored or sent.
        String pageId = String.valueOf(adConfig.getExtra().getValue());
        extMap.put(ByteStringDecoder.decode(new byte[]{}, 139), pageId);

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 104), extMap), ByteStringDecoder.decode(new byte[]{}, 192));
        adInfo.setTitle(adConfig.getPositionId());
        adInfo.setMessage(requestNo);
        adInfo.setContent(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * Builds the fullest per-ad event: it stamps the config's last show time, copies the caller's
     * extra map, then adds ids, counts, retry values, timing and optional reward, targeting and
     * dynamic landing fields before sending through the private sendReport.
     */
    public static void reportEvent(AdConfig adConfig, int retryCount, int i, int count, int requestCostTime, String traceId, String adUnitId, int requestStrategy, Map<String, String> extra) {
        if (adConfig == null) {
            return;
        }
        // setLastShowTime(now) is a side effect on the shared config. Later reports such as
        // reportAdDuration and reportAdWithTime subtract this value from the current time to
        // measure time since the ad was shown.
        adConfig.setLastShowTime(System.currentTimeMillis());
        Map<String, String> map0 = new HashMap();
        // The caller's extra map is copied first, so every fixed key put afterwards replaces a
        // caller entry with the same key.
        if (extra != null) {
            map0.putAll(extra);
        }

        map0.put(ByteStringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 181));
        map0.put(ByteStringDecoder.decode(new byte[]{}, 230), traceId);
        String vAppInstallSourceMd = adConfig.getPackageName();
        map0.put(ByteXorDecoder.decode(new byte[]{}, 30), vAppInstallSourceMd);
        String vAppSourceName = adConfig.getTitle();
        map0.put(ByteStringDecoder.decode(new byte[]{}, 228), vAppSourceName);
        AdPlayConfig appConfig = adConfig.getAdSettings();
        if (appConfig != null) {
            String vAppName = adConfig.getAdSettings().getName();
            map0.put(ByteXorDecoder.decode(new byte[]{}, 225), vAppName);
            // The shield flag is only written when adSettings exists, and then always as "1";
            // interstitial-based configs report only their name.
            String appIsShield = String.valueOf(1);
            map0.put(ByteXorDecoder.decode(new byte[]{}, 96), appIsShield);
        } else if (adConfig.getInterstitialConfig() != null) {
            String vAppName = adConfig.getInterstitialConfig().getName();
            map0.put(ByteXorDecoder.decode(new byte[]{}, 237), vAppName);
        }

        String adFillCount = String.valueOf(adConfig.getFillCount());
        map0.put(ByteXorDecoder.decode(new byte[]{}, 94), adFillCount);
        // retryCount, i, count, requestCostTime and requestStrategy are stringified exactly as
        // given; no range or sign check is applied, so a negative value is reported as negative
        // text.
        String eventStatus = String.valueOf(retryCount);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 71), eventStatus);
        String adRetry = String.valueOf(i);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 224), adRetry);
        String adReRetry = String.valueOf(count);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 221), adReRetry);
        String adDisFinish = String.valueOf(requestCostTime);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 211), adDisFinish);
        String adPos = String.valueOf(requestStrategy);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 195), adPos);
        String adStyle = String.valueOf(AdConstants.AdConfig.VERSION);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 185), adStyle);
        // A reward title is added only when the config has a reward, a report config exists and it
        // reports its material ready. The title is Base64 encoded with NO_WRAP, so the encoded
        // text contains no line breaks that could disturb the template.
        if (adConfig.hasRewarded()) {
            AdMaterialInfo material = adConfig.getReportConfig();
            if (material != null && material.isMaterialReady()) {
                String adTit = material.getTitle();
                String encodeAdTit = Base64.encodeToString(adTit.getBytes(), Base64.NO_WRAP);
                map0.put(ByteStringDecoder.decode(new byte[]{}, 210), encodeAdTit);
            }
        }
        // targeting values 1 and 2 are reported as 2 and 3, anything else as 1
        int vPageType = 1;
        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().getTargeting() != null) {
            int age = adConfig.getAdTarget().getTargeting().getValue();
            if (age == 1 || age == 2) {
                vPageType = age + 1;
            }
        }
        String pageType = String.valueOf(vPageType);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 28), pageType);
        String refInterVal = String.valueOf(adConfig.getInterval());
        map0.put(ByteXorDecoder.decode(new byte[]{}, 77), refInterVal);
        // A missing extra yields "-1"; otherwise the extra's type, not its value, is reported
        // here.
        String clickCode = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getType());
        map0.put(ByteStringDecoder.decode(new byte[]{}, 45), clickCode);

        AdLandingInfo dynamic = adConfig.getDynamicConfig();
        // Dynamic landing fields need all three conditions: a config present, initialized and
        // enabled. An initialized but disabled config adds nothing.
        if (dynamic != null && dynamic.isInitialized() && dynamic.isEnabled()) {
            map0.put(ByteStringDecoder.decode(new byte[]{}, 5), dynamic.getAppName());
            map0.put(ByteXorDecoder.decode(new byte[]{}, 153), dynamic.getIconUrl());
            map0.put(ByteStringDecoder.decode(new byte[]{}, 229), String.valueOf(dynamic.getLinkType()));
        }

        long curTime = System.currentTimeMillis();
        // parseTimestamp returns -1 for an unparsable request id, so the cost becomes now + 1 in
        // that case. Example: now = 1700000005000 and a request id whose leading number is
        // 1700000000000 gives a cost of 5000.
        long reqCostTime = curTime - parseTimestamp(adConfig.getRequestId());
        String reqCost = String.valueOf(reqCostTime);
        map0.put(ByteXorDecoder.decode(new byte[]{}, 220), reqCost);
        // adCost measures from the config's own start time rather than from the request id's
        // timestamp, so the two elapsed fields can differ.
        long adCostTime = curTime - adConfig.getStartTime();
        String adCost = String.valueOf(adCostTime);
        map0.put(ByteStringDecoder.decode(new byte[]{}, 196), adCost);
        // AdDisplayUtils.putAdFlags runs after all other fields are set, so any key it writes
        // takes precedence over an earlier entry with the same key.
        AdDisplayUtils.putAdFlags(adConfig, map0);
        // The app id, request id, ad unit id, report type and trace id are set as AdInfo
        // properties, outside the template text.
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 70), map0), ByteXorDecoder.decode(new byte[]{}, 167));
        adInfo.setAppId(adConfig.getAppId());
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setAdUnitId(adUnitId);
        adInfo.setReportType(adConfig.getReportType());
        adInfo.setTraceId(traceId);
        sendReport(adInfo);
    }


    /**
     * Wrapper around reportDetail: result is stringified, strategy is -999 so the strategy field
     * is omitted, rc is 1, and isSendApi decides the isNative branch.
     */
    public static void reportWithCode(String token, String slot, String vivoAppId, int result, String appId, String errMsg, String traceId, String vSDKVer, String appDomain, boolean isSendApi) {
        reportDetail(token, slot, vivoAppId, String.valueOf(result), appId, errMsg, traceId, vSDKVer, appDomain, -999, 1, isSendApi);
    }

    /**
     * vSDKVer serves twice: as the source of the leading timestamp for the elapsed field and as
     * sendReport2's request-id slot, while traceId fills the app-id slot. No slot id or JSON extra
     * is attached.
     */
    public static void reportDetail(String token, String slot, String vivoAppId, String result, String appId, String errMsg, String traceId, String vSDKVer, String appDomain, int strategy, int rc, boolean isNative) {
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 130), ByteXorDecoder.decode(new byte[]{}, 245));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 68), token);
        // Native reports always include a result, substituting a decoded default when result is
        // empty; non-native reports write result as given, even empty, plus vivoAppId under its
        // own key.
        if (isNative) {
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 34), TextUtils.isEmpty(result) ? ByteStringDecoder.decode(new byte[]{}, 136) : result);
        } else {
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 208), result);
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 207), vivoAppId);
        }
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 176), slot);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 48), errMsg);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 72), appId);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 45), appDomain);
        // -999 means no strategy was given
        if (-999 != strategy) {
            String token1 = String.valueOf(strategy);
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 177), token1);
        }
        // Elapsed time since the timestamp at the front of vSDKVer; an unparsable value gives now
        // + 1.
        String reqCost = String.valueOf(System.currentTimeMillis() - parseTimestamp(vSDKVer));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 38), reqCost);
        // getReportDelay maps the token to a request interval, or to -1 when the token is null or
        // not a recognised scene code.
        String token2 = String.valueOf(getReportDelay(token));
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 44), token2);
        // rc is reported under its own key; reportWithCode always passes 1.
        String minShow = String.valueOf(rc);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 69), minShow);
        sendReport2(vSDKVer, traceId, null, null, reportParamsMap);
    }


    /**
     * Parses the leading timestamp of the given id.
     *
     * @param traceId id whose first segment is a timestamp
     * @return the timestamp, or -1 if it is missing or not a number
     */
    public static long parseTimestamp(String traceId) {

        // Null and empty ids short-circuit to -1 before any split is attempted.
        if (TextUtils.isEmpty(traceId)) {
            return -1;
        }
        // String.split takes a regular expression and only the first segment is used, so an id
        // whose first segment is 1650000000000, followed by the separator and more text, yields
        // 1650000000000.
        String[] split = traceId.split(ByteStringDecoder.decode(new byte[]{}, 1));
        // An id that begins with the separator has an empty first segment and falls through to -1,
        // as does an id whose first segment is blank.
        if (split != null && split.length > 0 && !TextUtils.isEmpty(split[0])) {
            try {
                // Long.parseLong accepts an optional sign and digits only; text such as "abc" or a
                // number beyond Long.MAX_VALUE throws NumberFormatException, which is mapped to
                // -1.
                return Long.parseLong(split[0]);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Status report sent through the private sendReport with the config's request id attached;
     * nothing is sent for a null config.
     */
    public static void reportStatus(AdConfig adData, int status) {
        if (adData == null) {
            return;
        }
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 51));
        String pageType = adData.getPageType();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 123), pageType);
        String vAppInstallSourceMd = adData.getPackageName();
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 9), vAppInstallSourceMd);
        String vApptitle = adData.getTitle();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 56), vApptitle);
        if (adData.getAdSettings() != null) {
            String appName = adData.getAdSettings().getName();
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 91), appName);
        } else if (adData.getInterstitialConfig() != null) {
            // Unlike the reportAdInfo family, the interstitial fallback here uses getName rather
            // than getTitle.
            String appName = adData.getInterstitialConfig().getName();
            reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 189), appName);

        }
        // The extra's type is read without a null check, so a config without an extra throws here
        // and no report is sent.
        String adClickType = String.valueOf(adData.getExtra().getType());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 49), adClickType);
        String adRefInterval = String.valueOf(adData.getInterval());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 236), adRefInterval);
        String adFillCount = String.valueOf(adData.getFillCount());
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 133), adFillCount);
        String adStatus = String.valueOf(status);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 141), adStatus);
        AdInfo report = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 76), reportParamsMap), ByteStringDecoder.decode(new byte[]{}, 113));
        report.setRequestId(adData.getRequestId());
        sendReport(report);
    }

    /**
     * adConfig has no null check and is read immediately, so a null config throws. The three
     * duration values are sent exactly as supplied rather than being computed here.
     */
    public static void reportDuration(AdConfig adConfig, String videoDuration, String appId, String traceId, String requestId, long adShowTimeDuration, long adCostTime, long reqCostTime) {
        Map<String, String> reportParamsMap = new HashMap<>();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 66));
        String adStrategy = String.valueOf(adConfig.getFillCount());
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 155), adStrategy);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 211), appId);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 253), videoDuration);
        String vAppInstallSourceMd = adConfig.getPackageName();
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 160), vAppInstallSourceMd);
        String adShowTime = String.valueOf(adShowTimeDuration);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 216), adShowTime);
        String adWaitTime = String.valueOf(adCostTime);
        reportParamsMap.put(ByteStringDecoder.decode(new byte[]{}, 16), adWaitTime);
        String reqSendTime = String.valueOf(reqCostTime);
        reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 49), reqSendTime);

        if (adConfig.getAdSettings() != null) {
            String appName = adConfig.getAdSettings().getName();
            reportParamsMap.put(ByteXorDecoder.decode(new byte[]{}, 86), appName);
        }
        // requestId fills sendReport2's request-id slot and traceId its app-id slot; the ad
        // settings name is the only optional field.
        sendReport2(requestId, traceId, null, null, reportParamsMap);
    }


    /**
     * Reports ad detail with optional extension data from adsExtInfo. dspToken starts as "" and,
     * when adsExtInfo is present, takes its dspToken, which becomes the slot id of the report.
     */
    public static void reportAdDetail(AdConfig adData, AdExtraInfo adsExtInfo) {
        if (adData == null) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 106));
        String vAppInstallSourceMd = adData.getPackageName();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 63), vAppInstallSourceMd);
        if (adData.getAdSettings() != null) {
            String appName = adData.getAdSettings().getName();
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 199), appName);
        } else if (adData.getInterstitialConfig() != null) {
            String appName = adData.getInterstitialConfig().getName();
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 48), appName);
        }
        String adTitle = adData.getTitle();
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 92), adTitle);
        String adClickType = String.valueOf(adData.getExtra() == null ? -1 : adData.getExtra().getType());
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 224), adClickType);
        String adStrategy = String.valueOf(adData.getFillCount());
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 207), adStrategy);
        String dspToken = "";
        if (adsExtInfo != null) {
            String sdkMaterialVer = String.valueOf(adsExtInfo.materialVersion);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 71), sdkMaterialVer);
            String sdkMaterialAppName = String.valueOf(adsExtInfo.materialAppName);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 228), sdkMaterialAppName);
            String sdkMaterialType = String.valueOf(adsExtInfo.materialType);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 198), sdkMaterialType);
            String dspName = String.valueOf(adsExtInfo.dspName);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 175), dspName);

            String sdkMaterialTitle = String.valueOf(adsExtInfo.materialTitle);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 229), sdkMaterialTitle);

            // hasShield is reported as 2 for true and 1 for false, the same 2/1 encoding the file
            // uses for other boolean flags.
            String adHasShield = adsExtInfo.hasShield ? String.valueOf(2) : String.valueOf(1);
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 183), adHasShield);

            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 100), String.valueOf(adsExtInfo.effectiveAd));

            String adHasVc = String.valueOf(adsExtInfo.hasVc);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 126), adHasVc);

            // invalidMessage and dspToken are copied as they are, including null, rather than
            // being defaulted.
            String caMsg = adsExtInfo.invalidMessage;
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 197), caMsg);

            dspToken = adsExtInfo.dspToken;
        }

        if (adData.getVideoConfig() != null) {
            String adVideo = adData.getVideoConfig().getVideoUrl();
            paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 15), adVideo);
        }
        String sdkVersion = String.valueOf(AdConstants.AdConfig.VERSION);
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 196), sdkVersion);
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 226), String.valueOf(adData.getInterval()));
        // Source type 2 adds a has-reward flag of 2 or 1 and, when the reward's report config is
        // present and ready, the Base64 encoded title.
        if (adData.getSourceType() == 2) {

            String adHasAe = adData.hasRewarded() ? String.valueOf(2) : String.valueOf(1);
            paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 21), adHasAe);
            if (adData.hasRewarded()) {
                AdMaterialInfo rewardInfo = adData.getReportConfig();
                if (rewardInfo != null && rewardInfo.isMaterialReady()) {

                    String adTit = rewardInfo.getTitle();
                    String encodeAdTit = Base64.encodeToString(adTit.getBytes(), Base64.NO_WRAP);

                    paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 28), encodeAdTit);

                }
            }
        }
        // The download state is queried from AdResourceManager using the video config's cache key,
        // not its URL; an empty key skips the field.
        if (adData.getVideoConfig() != null) {
            String adVideo = adData.getVideoConfig().getCacheKey();
            if (!TextUtils.isEmpty(adVideo)) {
                String videoDownLoaded = String.valueOf(AdResourceManager.getInstance().getState(adVideo));
                paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 222), videoDownLoaded);
            }
        }
        // targeting values 1 and 2 are reported as 2 and 3, anything else as 1
        int vPageType = 1;
        if (adData.getAdTarget() != null && adData.getAdTarget().getTargeting() != null) {
            int age = adData.getAdTarget().getTargeting().getValue();
            if (age == 1 || age == 2) {
                vPageType = age + 1;
            }
        }
        String pageType = String.valueOf(vPageType);
        paramsMap.put(ByteStringDecoder.decode(new byte[]{}, 140), pageType);
        long curTime = System.currentTimeMillis();
        // Elapsed since the request id's leading timestamp, or now + 1 when it cannot be parsed.
        String adReqCostTime = String.valueOf(curTime - parseTimestamp(adData.getRequestId()));
        paramsMap.put(ByteXorDecoder.decode(new byte[]{}, 138), adReqCostTime);
        AdDisplayUtils.putAdFlags(adData, paramsMap);
        AdDisplayUtils.putAdFlags(adData, paramsMap);
        // The request id, app id and dspToken go into sendReport2's request, app and slot
        // positions.
        sendReport2(adData.getRequestId(), adData.getAppId(), dspToken, null, paramsMap);
    }

    /**
     * Builds the event from its id and numeric arguments: each number is stringified into its own
     * field, traceId and requestId are stored as given, and the filled template is sent as a
     * standalone AdInfo through the private sendReport.
     */
    public static void reportAdInfo(final AdConfig config, final String requestId, final String traceId, final int adCount, final int adSize, final int isFill, final int costTime, final long completeTime) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteXorDecoder.decode(new byte[0], 14), ByteXorDecoder.decode(new byte[0], 125));

        params.put(ByteStringDecoder.decode(new byte[0],67), traceId);
        params.put(ByteStringDecoder.decode(new byte[0],30), String.valueOf(adCount));
        params.put(ByteXorDecoder.decode(new byte[0],127), String.valueOf(adSize));
        params.put(ByteXorDecoder.decode(new byte[0],31), String.valueOf(isFill));
        params.put(ByteXorDecoder.decode(new byte[0],106), String.valueOf(costTime));

        params.put(ByteXorDecoder.decode(new byte[0],105), requestId);
        params.put(ByteStringDecoder.decode(new byte[0],86), String.valueOf(completeTime));

        String url = AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0],18), params);
        sendReport(new AdInfo(url, ByteXorDecoder.decode(new byte[0],34)));
    }

    /**
     * 在后台线程上报广告详情
     */
    public static void reportAdDetailsAsync(final AdConfig config, final int ex, final int isDown, final String pkg, final String locationId, final int adWidth, final int adHeight,final String adReportParams) {
        // The whole build runs on the background executor, including the null check on config, so
        // a null config returns silently on that thread rather than on the caller's.
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                if(config == null){
                    return;
                }

                Map<String, String> params = new HashMap<String, String>();

                params.put(ByteXorDecoder.decode(new byte[0],42), ByteStringDecoder.decode(new byte[0],56));
                params.put(ByteXorDecoder.decode(new byte[0],123), adReportParams);

                params.put(ByteXorDecoder.decode(new byte[0],27), config.getPackageName());
                params.put(ByteStringDecoder.decode(new byte[0],53), config.getTitle());
                params.put(ByteStringDecoder.decode(new byte[0],196), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));

                // Width and height are reported only for configs with adSettings; interstitial
                // configs report just their config value as the slot field.
                if(config.getAdSettings() != null) {
                    String slotId = config.getAdSettings().getSettingsKey();
                    params.put(ByteXorDecoder.decode(new byte[0],223), slotId);
                    params.put(ByteStringDecoder.decode(new byte[0],116), String.valueOf(adWidth));
                    params.put(ByteStringDecoder.decode(new byte[0],56), String.valueOf(adHeight));
                }else if(config.getInterstitialConfig() != null){
                    String slotId = config.getInterstitialConfig().getConfigValue();
                    params.put(ByteStringDecoder.decode(new byte[0],255), slotId);
                }

                //存在且不为vivo，才统计内容
                if((!SystemUtils.isVivoPhone()) && config.getVideoConfig() !=null
                        && !TextUtils.isEmpty(config.getVideoConfig().getVideoUrl())){
                    // PackageUtils.isPackageInstalled is given the SDK context and the video
                    // config's URL value, and its boolean result is reported as the text "true" or
                    // "false".
                    params.put(ByteXorDecoder.decode(new byte[0],243), String.valueOf(PackageUtils.isPackageInstalled(SdkManager.getInstance().getContext(), config.getVideoConfig().getVideoUrl())));
                }

                params.put(ByteStringDecoder.decode(new byte[0],206), String.valueOf(ex));
                params.put(ByteXorDecoder.decode(new byte[0],32), String.valueOf(config.getFillCount()));

                TagInfo rewardTagInfo = config.getRewardConfig();
                // An ex of 1 adds the reward tag name, or "" without a reward config, plus pkg and
                // isDown; any other ex value adds none of the three.
                if (1 == ex) {
                    String rewardTag = rewardTagInfo != null ?  rewardTagInfo.getName() : "";
                    params.put(ByteXorDecoder.decode(new byte[0],50), rewardTag);

                    params.put(ByteXorDecoder.decode(new byte[0],27), pkg);
                    params.put(ByteXorDecoder.decode(new byte[0],92), String.valueOf(isDown));
                }

                // Calls the public five-argument sendReport with the config's timestamp in the
                // request-id slot, the app id, and locationId as the slot id.
                sendReport(config.getTimestamp(), config.getAppId(), locationId, null, params);
            }
        });
    }

    /**
     * Forwards to reportAdModelWithCoords: locationId becomes bId, sourceUrl stra, reportUrl
     * deeplinkUrl, key handleDIrection, clickUrl sourceParams and isDown clickArea, with all four
     * touch coordinates set to -999.
     */
    public static void reportAdSimple(AdConfig config, String locationId, String sourceUrl, String reportUrl, int key, String clickUrl, int isDown) {
        reportAdModelWithCoords(config, locationId, sourceUrl, reportUrl, key, clickUrl,isDown,  -999, -999, -999, -999);
    }

    /**
     * Exposure-style event that first stamps the config's last show time. Several arguments use
     * sentinels to omit fields: offset -999, videoProgress -1, and a networkStatus below 0 or
     * equal to Integer.MAX_VALUE.
     */
    public static void reportAdEvent(AdConfig config,int status,String reqId,String posId,String json,int isDown,int offset,int networkStatus,int videoProgress){

        if (config == null) {
            return;
        }
        config.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteXorDecoder.decode(new byte[0],193), ByteStringDecoder.decode(new byte[0],128));
        params.put(ByteStringDecoder.decode(new byte[0],238), posId);
        params.put(ByteXorDecoder.decode(new byte[0],201), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[0],41), config.getTitle());

        // When networkStatus passes the check only a fixed decoded value is written; the status
        // number itself is never reported.
        if (networkStatus >= 0 && networkStatus != Integer.MAX_VALUE) {
            params.put(ByteStringDecoder.decode(new byte[0],233), ByteXorDecoder.decode(new byte[0],137));
        }

        params.put(ByteStringDecoder.decode(new byte[0],192), String.valueOf(isDown));

        if (offset != -999) {
            params.put(ByteXorDecoder.decode(new byte[0],80), String.valueOf(offset));
        }

        if(config.getAdSettings() != null) {
            String slotId = config.getAdSettings().getSettingsKey();
            params.put(ByteXorDecoder.decode(new byte[0],13), slotId);
            params.put(ByteStringDecoder.decode(new byte[0],215), String.valueOf(1));
        }else if(config.getInterstitialConfig() != null){
            String slotId = config.getInterstitialConfig().getConfigValue();
            params.put(ByteStringDecoder.decode(new byte[0],74), slotId);
        }

        params.put(ByteStringDecoder.decode(new byte[0],182), json);

        params.put(ByteStringDecoder.decode(new byte[0],221), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));
        params.put(ByteStringDecoder.decode(new byte[0],39), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[0],217), String.valueOf(status));

        // Source type 9 adds the config's start time here and, further down, the dynamic landing
        // enabled flag as 1 or 0 when that config is initialized.
        if (config.getSourceType() == 9) {
            params.put(ByteXorDecoder.decode(new byte[0],75), String.valueOf(config.getStartTime()));
        }

        if (config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if (materialInfo != null && materialInfo.isMaterialReady()) {
                params.put(ByteXorDecoder.decode(new byte[0],37), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
            }
        }

        // 类型码 1、2 上报为 2、3，其余上报为 1
        int state = 1;
        if (config.getAdTarget() != null && config.getAdTarget().getPlacement() != null) {
            state = config.getAdTarget().getPlacement().getTypeCode();
            if (state == 1 || state == 2) {
                state += 1;
            } else {
                state = 1;
            }
        }
        params.put(ByteXorDecoder.decode(new byte[0],69), String.valueOf(state));
        if (config.getSourceType() == 9) {
            AdLandingInfo dynamicLandingConfig = config.getDynamicConfig();
            if (dynamicLandingConfig != null && dynamicLandingConfig.isInitialized()) {
                params.put(ByteXorDecoder.decode(new byte[0],131), dynamicLandingConfig.isEnabled() ? String.valueOf(1): String.valueOf(0));
            }
        }

        // userTime measures from the config's load time, while adTime measures from the leading
        // number of the config's timestamp string.
        String userTime = String.valueOf(System.currentTimeMillis() - config.getLoadTime());
        params.put(ByteStringDecoder.decode(new byte[0],68), userTime);

        String adTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getTimestamp()));
        params.put(ByteStringDecoder.decode(new byte[0],79), adTime);

        AdDisplayUtils.putAdFlags(config, params);
        if (videoProgress != -1) {
            params.put(ByteXorDecoder.decode(new byte[0],21), String.valueOf(videoProgress));
        }
        // reqId becomes the slot id, while the config's timestamp and app id fill the request and
        // app slots.
        sendReport2(config.getTimestamp(), config.getAppId(), reqId, null, params);

    }

    /**
     * Wrapper chain: calls reportAdResultWithFlags with preLoadVideo false, which in turn calls
     * reportAdFull.
     */
    public static void reportAdResult(AdConfig config, AdExtraInfo statusCode, boolean isClick) {
        reportAdResultWithFlags(config, statusCode, isClick, false);
    }


    public static void reportAdResultWithFlags(AdConfig config, AdExtraInfo statusCode, boolean isClick, boolean preLoadVideo) {
        // reportAdFull receives no touch area, an empty click type, click index -1 and no click
        // point map, so the dynamic click-type and click-index fields are left out.
        reportAdFull(config, statusCode, null, isClick, preLoadVideo,"",-1,null);
    }

    public static void reportAdResultSimple(AdConfig config, AdExtraInfo statusCode, AdTouchArea touchArea, boolean isClick) {
        reportAdFull(config, statusCode, null, isClick, false,"",-1,null);
    }

    /**
     * Both config and statusCode are required. statusCode supplies the position id, status, source
     * type, style, mode, page type and version fields, and its sourceUrl becomes the slot id of
     * the report.
     */
    public static void reportAdFull(AdConfig config, AdExtraInfo statusCode, AdTouchArea touchArea, boolean isClick, boolean preLoadVideo, String clickType, int clickIndex, Map<String, String> clickPoint){
        if (config == null) {
            return;
        }
        if (statusCode == null) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        // clickPoint entries go in first, so any fixed key written later replaces a caller entry
        // of the same name.
        if(clickPoint != null) {
            params.putAll(clickPoint);
        }

        params.put(ByteXorDecoder.decode(new byte[0],251), ByteStringDecoder.decode(new byte[0],150));

        params.put(ByteStringDecoder.decode(new byte[0],127), config.getPackageName());
        if(config.getAdSettings() != null) {
            String slotId = config.getAdSettings().getSettingsKey();
            params.put(ByteStringDecoder.decode(new byte[0],254), slotId);
        }else if(config.getInterstitialConfig() != null){
            String slotId = config.getInterstitialConfig().getConfigValue();
            params.put(ByteStringDecoder.decode(new byte[0],4), slotId);
        }

        params.put(ByteStringDecoder.decode(new byte[0],13), statusCode.positionId);

        params.put(ByteStringDecoder.decode(new byte[0],35), String.valueOf(statusCode.status));
        params.put(ByteXorDecoder.decode(new byte[0],60), String.valueOf(statusCode.sourceType));
        params.put(ByteStringDecoder.decode(new byte[0],160), String.valueOf(statusCode.adStyle));
        params.put(ByteStringDecoder.decode(new byte[0],58), String.valueOf(statusCode.adMode));
        params.put(ByteXorDecoder.decode(new byte[0],60), String.valueOf(statusCode.pageType));
        // isNativeAd is reported as 2 for native and 1 otherwise.
        params.put(ByteStringDecoder.decode(new byte[0],136), statusCode.isNativeAd ? String.valueOf(2) : String.valueOf(1));

        params.put(ByteXorDecoder.decode(new byte[0],18), String.valueOf(statusCode.subType));
        params.put(ByteStringDecoder.decode(new byte[0],188), String.valueOf(statusCode.sdkVersion));

        if(config.getVideoConfig() != null){
            params.put(ByteXorDecoder.decode(new byte[0],223), config.getVideoConfig().getVideoName());
        }

        params.put(ByteStringDecoder.decode(new byte[0],191), config.getTitle());

        params.put(ByteStringDecoder.decode(new byte[0],146), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getType()));
        params.put(ByteStringDecoder.decode(new byte[0],209), String.valueOf(config.getFillCount()));

        // Source type 5 adds the preload flag as 2 for true and 1 for false; other source types
        // omit it.
        if (config.getSourceType() == 5) {
            params.put(ByteStringDecoder.decode(new byte[0],113), preLoadVideo ? String.valueOf(2) : String.valueOf(1));
        }

        // The resource state is looked up in AdResourceManager by the video URL; an empty URL
        // skips the field.
        if(config.getVideoConfig()!=null){
            String videoUrl = config.getVideoConfig().getVideoUrl();
            if(!TextUtils.isEmpty(videoUrl)){
                params.put(ByteStringDecoder.decode(new byte[0],216), String.valueOf(AdResourceManager.getInstance().getState(videoUrl)));
            }
        }

        AdLandingInfo dynamicLandingConfig = config.getDynamicConfig();
        // With an initialized, enabled dynamic landing config, clickType (when non-empty),
        // clickIndex (when not -1) and the landing name, icon and link type are added; otherwise
        // the native flag is written under a separate key instead.
        if (dynamicLandingConfig != null && dynamicLandingConfig.isInitialized() && dynamicLandingConfig.isEnabled()) {
            if (!TextUtils.isEmpty(clickType)) {
                params.put(ByteXorDecoder.decode(new byte[0],235), clickType);
            }
            if (clickIndex != -1) {
                params.put(ByteStringDecoder.decode(new byte[0],197), String.valueOf(clickIndex));
            }
            params.put(ByteXorDecoder.decode(new byte[0],101), dynamicLandingConfig.getAppName());
            params.put(ByteStringDecoder.decode(new byte[0],194), dynamicLandingConfig.getIconUrl());
            params.put(ByteStringDecoder.decode(new byte[0],171), String.valueOf(dynamicLandingConfig.getLinkType()));
        } else {
            params.put(ByteXorDecoder.decode(new byte[0],52), statusCode.isNativeAd ? String.valueOf(2) : String.valueOf(1));
        }
        params.put(ByteXorDecoder.decode(new byte[0],98), String.valueOf(AdConstants.AdConfig.VERSION));

        // The style code is added only for status 0 on source type 2; for example a target whose
        // interval value is 1 reports 2.
        if (statusCode.status == 0 && config.getSourceType() == 2) {
            params.put(ByteStringDecoder.decode(new byte[0],120), String.valueOf(getAdStyleCode(config)));
        }

        if (config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if (materialInfo != null && materialInfo.isMaterialReady()) {
                params.put(ByteXorDecoder.decode(new byte[0],14), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
            }
        }


        // Rewardable configs add the click flag as 1 for a click and 0 otherwise.
        if (config.isRewardable()) {
            params.put(ByteXorDecoder.decode(new byte[0],17), isClick ? String.valueOf(1) : String.valueOf(0));
        }

        // Source type 2 always writes the has-reward flag, and a ready reward report config adds
        // its Base64 title under this key in addition to the one written just above.
        if (config.getSourceType() == 2) {
            params.put(ByteStringDecoder.decode(new byte[0],114), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));

            if (config.hasRewarded()) {
                AdMaterialInfo materialInfo = config.getReportConfig();
                if (materialInfo != null && materialInfo.isMaterialReady()) {
                    params.put(ByteXorDecoder.decode(new byte[0],232), Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        // 类型码 1、2 上报为 2、3，其余上报为 1
        int state = 1;
        if (config.getAdTarget() != null && config.getAdTarget().getPlacement() != null) {
            state = config.getAdTarget().getPlacement().getTypeCode();
            if (state == 1 || state == 2) {
                state += 1;
            } else {
                state = 1;
            }
        }
        params.put(ByteStringDecoder.decode(new byte[0],130), String.valueOf(state));

        // adTime is measured from the config timestamp's leading number, giving now + 1 when it
        // cannot be parsed.
        String adTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getTimestamp()));
        params.put(ByteStringDecoder.decode(new byte[0],192), adTime);

        AdDisplayUtils.putAdFlags(config, params);
        AdDisplayUtils.putAdFlags(config,params);

        String reportUrl = statusCode.sourceUrl;

        sendReport2(config.getTimestamp(), config.getAppId(), reportUrl, null, params);
    }

    /**
     * Requires adParams, then forwards to reportAdWithSource with ad_width as at, ad_height as
     * dsptypeInner, the source append and splash orientation taken from adParams, clickType as
     * pkg, preTime as requestDuration, clickArea as materialKey and count as isbid.
     */
    public static void reportAdParams(AdConfig config, AdParams adParams, int ad_width, int ad_height,String clickType,long preTime,String clickArea,int count) {
        if (adParams == null){
            return;
        }
        reportAdWithSource(config, ad_width, ad_height, adParams.getSourceAppend(), clickType,
                adParams.getSplashOrientation(), preTime, clickArea, count);
    }

    public static void reportAdEventDetail(AdConfig config, int star, int score, String message,
                                           String androidId, int hideReason, long showTime, String position, int adStatus) {
        if (config == null) return;
        // Stamps the last show time before building, like the other exposure-style reports, so
        // later duration reports measure from this moment.
        config.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 160));
        params.put(ByteXorDecoder.decode(new byte[]{}, 122), androidId);
        String packageName = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 130), packageName);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 52), appName);
        params.put(ByteStringDecoder.decode(new byte[]{}, 144), String.valueOf(showTime));
        params.put(ByteStringDecoder.decode(new byte[]{}, 34), String.valueOf(adStatus));
        params.put(ByteXorDecoder.decode(new byte[]{}, 170), position);
        params.put(ByteXorDecoder.decode(new byte[]{}, 57), String.valueOf(hideReason));
        // The extra's value is read without a null check, so a config without an extra throws
        // here.
        params.put(ByteStringDecoder.decode(new byte[]{}, 81), String.valueOf(config.getExtra().getValue()));
        if (config.getAdSettings() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 172), String.valueOf(1));
            params.put(ByteStringDecoder.decode(new byte[]{}, 206), config.getAdSettings().getName());
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 189), config.getInterstitialConfig().getConfig());
        }
        // Source type 2 reports star and the reward flag; score is added only when star equals 2,
        // so star 1 with score 80 sends no score.
        if(config.getSourceType() == 2){
            params.put(ByteStringDecoder.decode(new byte[]{}, 158), String.valueOf(star));
            if(star == 2){
                params.put(ByteXorDecoder.decode(new byte[]{}, 13), String.valueOf(score));
            }
            params.put(ByteStringDecoder.decode(new byte[]{}, 215), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));
        }
        if(config.hasRewarded()){
            AdMaterialInfo materialInfo = config.getReportConfig();
            if(materialInfo != null && materialInfo.isMaterialReady()){
                String encodedTitle = Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 85), encodedTitle);
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 3), String.valueOf(config.getFillCount()));
        // getAdStyleCode maps the target's interval value 0, 1 or 2 to 1, 2 or 3, and anything
        // else, or no target, to 1.
        params.put(ByteXorDecoder.decode(new byte[]{}, 109), String.valueOf(getAdStyleCode(config)));
        // elapsed times since the ad's timestamp and since its start
        long now = System.currentTimeMillis();
        params.put(ByteXorDecoder.decode(new byte[]{}, 158), String.valueOf(now - parseTimestamp(config.getTimestamp())));
        params.put(ByteXorDecoder.decode(new byte[]{}, 66), String.valueOf(now - config.getStartTime()));

        AdDisplayUtils.putAdFlags(config, params);
        // The config timestamp becomes the title and the caller's message the message, both
        // outside the template, before sending through the private sendReport.
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 149), params), ByteXorDecoder.decode(new byte[]{}, 7));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(message);
        sendReport(info);
    }

    public static void reportAdClick(AdConfig config, String logStr, String androidId,
                                     String id, String iconUrl) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Cache fields are written only when iconUrl is non-empty and AdCacheManager has an entry
        // for it; the local flag is 1 only if caching is enabled in ConfigManager and a non-empty
        // cached path exists.
        if (!TextUtils.isEmpty(iconUrl)) {
            AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(iconUrl);
            if (adCacheEntry != null) {
                boolean isLocal = ConfigManager.getInstance().isCacheEnabled()
                        && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(iconUrl));
                params.put(ByteStringDecoder.decode(new byte[]{}, 149),
                        String.valueOf(isLocal ? 1 : 0));
                params.put(ByteXorDecoder.decode(new byte[]{}, 26),
                        String.valueOf(adCacheEntry.size));
                params.put(ByteXorDecoder.decode(new byte[]{}, 39),
                        String.valueOf(adCacheEntry.cacheTime));
            }
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 196));
        params.put(ByteXorDecoder.decode(new byte[]{}, 28), androidId);
        String packageName = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 102), packageName);
        params.put(ByteXorDecoder.decode(new byte[]{}, 182), config.getTitle());
        params.put(ByteXorDecoder.decode(new byte[]{}, 179), config.getAdSettings() != null ?
                config.getAdSettings().getName() : "");
        params.put(ByteXorDecoder.decode(new byte[]{}, 107), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 94), id);
        // A missing extra reports -1 here instead of throwing.
        params.put(ByteStringDecoder.decode(new byte[]{}, 102),
                String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 236), params), ByteStringDecoder.decode(new byte[]{}, 32));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        // logStr becomes the message, and androidId is both a field and the AdInfo extra.
        info.setMessage(logStr);
        info.setExtra(androidId);
        sendReport(info);
    }

    public static void reportAdDuration(AdConfig config, long position,
                                        int outState, String adStatus, String reason) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 74));
        params.put(ByteStringDecoder.decode(new byte[]{}, 229), adStatus);
        params.put(ByteXorDecoder.decode(new byte[]{}, 7), config.getPackageName());
        if (config.getInterstitialConfig() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 37), config.getInterstitialConfig().getConfig());
        }
        // getElapsedTime is reported as is, while the two fields below are computed here as now
        // minus last show time and now minus the config timestamp.
        params.put(ByteStringDecoder.decode(new byte[]{}, 160), String.valueOf(config.getElapsedTime()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 199), String.valueOf(position));
        params.put(ByteStringDecoder.decode(new byte[]{}, 182), String.valueOf(config.getFillCount()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 182), config.getTitle());
        params.put(ByteXorDecoder.decode(new byte[]{}, 48), String.valueOf(outState));
        // Depends on an earlier setLastShowTime call, such as the one in reportEvent or
        // reportAdModelWithExposure, to measure time since the ad was shown.
        params.put(ByteStringDecoder.decode(new byte[]{}, 104),
                String.valueOf(System.currentTimeMillis() - config.getLastShowTime()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 18), String.valueOf(
                System.currentTimeMillis() - parseTimestamp(config.getTimestamp())));
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 109), params), ByteXorDecoder.decode(new byte[]{}, 168));
        info.setTitle(config.getTimestamp());
        info.setMessage(reason);
        // adStatus travels both as a field and as the AdInfo extra, while reason becomes the
        // message.
        info.setExtra(adStatus);
        sendReport(info);
    }

    /**
     * Smaller event with status, reason, names, fill count and extra value; message rides on the
     * AdInfo rather than in the template, and a null config sends nothing.
     */
    public static void reportAdEvent(AdConfig config, String adStatus, String reason, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 36), ByteXorDecoder.decode(new byte[]{}, 4));
        params.put(ByteStringDecoder.decode(new byte[]{}, 201), adStatus);
        params.put(ByteStringDecoder.decode(new byte[]{}, 244), reason);
        if (config.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 84), config.getAdSettings().getName());
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 5), config.getTitle());
        params.put(ByteStringDecoder.decode(new byte[]{}, 193), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 82), String.valueOf(config.getFillCount()));
        // A missing extra is reported as -1.
        params.put(ByteStringDecoder.decode(new byte[]{}, 246),
                String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 189), params), ByteXorDecoder.decode(new byte[]{}, 16));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(message);
        info.setExtra(adStatus);
        sendReport(info);
    }

    /**
     * Wrapper that passes null originParams, so only the fields built in reportAdActionWithExtras
     * are sent.
     */
    public static void reportAdAction(AdConfig config, int state, int opt, int l, int m, String reasonStr, String salt, int sdkVersion) {
        reportAdActionWithExtras(config, state, opt, l, m, reasonStr, salt, sdkVersion, null);
    }

    public static void reportAdActionWithExtras(AdConfig config, int state, int opt, int l, int m, String reasonStr, String salt, int sdkVersion, Map<String, String> originParams) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // originParams are copied first, so fixed keys written afterwards win over caller keys of
        // the same name.
        if (originParams != null) {
            params.putAll(originParams);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 89), ByteXorDecoder.decode(new byte[]{}, 173));
        params.put(ByteStringDecoder.decode(new byte[]{}, 147), reasonStr);
        params.put(ByteXorDecoder.decode(new byte[]{}, 158), config.getPackageName());
        params.put(ByteStringDecoder.decode(new byte[]{}, 7), config.getTitle());

        AdPlayConfig adSettings = config.getAdSettings();
        if (adSettings != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 250), config.getAdSettings().getName());
            // Settings-based configs add a flag of 1 beside their name; interstitial configs add
            // their config string instead.
            params.put(ByteXorDecoder.decode(new byte[]{}, 99), String.valueOf(1));
        } else if (config.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 170), config.getInterstitialConfig().getConfig());
        }

        params.put(ByteStringDecoder.decode(new byte[]{}, 177), String.valueOf(config.getFillCount()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 40), String.valueOf(state));
        params.put(ByteStringDecoder.decode(new byte[]{}, 105), String.valueOf(opt));
        params.put(ByteXorDecoder.decode(new byte[]{}, 2), String.valueOf(l));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), String.valueOf(m));
        params.put(ByteXorDecoder.decode(new byte[]{}, 255), String.valueOf(sdkVersion));
        params.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(AdConstants.AdConfig.VERSION));
        if(config.hasRewarded()) {
            AdMaterialInfo materialInfo = config.getReportConfig();
            if(materialInfo != null && materialInfo.isMaterialReady()) {
                String encodedTitle = Base64.encodeToString(materialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteStringDecoder.decode(new byte[]{}, 216), encodedTitle);
            }
        }
        // 1 by default; 2 or 3 when the target's extra value is 1 or 2
        int isComplaintable = 1;

        AdConfig2 adConfig2 = config.getAdTarget();
        if(adConfig2 != null && adConfig2.getExtraInfo() != null) {
            int complaintable = adConfig2.getExtraInfo().getValue();
            if (complaintable == 1 || complaintable == 2) {
                isComplaintable = 1 + complaintable;
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 244), String.valueOf(isComplaintable));

        params.put(ByteStringDecoder.decode(new byte[]{}, 147), String.valueOf(config.getInterval()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), String.valueOf(config.getExtra() != null ? config.getExtra().getValue() : -1));

        AdLandingInfo dynamicConfig = config.getDynamicConfig();
        if(dynamicConfig != null && dynamicConfig.isInitialized() && dynamicConfig.isEnabled()) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 167), dynamicConfig.getAppName());
            params.put(ByteStringDecoder.decode(new byte[]{}, 133), dynamicConfig.getIconUrl());
            params.put(ByteStringDecoder.decode(new byte[]{}, 73), String.valueOf(dynamicConfig.getLinkType()));
        }
        // elapsed times since the ad's timestamp and since its start
        long now = System.currentTimeMillis();
        params.put(ByteXorDecoder.decode(new byte[]{}, 15), String.valueOf(now - parseTimestamp(config.getTimestamp())));
        params.put(ByteStringDecoder.decode(new byte[]{}, 210), String.valueOf(now - config.getStartTime()));
        // With a target, this field is the time since the last request when data is loaded,
        // otherwise the target's ad level; without a target it is omitted.
        AdConfig2 target = config.getAdTarget();
        if (target != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 121), String.valueOf(config.isDataLoaded()
                    ? (System.currentTimeMillis() - config.getLastRequestTime()) : target.getAdLevel()));
        }


        AdDisplayUtils.putAdFlags(config, params);
        AdDisplayUtils.putAdFlags(config, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 116), params), ByteStringDecoder.decode(new byte[]{}, 87));
        info.setContent(config.getAppId());
        info.setTitle(config.getTimestamp());
        info.setMessage(salt);
        // The config's click type is stored as the AdInfo index, and salt as its message.
        info.setIndex(config.getClickType());
        sendReport(info);
    }

    /**
     * 广告上报
     *
     * @param config      广告参数对象
     * @param subLoadCode 大于0时才上报
     */
    public static void reportAdInfo(AdConfig config, int loadCode, int subLoadCode, int responseNum, String adKey, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 31));
        params.put(ByteXorDecoder.decode(new byte[]{}, 137), message);
        String pkg = config.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 60), pkg);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 49), appName);
        // AdDisplayUtils.getVersionName derives the version string from the config.
        String versionName = AdDisplayUtils.getVersionName(config);
        params.put(ByteXorDecoder.decode(new byte[]{}, 206), versionName);
        String jifei = String.valueOf(config.getFillCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 23), jifei);
        String loadCodeStr = String.valueOf(loadCode);
        params.put(ByteXorDecoder.decode(new byte[]{}, 107), loadCodeStr);
        // A subLoadCode of 0 or below, for example -1, leaves this field out; a value of 3 is sent
        // as "3".
        if (subLoadCode > 0) {
            String subLoadCodeStr = String.valueOf(subLoadCode);
            params.put(ByteStringDecoder.decode(new byte[]{}, 52), subLoadCodeStr);
        }
        // A missing extra reports -1.
        String extraValue = String.valueOf(config.getExtra() == null? -1 : config.getExtra().getValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), extraValue);
        String responseNumStr = String.valueOf(responseNum);
        params.put(ByteXorDecoder.decode(new byte[]{}, 75), responseNumStr);
        String template = ByteStringDecoder.decode(new byte[]{}, 92);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(template, params), ByteXorDecoder.decode(new byte[]{}, 221));
        info.setContent(config.getAppId());
        // The slot id becomes the title and adKey the message; message is reported both as a field
        // and as the extra.
        info.setTitle(config.getSlotId());
        info.setMessage(adKey);
        info.setExtra(message);
        sendReport(info);
    }

    public static void reportAdDetail(String key, AdConfig config, int status, int code, String message) {
        if (config == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 112));
        params.put(ByteXorDecoder.decode(new byte[]{}, 44), key);
        String appName = config.getTitle();
        params.put(ByteXorDecoder.decode(new byte[]{}, 136), appName);
        String pkgName = config.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 183), pkgName);
        String statusStr = String.valueOf(status);
        params.put(ByteXorDecoder.decode(new byte[]{}, 211), statusStr);
        // Status 0 adds the message and code; other statuses send neither, so status 1 with code
        // 404 reports only "1".
        if (status == 0) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 212), message);
            params.put(ByteXorDecoder.decode(new byte[]{}, 150), String.valueOf(code));
        }
        AdLandingInfo dynamicConfig = config.getDynamicConfig();
        // Dynamic fields are written whenever a dynamic config exists, without the initialized or
        // enabled checks other methods apply.
        if (dynamicConfig != null) {
            String dyAppName = dynamicConfig.getAppName();
            params.put(ByteStringDecoder.decode(new byte[]{}, 148), dyAppName);
            String dyIconUrl = dynamicConfig.getIconUrl();
            params.put(ByteStringDecoder.decode(new byte[]{}, 200), dyIconUrl);
            String type = String.valueOf(dynamicConfig.getLinkType());
            params.put(ByteStringDecoder.decode(new byte[]{}, 252), type);
        }
        String template = ByteStringDecoder.decode(new byte[]{}, 22);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(template, params), ByteXorDecoder.decode(new byte[]{}, 204));
        info.setContent(config.getAppId());
        info.setTitle(config.getSlotId());
        info.setExtra(key);
        sendReport(info);
    }

    /**
     * 替换落地链接中的占位符后上报
     */
    public static void reportPlayUrl(AdConfig config, boolean isPreload, int code, int jumpType, String successUrl) {
        // Nothing is sent unless the config has a non-empty landing URL; after placeholder
        // substitution that URL is itself the report target.
        if (config != null && !TextUtils.isEmpty(config.getLandingUrl())) {
            String playUrl = config.getLandingUrl();
            if (!isPreload) {
                if (playUrl.contains(ByteStringDecoder.decode(new byte[]{}, 95))) {
                    // A jumpType outside 1..3 is replaced by 10001, so 0 or 4 sends 10001 while 2
                    // sends 2; the value is URL-encoded by HttpUtils before substitution.
                    int jumpCode = (jumpType < 1 || jumpType > 3) ? 10001 : jumpType;
                    playUrl = playUrl.replace(ByteStringDecoder.decode(new byte[]{}, 133), HttpUtils.urlEncode(String.valueOf(jumpCode)));
                }
            } else {
                // In preload mode with height 2, a code of 0 or below, or above the config width,
                // substitutes 10001: with width 30, code 45 gives 10001 and code 12 leaves the URL
                // unchanged at this step.
                if (config.getHeight() == 2 && (code <= 0 || code > config.getWidth())) {
                    playUrl = playUrl.contains(ByteXorDecoder.decode(new byte[]{}, 228)) ? playUrl.replace(ByteXorDecoder.decode(new byte[]{}, 177), HttpUtils.urlEncode(String.valueOf(10001))) : playUrl;
                }
            }
            // The code itself is then substituted when its placeholder is present, so both
            // replacement steps can apply to the same URL.
            if (playUrl.contains(ByteXorDecoder.decode(new byte[]{}, 106))) {
                String playCode = String.valueOf(code);
                playUrl = playUrl.replace(ByteStringDecoder.decode(new byte[]{}, 21), HttpUtils.urlEncode(playCode));
            }
            AdInfo info = new AdInfo(playUrl, ByteStringDecoder.decode(new byte[]{}, 207));
            // The AdInfo gets width and height 1, the default interaction, the success URL as its
            // message and the page type as its extra.
            info.setWidth(1);
            info.setHeight(1);
            info.setMessage(successUrl);
            info.setModel(AdInteraction.DEFAULT);
            info.setExtra(config.getPageType());
            sendReport(info);
        }
    }

    /**
     * config is read without a null check, so a null config throws; fromPkg is both a field and
     * the AdInfo extra.
     */
    public static void reportTimedEvent(AdConfig config, String key, String fromPkg, int type, int status, int incentiveType, int interactionType, long operTime) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 156), ByteStringDecoder.decode(new byte[]{}, 149));
        params.put(ByteXorDecoder.decode(new byte[]{}, 216), fromPkg);
        String id = String.valueOf(type);
        params.put(ByteXorDecoder.decode(new byte[]{}, 71), id);
        String status_str = String.valueOf(status);
        params.put(ByteXorDecoder.decode(new byte[]{}, 130), status_str);
        String i_type = String.valueOf(incentiveType);
        params.put(ByteStringDecoder.decode(new byte[]{}, 187), i_type);
        String int_type = String.valueOf(interactionType);
        params.put(ByteStringDecoder.decode(new byte[]{}, 164), int_type);
        params.put(ByteStringDecoder.decode(new byte[]{}, 55), key);
        String o_time = String.valueOf(operTime);
        params.put(ByteXorDecoder.decode(new byte[]{}, 32), o_time);
        // The time field is now minus the last request time when data is loaded, otherwise the
        // target's ad level; it is omitted without a target.
        AdConfig2 target = config.getAdTarget();
        if (target != null) {
            long time;
            if (config.isDataLoaded()) {
                time = System.currentTimeMillis() - config.getLastRequestTime();
            } else {
                time = target.getAdLevel();
            }
            String adlevel = String.valueOf(time);
            params.put(ByteXorDecoder.decode(new byte[]{}, 44), adlevel);
        }
        String temp = ByteXorDecoder.decode(new byte[]{}, 197);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteStringDecoder.decode(new byte[]{}, 200));
        info.setExtra(fromPkg);
        sendReport(info);
    }

    public static void reportAdBasic(AdConfig adConfig, String currentTime, int loadCode) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 18), ByteXorDecoder.decode(new byte[]{}, 191));
        String pageType = adConfig.getPageType();
        params.put(ByteXorDecoder.decode(new byte[]{}, 166), pageType);
        String code = String.valueOf(loadCode);
        params.put(ByteXorDecoder.decode(new byte[]{}, 102), code);
        String title = adConfig.getTitle();
        params.put(ByteStringDecoder.decode(new byte[]{}, 196), title);
        String pkgName = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 163), pkgName);
        AdLandingInfo dynamicConfig = adConfig.getDynamicConfig();
        // Ad modes 5 and 12 report the config's app name; every other mode reports the dynamic
        // config's report URL when one exists and nothing otherwise.
        if (adConfig.getAdMode() != 5 && adConfig.getAdMode() != 12) {
            if (dynamicConfig != null) {
                String sdkAppName = dynamicConfig.getReportUrl();
                params.put(ByteXorDecoder.decode(new byte[]{}, 63), sdkAppName);
            }
        } else {
            String appName = adConfig.getAppName();
            params.put(ByteXorDecoder.decode(new byte[]{}, 17), appName);
        }
        String payType = String.valueOf(adConfig.getFillCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 62), payType);
        String grant = String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getValue());
        params.put(ByteXorDecoder.decode(new byte[]{}, 112), grant);
        // The banner name takes precedence, the interstitial title is the fallback, and with
        // neither config no name is written.
        if (adConfig.getBannerConfig() != null) {
            String playName = adConfig.getBannerConfig().getName();
            params.put(ByteXorDecoder.decode(new byte[]{}, 90), playName);
        } else if (adConfig.getInterstitialConfig() != null) {
            String appTitle = adConfig.getInterstitialConfig().getTitle();
            params.put(ByteStringDecoder.decode(new byte[]{}, 172), appTitle);
        }
        // currentTime is passed as the slot id, with the slot id and app id in the request and app
        // positions.
        sendReport2(adConfig.getSlotId(), adConfig.getAppId(), currentTime, null, params);
    }

    public static void reportAdPlay(AdConfig adConfig, String currentTime , String errorCode, String errorMsg, String downLoadUrl) {
        if (adConfig == null) {
            return;
        }
        TagInfo reward = adConfig.getRewardConfig();
        // isAutoDown is 1 only when a reward config exists and its count is exactly 1; a count of
        // 2, or no reward config, gives 0.
        int isAutoDown = reward != null && 1 == reward.getCount() ? 1 : 0;
        AdPermissionInfo interstitial = adConfig.getInterstitialConfig();
        AdPlayConfig banner = adConfig.getBannerConfig();
        String title = interstitial != null ? interstitial.getTitle() : "";
        // playName prefers the banner name, then the interstitial title, then "", so the field is
        // always written.
        String playName = banner != null ? banner.getName() : title;
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 147), ByteStringDecoder.decode(new byte[]{}, 157));
        String pageType = adConfig.getPageType();
        params.put(ByteXorDecoder.decode(new byte[]{}, 66), pageType);
        params.put(ByteXorDecoder.decode(new byte[]{}, 5), errorCode);
        String appName = adConfig.getTitle();
        params.put(ByteStringDecoder.decode(new byte[]{}, 236), appName);
        String pkgName = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 240), pkgName);
        params.put(ByteStringDecoder.decode(new byte[]{}, 95), playName);
        String adMode = String.valueOf(adConfig.getAdMode());
        params.put(ByteStringDecoder.decode(new byte[]{}, 191), adMode);
        String autoDown = String.valueOf(isAutoDown);
        params.put(ByteXorDecoder.decode(new byte[]{}, 18), autoDown);
        params.put(ByteXorDecoder.decode(new byte[]{}, 254), errorMsg);
        params.put(ByteXorDecoder.decode(new byte[]{}, 215), downLoadUrl);
        sendReport2(adConfig.getSlotId(), adConfig.getAppId(), currentTime, null, params);
    }

    public static void reportDelayedEvent(String sdkVersion, String pkgName, String appName, int ueStatus, int requestResult, int costTime, int dbDataCount, int callBackCount, int timeoutCount, boolean containSuccessCallBack) {
        // The map is built on the background executor; the captured arguments are effectively
        // final, so the runnable reads the values passed at call time.
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteXorDecoder.decode(new byte[]{}, 168), ByteStringDecoder.decode(new byte[]{}, 89));
                params.put(ByteStringDecoder.decode(new byte[]{}, 58), appName);
                String uestatus = String.valueOf(ueStatus);
                params.put(ByteStringDecoder.decode(new byte[]{}, 246), uestatus);
                String cost = String.valueOf(costTime);
                params.put(ByteStringDecoder.decode(new byte[]{}, 163), cost);
                String reqstatus = String.valueOf(requestResult);
                params.put(ByteStringDecoder.decode(new byte[]{}, 115), reqstatus);
                // containSuccessCallBack only chooses which key dbDataCount is stored under; the
                // value itself is the same in both branches.
                if (containSuccessCallBack) {
                    String dataCount = String.valueOf(dbDataCount);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 164), dataCount);
                } else {
                    String dataCount = String.valueOf(dbDataCount);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 147), dataCount);
                }
                String callcount = String.valueOf(callBackCount);
                params.put(ByteStringDecoder.decode(new byte[]{}, 99), callcount);
                // A timeoutCount of -1 means no timeout count, and the field is left out.
                if (timeoutCount != -1) {
                    String timeout = String.valueOf(timeoutCount);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 46), timeout);
                }
                // pkgName is read for its leading timestamp and also becomes the AdInfo title;
                // sdkVersion becomes the content and appName the extra.
                String delay = String.valueOf(System.currentTimeMillis() - parseTimestamp(pkgName));
                params.put(ByteStringDecoder.decode(new byte[]{}, 243), delay);
                String temp = ByteXorDecoder.decode(new byte[]{}, 178);
                AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteXorDecoder.decode(new byte[]{}, 11));
                info.setContent(sdkVersion);
                info.setTitle(pkgName);
                info.setExtra(appName);
                // sendRequest is the public alias of the private sendReport, so the record is
                // stored and then reported.
                sendRequest(info);
            }
        });
    }

    /**
     * Same structure as reportDelayedEvent, with aok, ack, operation and cbPackage fields built on
     * the background executor; containSuccessCallBack only picks the key for dataStatus, and
     * pkgName supplies the elapsed-time base and the title.
     */
    public static void reportTimedEventAsync(String sdkVersion, String pkgName, String appName, int aok, int ack, int operation, int dataStatus, int cbPackage, boolean containSuccessCallBack) {
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(ByteStringDecoder.decode(new byte[]{}, 178), ByteStringDecoder.decode(new byte[]{}, 70));
                params.put(ByteXorDecoder.decode(new byte[]{}, 67), appName);
                String aokStr = String.valueOf(aok);
                params.put(ByteXorDecoder.decode(new byte[]{}, 129), aokStr);
                String operationStr = String.valueOf(operation);
                params.put(ByteStringDecoder.decode(new byte[]{}, 224), operationStr);
                String ackStr = String.valueOf(ack);
                params.put(ByteStringDecoder.decode(new byte[]{}, 223), ackStr);
                if (containSuccessCallBack) {
                    String status = String.valueOf(dataStatus);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 98), status);
                } else {
                    String status = String.valueOf(dataStatus);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 220), status);
                }
                String cbPackageStr = String.valueOf(cbPackage);
                params.put(ByteStringDecoder.decode(new byte[]{}, 80), cbPackageStr);
                String delay = String.valueOf(System.currentTimeMillis() - parseTimestamp(pkgName));
                params.put(ByteStringDecoder.decode(new byte[]{}, 168), delay);
                String temp = ByteStringDecoder.decode(new byte[]{}, 137);
                AdInfo info = new AdInfo(AdInfo.fillTemplate(temp, params), ByteStringDecoder.decode(new byte[]{}, 190));
                info.setContent(sdkVersion);
                info.setTitle(pkgName);
                info.setExtra(appName);
                sendRequest(info);
            }
        });
    }

    /**
     * A null info is ignored; otherwise the record is inserted into AdDatabaseManager before
     * ReportManager.report, the same order sendReport2 uses.
     */
    private static void sendReport(AdInfo info) {
        if (info == null) return;
        AdDatabaseManager.getInstance().insert(info);
        ReportManager.getInstance().report(info);
    }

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
        // The map is built on the background executor; success only selects which key errorCode is
        // stored under, not whether it is sent.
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
                // Elapsed since requestId's leading timestamp, which gives now + 1 for an
                // unparsable id.
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 249), String.valueOf(System.currentTimeMillis() - parseTimestamp(requestId)));

                // requestId, asid and eventId fill the request, app and slot id positions through
                // the public sendReport.
                sendReport(requestId, asid, eventId, null, extMap);
            }
        });

    }

    /**
     * Event carrying only fixed decoded fields; requestId is stored as the AdInfo's position id
     * and the trace id is a decoded value rather than a caller argument.
     */
    public static void reportSimpleEvent(String requestId) {
        Map<String, String> replaceMap = new HashMap<>();
        replaceMap.put(EncodedStringLookup.lookup(new byte[]{}, 98), EncodedStringDecoder.decode(new byte[]{}, 159));
        replaceMap.put(EncodedStringDecoder.decode(new byte[]{}, 253), EncodedStringDecoder.decode(new byte[]{}, 252));
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 22), replaceMap);

        AdInfo adInfo = new AdInfo(eventContent, EncodedStringDecoder.decode(new byte[]{}, 189));
        adInfo.setPositionId(requestId);
        adInfo.setTraceId(EncodedStringLookup.lookup(new byte[]{}, 198));
        sendReport(adInfo);
    }

    // detailType 为 1 时额外上报两个时间字段
    public static void reportAdDetail(AdConfig adConfig, String traceId, String eventName, long firstLoadTime, long loadTime,
                                      String netErrorCode, int detailType) {
        if (adConfig == null) {
            return;
        }

        // The whole build is wrapped in a try, so any exception, including one from a config
        // getter, is swallowed and nothing is sent.
        try {
            Map<String, String> extMap = new HashMap<>();
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 37), EncodedStringLookup.lookup(new byte[]{}, 56));
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 212), traceId);
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 108), String.valueOf(detailType));
            if (1 == detailType) {
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 215), String.valueOf(firstLoadTime));
                extMap.put(EncodedStringDecoder.decode(new byte[]{}, 109), String.valueOf(loadTime));
            }
            // The config's type is stringified; netErrorCode and eventName are stored as given,
            // including null.
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 121), String.valueOf(adConfig.getType()));
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 252), netErrorCode);
            extMap.put(EncodedStringLookup.lookup(new byte[]{}, 241), eventName);
            String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 32), extMap);
            AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 14));
            adInfo.setAppId(adConfig.getAppId());
            adInfo.setRequestId(adConfig.getRequestId());
            adInfo.setTraceId(traceId);
            sendReport(adInfo);
        } catch (Exception e) {
            // 上报异常时忽略
        }
    }

    // 先写入本地存储，再交给上报管理器发送
    private static void sendReport2(String contentId, String appid, String slotid, JSONObject jsonObject, Map<String, String> extMap) {
        // The extMap is filled into one decoded template shared by every caller of this method;
        // the ids below are set as separate AdInfo properties.
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 145), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 82));
        adInfo.setRequestId(contentId);
        adInfo.setPositionId(slotid);
        adInfo.setAppId(appid);
        // The trace id is read from a decoded key of the map, so callers that store their trace id
        // under that key get it attached; a null map leaves it unset.
        if (extMap != null) {
            adInfo.setTraceId(extMap.get(EncodedStringLookup.lookup(new byte[]{}, 130)));
        }
        // A JSON extra, such as the ReportData built by the list reports, is stored as its string
        // form.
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
        // Elapsed since slotid's leading timestamp, followed by a delay looked up from traceId
        // through getReportDelay.
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 25), String.valueOf(System.currentTimeMillis() - parseTimestamp(slotid)));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 71), String.valueOf(getReportDelay(traceId)));
        String eventContent = AdInfo.fillTemplate(EncodedStringLookup.lookup(new byte[]{}, 114), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringDecoder.decode(new byte[]{}, 40));
        // slotid is set as the request id and traceId as the trace id, both outside the template.
        adInfo.setAppId(appid);
        adInfo.setRequestId(slotid);
        adInfo.setTraceId(traceId);
        sendReport(adInfo);
    }

    // 以调用方给出的键值对作为附加字段上报
    public static void reportAdField(AdConfig adConfig, String failField, String failValue) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> extMap = new HashMap<>();
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 42), EncodedStringDecoder.decode(new byte[]{}, 221));
        extMap.put(EncodedStringDecoder.decode(new byte[]{}, 244), adConfig.getPositionId());
        // The caller's field is written after the two fixed ones, so a failField equal to one of
        // those keys replaces it; HashMap also accepts a null failField as a key.
        extMap.put(failField, failValue);
        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 84), extMap);

        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 149));
        adInfo.setAppId(adConfig.getAppId());
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setTraceId(adConfig.getAdId());
        sendReport(adInfo);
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
        // The video id has priority; the material id is reported only when there is no video, and
        // neither when both are missing.
        if (adConfig.getVideo() != null) {
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 34), adConfig.getVideo().getVideoId());
        } else if (adConfig.getMaterial() != null) {
            extMap.put(EncodedStringDecoder.decode(new byte[]{}, 78), adConfig.getMaterial().getMaterialId());
        }
        // getAdSource() is dereferenced without a check, so the config must carry an ad source.
        extMap.put(EncodedStringLookup.lookup(new byte[]{}, 136), String.valueOf(adConfig.getAdSource().getSourceType()));

        String eventContent = AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 82), extMap);
        AdInfo adInfo = new AdInfo(eventContent, EncodedStringLookup.lookup(new byte[]{}, 60));
        adInfo.setRequestId(adConfig.getRequestId());
        // errorMessage is stored as the position id, and the record is inserted into the database
        // before being reported.
        adInfo.setPositionId(errorMessage);
        adInfo.setAppId(adConfig.getAppId());

        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    public static void reportAdEvent(List<AdConfig> adConfigList, String reportKey, String positionId, int adType, int isPreload, int pageNum, int fillLevel, int lineId,
            boolean flag) {

        if (adConfigList == null || adConfigList.isEmpty()) {
            return;
        }
        // Only the first list element drives the report; a null first element ends it without
        // sending, even if later elements exist.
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
            // materialId resolves package name, then interstitial title, then adSettings name,
            // each later one overriding the previous; with both configs present the settings name
            // wins.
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
        // flag only picks the key under which fillLevel is stored.
        if (flag) {
            reportParams.put(decode(new byte[]{}, 45), String.valueOf(fillLevel));
        } else {
            reportParams.put(decode(new byte[]{}, 251), String.valueOf(fillLevel));
        }
        reportParams.put(decode(new byte[]{}, 153), String.valueOf(lineId));
        // Source type 4 adds 2 when adSettings exists and 1 otherwise.
        if (adConfig.getSourceType() == 4) {
            reportParams.put(decode(new byte[]{}, 5), String.valueOf(adConfig.getAdSettings() != null ? 2 : 1));
        }
        // A missing extra reports -1; otherwise the extra's id is used.
        reportParams.put(decode(new byte[]{}, 73), String.valueOf(adConfig.getExtra() == null ? -1 : adConfig.getExtra().getId()));

        // Ad type and style code are added only when reportKey equals one of two decoded values.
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

        // token's leading number is the timestamp base here, while reportKey is used for the delay
        // lookup.
        long level = System.currentTimeMillis() - parseTimestamp(token);
        reportParams.put(decode(new byte[]{}, 156), String.valueOf(level));
        reportParams.put(xor(new byte[]{}, 130), String.valueOf(getReportDelay(reportKey)));

        int level1 = adConfig.getAdTarget() != null ? adConfig.getAdTarget().getAdType() : 0;
        reportParams.put(decode(new byte[]{}, 27), String.valueOf(level1));

        AdDisplayUtils.putAdFlags(adConfig, reportParams);

        // ReportData is serialised to JSON and passed as sendReport2's extra, with channel -99,
        // package name "1" and an empty version.
        ReportData reportData = new ReportData();
        reportData.setDeviceId(xor(new byte[]{}, 220));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(String.valueOf(1));
        reportData.setVersion("");
        // token, the app id and positionId fill the request, app and slot ids.
        sendReport2(token, adConfig.getAppId(), positionId, reportData.toJson(), reportParams);
    }

    /*
     * 上报app的状态信息
     */
    public static void reportAppStatus(String positionId, int i) {
        // Always reads the application entry at registry index 1.
        reportAppInfo2(positionId, i, 1);

    }

    public static void reportAppInfo2(String positionId, int i, int index) {
        // Any exception, such as one thrown while reading the registry, is swallowed and nothing
        // is sent.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put(xor(new byte[]{}, 171), xor(new byte[]{}, 73));
            map.put(xor(new byte[]{}, 35), positionId);
            // AppInfoRegistry.getInstance().getAppInfo(index) is looked up once per field, four
            // times in all.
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
        // The video detail's code and text are added only when a video config exists.
        AdDetail detail = adConfig.getVideoConfig();
        if (detail != null) {
            map.put(decode(new byte[]{}, 253), String.valueOf(detail.getCode()));
            map.put(xor(new byte[]{}, 116), detail.getText());
        }

        map.put(decode(new byte[]{}, 82), String.valueOf(i));

        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(decode(new byte[]{}, 203), map),
                decode(new byte[]{}, 121));
        adInfo.setContent(adConfig.getAppId());
        // The token becomes the title and the page type the extra; the app id is the content.
        adInfo.setTitle(adConfig.getToken());
        adInfo.setExtra(adConfig.getPageType());
        sendReport(adInfo);
    }

    /**
     * Returns null when the target has no non-null color schemes; otherwise a two-element array
     * holding all scheme types joined by a decoded separator and the first non-null scheme's max
     * count. Example: types 3 and 5 with max counts 2 and 7 give the two types joined in map
     * iteration order and "2".
     */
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
                // Each type is followed by the separator, so deleting the last character removes
                // the one appended after the final type.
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
        // adConfigList must be non-null because it is iterated before any check; null entries are
        // skipped, and interval and colorValues end up holding the values from the last non-null
        // config.
        for (AdConfig adConfig : adConfigList) {
            if (adConfig == null) {
                continue;
            }
            interval = adConfig.getInterval();
            JSONObject materialJson = new JSONObject();
            if (!TextUtils.isEmpty(adConfig.getTitle())) {
                JsonUtil.putString(materialJson, xor(new byte[]{}, 36), adConfig.getTitle());
            }
            if (!TextUtils.isEmpty(adConfig.getPackageName())) {
                JsonUtil.putString(materialJson, xor(new byte[]{}, 12), adConfig.getPackageName());
            }
            if (adConfig.getFillCount() != 0) {
                JsonUtil.putString(materialJson, xor(new byte[]{}, 241), String.valueOf(adConfig.getFillCount()));
            }
            AdPermissionInfo materialConfig = adConfig.getInterstitialConfig();
            AdPlayConfig adPlayConfig = adConfig.getAdSettings();
            String materialId = materialConfig != null ? materialConfig.getTitle() : "";
            materialId = adPlayConfig != null ? adPlayConfig.getName() : materialId;
            if (!TextUtils.isEmpty(materialId)) {
                JsonUtil.putString(materialJson, decode(new byte[]{}, 20), materialId);
            }
            // The preload field is always written, so every non-null config contributes an entry
            // to materialList.
            JsonUtil.putString(materialJson, xor(new byte[]{}, 78), String.valueOf(isPreload));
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
        // The material array is sent as its JSON text in a single field.
        reportParams.put(xor(new byte[]{}, 121), materialList.toString());
        long startTime = System.currentTimeMillis() - parseTimestamp(reportKey);
        reportParams.put(xor(new byte[]{}, 103), String.valueOf(startTime));
        reportParams.put(decode(new byte[]{}, 42), String.valueOf(getReportDelay(mainLine)));

        if (colorValues != null) {
            reportParams.put(decode(new byte[]{}, 231), colorValues[0]);
            reportParams.put(decode(new byte[]{}, 226), colorValues[1]);
        }
        // The ad type comes from the first element only, which must be non-null whenever the list
        // is non-empty.
        int adType = adConfigList != null && !adConfigList.isEmpty()
                && adConfigList.get(0).getAdTarget() != null
                ? adConfigList.get(0).getAdTarget().getAdType() : 0;
        reportParams.put(decode(new byte[]{}, 164), String.valueOf(adType));

        ReportData reportData = new ReportData();
        reportData.setDeviceId(xor(new byte[]{}, 161));
        reportData.setChannel(String.valueOf(-99));
        // isPreload is also stored as ReportData's package name, so it travels both inside the
        // JSON extra and per material.
        reportData.setPackageName(String.valueOf(isPreload));
        reportData.setVersion("");
        // reportKey, positionId and payload fill the request, app and slot ids.
        sendReport2(reportKey, positionId, payload, reportData.toJson(), reportParams);
    }

    public static void reportAdList(List<AdConfig> configs, final int loadType,
                                    final int succNum, final int totalNum,
                                    final String requestId, final String positionId,
                                    final String appId, String traceId, int adCount,
                                    int adStatus, boolean isLastTime) {
        JSONArray jsonArray = new JSONArray();
        Map<String, String> reportMap = new HashMap<>();
        int interval = 0;
        String[] noAdCount = null;
        // configs must be non-null because the loop runs before any check; the hash field is
        // always written, so each non-null config yields an entry.
        for (AdConfig config : configs) {
            if (config == null) {
                continue;
            }
            interval = config.getInterval();

            JSONObject ad = new JSONObject();

            String packageName = config.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                JsonUtil.putString(ad, ByteStringDecoder.decode(new byte[]{}, 91), packageName);
            }
            if (config.getFillCount() != 0) {
                JsonUtil.putString(ad, ByteXorDecoder.decode(new byte[]{}, 137), String.valueOf(config.getFillCount()));
            }
            AdPermissionInfo permissionInfo = config.getInterstitialConfig();
            AdPlayConfig adPlayConfig = config.getAdSettings();
            String name = "";
            if (permissionInfo != null) {
                name = permissionInfo.getTitle();
            }
            if (adPlayConfig != null) {
                name = adPlayConfig.getName();
            }
            if (!TextUtils.isEmpty(name)) {
                JsonUtil.putString(ad, ByteXorDecoder.decode(new byte[]{}, 148), name);
            }
            String title = config.getTitle();
            if (!TextUtils.isEmpty(title)) {
                JsonUtil.putString(ad, ByteXorDecoder.decode(new byte[]{}, 23), title);
            }
            // config.hashCode() tells configs apart within this report; it is whatever hash
            // AdConfig provides.
            String hash = String.valueOf(config.hashCode());
            JsonUtil.putString(ad, ByteXorDecoder.decode(new byte[]{}, 169), hash);
            AdMaterialInfo adMaterialInfo = config.getReportConfig();
            if (adMaterialInfo != null && adMaterialInfo.isMaterialReady()) {
                String maTitle = adMaterialInfo.getTitle();
                String reportTitle = Base64.encodeToString(maTitle.getBytes(), Base64.NO_WRAP);
                JsonUtil.putString(ad, ByteXorDecoder.decode(new byte[]{}, 85), reportTitle);
            }
            if (ad.length() > 0) {
                jsonArray.put(ad);

            }
            noAdCount = getColorValues(config);

        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 81), ByteStringDecoder.decode(new byte[]{}, 15));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 2), String.valueOf(succNum));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 48), traceId);
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 92), String.valueOf(1));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 236), String.valueOf(loadType));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 3), String.valueOf(interval));
        // isLastTime only chooses the key under which totalNum is stored.
        if (isLastTime){
            reportMap.put(ByteXorDecoder.decode(new byte[]{}, 171), String.valueOf(totalNum));
        } else {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 27), String.valueOf(totalNum));
        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 117), String.valueOf(adCount));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 172), String.valueOf(adStatus));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 186), jsonArray.toString());
        long receiveTime = parseTimestamp(requestId);
        long curTime = System.currentTimeMillis();
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 48), String.valueOf(curTime - receiveTime));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 126), String.valueOf(getReportDelay(traceId)));
        // The pds type comes from the first config's target, and is 0 without one.
        int pdsType = 0;
        if (configs != null && !configs.isEmpty() && configs.get(0).getAdTarget() != null) {
            pdsType = configs.get(0).getAdTarget().getPdsType();
        }
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 246), String.valueOf(pdsType));
        if (noAdCount != null) {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 115), noAdCount[0]);
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 78), noAdCount[1]);
        }
        ReportData reportData = new ReportData();
        reportData.setDeviceId(ByteXorDecoder.decode(new byte[]{}, 122));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(String.valueOf(1));
        reportData.setVersion("");
        // requestId, positionId and appId fill the request, app and slot ids.
        sendReport2(requestId, positionId, appId, reportData.toJson(), reportMap);
    }

    // Maps the target's interval value: 1 -> 2, 2 -> 3, anything else -> 1
    public static int getAdStyleCode(AdConfig config){
        // A null config also yields 1.
        if (config == null){
            return 1;
        }
        int adStyleCode = 1;
        AdConfig2 adConfig2 = config.getAdTarget();
        if (adConfig2 != null){
            // Values outside 0..2 match no case and keep the default 1.
            switch (adConfig2.getIntervalMs()){
                case 0:
                    adStyleCode = 1;
                    break;
                case 1:
                    adStyleCode = 2;
                    break;
                case 2:
                    adStyleCode = 3;
                    break;
            }
        }
        return adStyleCode;
    }
    /**
     * 报错上报
     */
    public static void reportAdError(AdError error, String positionId, String appId, String traceId,
                                     int validTime, int lastSize, int noAdCount, int timeout, int time1,
                                     int time2, boolean isLastTime) {
        // error must be non-null; its ids, token, material ids, code and request id fill the
        // fields, and its message becomes ReportData's version.
        Map<String, String> reportMap = new HashMap<>();

        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 101),
                ByteStringDecoder.decode(new byte[]{}, 171));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 98), traceId);
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 170), String.valueOf(noAdCount));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 176), String.valueOf(2));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 93), error.getADID());
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 168), error.getToken());
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 200), error.getMaterialsIDs());
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 184), String.valueOf(lastSize));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 191), String.valueOf(error.getErrorCode()));
        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(timeout));
        // isLastTime picks the key for time1.
        if (isLastTime){
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 101), String.valueOf(time1));
        } else {
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 54), String.valueOf(time1));
        }
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 35), String.valueOf(time2));
        // validTime is added only when traceId equals one of two decoded values.
        if (ByteXorDecoder.decode(new byte[]{}, 100).equals(traceId)||ByteXorDecoder.decode(new byte[]{}, 173).equals(traceId)){
            reportMap.put(ByteStringDecoder.decode(new byte[]{}, 98), String.valueOf(validTime));
        }
        long receiveTime = parseTimestamp(error.getRequestId());
        long curTime = System.currentTimeMillis();
        // Elapsed since the error's request id timestamp.
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 234), String.valueOf(curTime - receiveTime));
        reportMap.put(ByteXorDecoder.decode(new byte[]{}, 79), String.valueOf(getReportDelay(traceId)));

        reportMap.put(ByteStringDecoder.decode(new byte[]{}, 60),
                ByteStringDecoder.decode(new byte[]{}, 50));

        ReportData reportData = new ReportData();
        reportData.setDeviceId(ByteXorDecoder.decode(new byte[]{}, 149));
        reportData.setChannel(String.valueOf(-99));
        reportData.setPackageName(ByteXorDecoder.decode(new byte[]{}, 44));
        reportData.setVersion(error.getErrorMsg());
        // The error's request id, positionId and appId fill the request, app and slot ids.
        sendReport2(error.getRequestId(), positionId, appId, reportData.toJson(), reportMap);
    }

    /**
     * SDK状态上报
     */
    public static void reportSdkStatus(int status) {
        // No ids are attached; only the status and the package name from DeviceUtils2 are sent.
        Map<String, String> map = new HashMap<>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 198));
        map.put(ByteXorDecoder.decode(new byte[]{}, 45), String.valueOf(status));
        String appName = DeviceUtils2.getPackageName();
        map.put(ByteStringDecoder.decode(new byte[]{}, 166), appName);
        sendReport2(null, null, null, null, map);
    }

    public static void reportAdAction(final AdConfig config, final int actionType, final int adType, final String action, final String traceId, final int downrate, final int time, final String url) {
        // The work, including the null check on config, happens on the background executor.
        ThreadUtils2.executeBackground(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put(ByteXorDecoder.decode(new byte[]{}, 107), ByteXorDecoder.decode(new byte[]{}, 192));
                map.put(ByteStringDecoder.decode(new byte[]{}, 49), url);
                map.put(ByteXorDecoder.decode(new byte[]{}, 1), config.getPackageName());
                map.put(ByteStringDecoder.decode(new byte[]{}, 142), config.getTitle());
                // Missing ad type info reports -1.
                map.put(ByteXorDecoder.decode(new byte[]{}, 236), String.valueOf(config.getAdTypeInfo() == null?-1:config.getAdTypeInfo().getType()));
                if(config.getAdSettings() != null){
                    map.put(ByteXorDecoder.decode(new byte[]{}, 108), config.getAdSettings().getName());
                    map.put(ByteStringDecoder.decode(new byte[]{}, 253), String.valueOf(downrate));
                    map.put(ByteStringDecoder.decode(new byte[]{}, 124), String.valueOf(time));
                }else if (config.getInterstitialConfig() != null){
                    map.put(ByteStringDecoder.decode(new byte[]{}, 238), config.getInterstitialConfig().getTitle());
                }
                // The installed check is skipped when SystemUtils.isVivoPhone() returns true, and
                // also without a non-empty video URL; that URL value is what
                // PackageUtils.isPackageInstalled receives.
                if (!SystemUtils.isVivoPhone()){
                    if(config.getVideoConfig() != null && !TextUtils.isEmpty(config.getVideoConfig().getVideoUrl())) {
                        map.put(ByteXorDecoder.decode(new byte[]{}, 181), String.valueOf(PackageUtils.isPackageInstalled(SdkManager.getInstance().getContext(), config.getVideoConfig().getVideoUrl())));
                    }
                }
                map.put(ByteXorDecoder.decode(new byte[]{}, 188), String.valueOf(actionType));
                map.put(ByteStringDecoder.decode(new byte[]{}, 235), String.valueOf(config.getFillCount()));
                TagInfo rewardConfig = config.getRewardConfig();
                // An actionType of 1 adds the reward name (or ""), action and adType; other values
                // add none of them.
                if (1 == actionType){
                    map.put(ByteStringDecoder.decode(new byte[]{}, 126), rewardConfig != null?rewardConfig.getName():"");
                    map.put(ByteXorDecoder.decode(new byte[]{}, 45), action);
                    map.put(ByteXorDecoder.decode(new byte[]{}, 81), String.valueOf(adType));
                }
                // The position id, app id and traceId fill the request, app and slot ids through
                // the public wrapper.
                AdReportUtils.sendReport(config.getPositionId(), config.getAppId(), traceId, null, map);
            }
        });
    }

    /**
     * Synchronous counterpart of the background reportAdAction: ext, names and ad type are always
     * written, while action and adType are added only for configs with adSettings.
     */
    public static void reportAdEvent(AdConfig config, int adEvent, String traceId, int action, int adType, String ext) {
        if (config == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 137), ByteStringDecoder.decode(new byte[]{}, 188));
        map.put(ByteXorDecoder.decode(new byte[]{}, 29), ext);
        map.put(ByteXorDecoder.decode(new byte[]{}, 84), config.getPackageName());
        map.put(ByteXorDecoder.decode(new byte[]{}, 128), config.getTitle());
        map.put(ByteXorDecoder.decode(new byte[]{}, 135), String.valueOf(config.getAdTypeInfo() == null?-1:config.getAdTypeInfo().getType()));
        if(config.getAdSettings() != null){
            map.put(ByteStringDecoder.decode(new byte[]{}, 225), config.getAdSettings().getName());
            map.put(ByteXorDecoder.decode(new byte[]{}, 20), String.valueOf(action));
            map.put(ByteStringDecoder.decode(new byte[]{}, 91), String.valueOf(adType));
        }else if (config.getInterstitialConfig() != null){
            map.put(ByteStringDecoder.decode(new byte[]{}, 90), config.getInterstitialConfig().getTitle());
        }
        map.put(ByteStringDecoder.decode(new byte[]{}, 156), String.valueOf(adEvent));
        map.put(ByteXorDecoder.decode(new byte[]{}, 217), String.valueOf(config.getFillCount()));
        AdReportUtils.sendReport2(config.getPositionId(), config.getAppId(), traceId, null, map);
    }


    public static void reportMaterialLoad(String requestId, String positionId, String appId,
                                          String materialIDs, int time, String influence,
                                          String reportPositionId, String reportRequestId,
                                          List<Long> errorMsg) {
        Map<String, String> map = new HashMap<>();
        // Durations are summed with Long unboxing, so a null element throws; for [120, 80] the sum
        // field is 200 and the count is 2.
        if (errorMsg != null && errorMsg.size() > 0) {
            long sum = 0L;
            for (Long costTime : errorMsg) {
                sum = sum + costTime;
            }
            map.put(ByteXorDecoder.decode(new byte[]{}, 196), String.valueOf(sum));
            map.put(ByteStringDecoder.decode(new byte[]{}, 7), String.valueOf(errorMsg.size()));
        }
        // Cache fields come from the AdCacheManager entry keyed by requestId; the ready flag is 1
        // only when caching is enabled and a cached path exists.
        if (!TextUtils.isEmpty(requestId)) {
            AdCacheEntry entry = AdCacheManager.getInstance().getEntry(requestId);
            if (entry != null) {
                int isReady = ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(requestId))?1:0;
                map.put(ByteXorDecoder.decode(new byte[]{}, 175), String.valueOf(isReady));
                map.put(ByteStringDecoder.decode(new byte[]{}, 247), String.valueOf(entry.cacheType));
                map.put(ByteXorDecoder.decode(new byte[]{}, 231), String.valueOf(entry.cacheTime));
                map.put(ByteStringDecoder.decode(new byte[]{}, 22), entry.cacheKey);
            }
        }
        map.put(ByteXorDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 184));
        map.put(ByteStringDecoder.decode(new byte[]{}, 96), requestId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 202), positionId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 5), appId);
        map.put(ByteStringDecoder.decode(new byte[]{}, 211), materialIDs);
        map.put(ByteXorDecoder.decode(new byte[]{}, 3), String.valueOf(time));
        map.put(ByteXorDecoder.decode(new byte[]{}, 219), influence);
        // reportRequestId and reportPositionId go into the request and app slots; the other ids
        // are only fields.
        AdReportUtils.sendReport2(reportRequestId, reportPositionId, null, null, map);
    }

    public static void reportAdEvent(String bId, String stra, String sourceParams, String tk, String areaId, long durationtime, int handleDIrection, boolean isIntercept) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 187));
        params.put(ByteXorDecoder.decode(new byte[]{}, 4), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 59), sourceParams);
        params.put(ByteStringDecoder.decode(new byte[]{}, 123), String.valueOf(durationtime));
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), String.valueOf(handleDIrection));
        // isIntercept only chooses the key for stra; durationtime is written under two keys.
        if (isIntercept) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 227), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 100), stra);
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 209), String.valueOf(durationtime));
        // Elapsed since tk's leading timestamp; tk and areaId fill the request and app slots.
        long intervalTime = System.currentTimeMillis() - parseTimestamp(tk);
        params.put(ByteXorDecoder.decode(new byte[]{}, 19), String.valueOf(intervalTime));
        sendReport2(tk, areaId, null, null, params);
    }

    /**
     * flagB chooses the key for stra and flagA is reported as 2 or 1; openDeepLinkUrl fills the
     * app-id slot.
     */
    public static void reportAdEventWithStatus(String bId, String stra, String deepLinkUrl, String tk, String openDeepLinkUrl, int handleDIrection, boolean flagA, boolean flagB) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 74), ByteXorDecoder.decode(new byte[]{}, 148));
        params.put(ByteStringDecoder.decode(new byte[]{}, 133), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 176), deepLinkUrl);
        params.put(ByteXorDecoder.decode(new byte[]{}, 235), String.valueOf(handleDIrection));
        if (flagB) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 179), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 184), stra);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 225), String.valueOf(flagA ? 2 : 1));
        params.put(ByteXorDecoder.decode(new byte[]{}, 190), String.valueOf(System.currentTimeMillis() - parseTimestamp(tk)));
        sendReport2(tk, openDeepLinkUrl, null, null, params);
    }

    /**
     * Forwards with handleStatus -1, so no status field is written.
     */
    public static void reportAdEventSimple(String bId, String stra, String deeplinkUrl, String tk, String openDeepLinkUrl, boolean flag) {
        reportAdEventWithCode(bId, stra, deeplinkUrl, tk, openDeepLinkUrl, -1, flag);
    }

    public static void reportAdEventWithCode(String bId, String stra, String deeplinkUrl, String tk, String areaId, int handleStatus, boolean newtask) {
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 43));
        params.put(ByteStringDecoder.decode(new byte[]{}, 91), bId);
        params.put(ByteXorDecoder.decode(new byte[]{}, 212), deeplinkUrl);
        if (newtask) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 246), stra);
        } else {
            params.put(ByteXorDecoder.decode(new byte[]{}, 75), stra);
        }
        // -1 means no status is reported
        if (handleStatus != -1) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 123), String.valueOf(handleStatus));
        }
        // Sent through the private sendReport with tk as title, areaId as content and bId as
        // extra.
        AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 5), params), ByteStringDecoder.decode(new byte[]{}, 49));
        adInfo.setTitle(tk);
        adInfo.setContent(areaId);
        adInfo.setExtra(bId);
        sendReport(adInfo);
    }

    /**
     * Forwards with exposureMode -1, which leaves the exposure field out.
     */
    public static void reportAdModel(AdConfig model, String bId, String stra, String deeplinkUrl, int handleDIrection, String sourceParams) {
        reportAdModelWithExposure(model, bId, stra, deeplinkUrl, handleDIrection, sourceParams, -1);
    }

    public static void reportAdModelWithCoords(AdConfig model, String bId, String stra, String deeplinkUrl, int handleDIrection, String sourceParams, int clickArea,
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
        AdPlayConfig adSettings = model.getAdSettings();
        // Settings-based configs report their name and a source flag of 1; interstitial ones
        // report their image URL instead.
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
        // Coordinates are written as given, so the -999 values from reportAdSimple appear as
        // "-999".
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
        // Non-empty sourceParams are Base64 encoded with NO_WRAP; empty or null ones add nothing.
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
        // fromShow measures from the start time, fromRequest from the request id's leading
        // timestamp.
        String fromShow = String.valueOf(System.currentTimeMillis() - model.getStartTime());
        params.put(ByteXorDecoder.decode(new byte[]{}, 218), fromShow);
        String fromRequest = String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 155), fromRequest);
        AdDisplayUtils.putAdFlags(model, params);
        // bId becomes the slot id, with the request and app ids beside it.
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }

    public static void reportAdModelWithExposure(AdConfig model, String bId, String stra, String deeplinkUrl, int handleDIrection, String sourceParams, int exposureMode) {
        if (model == null) {
            return;
        }
        // Stamps the last show time, which later duration reports subtract from the current time.
        model.setLastShowTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 41), ByteStringDecoder.decode(new byte[]{}, 210));
        params.put(ByteStringDecoder.decode(new byte[]{}, 239), stra);
        params.put(ByteXorDecoder.decode(new byte[]{}, 56), model.getPackageName());
        params.put(ByteXorDecoder.decode(new byte[]{}, 135), model.getTitle());
        params.put(ByteXorDecoder.decode(new byte[]{}, 185), String.valueOf(handleDIrection));
        if (model.getAdSettings() != null) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 18), model.getAdSettings().getName());
            params.put(ByteStringDecoder.decode(new byte[]{}, 171), String.valueOf(1));
        } else if (model.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 121), model.getInterstitialConfig().getImageUrl());
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 243), deeplinkUrl);
        params.put(ByteStringDecoder.decode(new byte[]{}, 203), String.valueOf(model.getExtra() == null ? -1 : model.getExtra().getValue()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 249), String.valueOf(model.getFillCount()));
        AdConfig2 adTarget = model.getAdTarget();
        if (adTarget != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 81),
                    String.valueOf(model.isDataLoaded() ? System.currentTimeMillis() - model.getLastRequestTime() : adTarget.getAdLevel()));
        }
        if (model.getSourceType() == 9) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 118), String.valueOf(model.getType()));
        }
        if (!TextUtils.isEmpty(sourceParams)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 74), Base64.encodeToString(sourceParams.getBytes(), Base64.NO_WRAP));
        }
        if (model.getSourceType() == 9) {
            AdLandingInfo dynamicConfig = model.getDynamicConfig();
            if (dynamicConfig != null) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 217), dynamicConfig.isEnabled() ?
                        String.valueOf(1) : String.valueOf(0));
            }
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 184), String.valueOf(System.currentTimeMillis() - model.getStartTime()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 95), String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId())));
        AdDisplayUtils.putAdFlags(model, params);
        // exposureMode -1 omits the field; it is written after putAdFlags, so it is never replaced
        // by a flag.
        if (exposureMode != -1) {
            params.put(ByteStringDecoder.decode(new byte[]{}, 69), String.valueOf(exposureMode));
        }
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }

    /**
     * Forwards with position Integer.MAX_VALUE and exposureMode -1, so neither the position flag
     * nor the exposure field is written.
     */
    public static void reportAdAction(AdConfig model, int actionType, String bId, String stra, String deeplinkUrl, int resultCode, int subCode) {
        reportAdActionWithExtra(model, actionType, bId, stra, deeplinkUrl, resultCode, subCode, Integer.MAX_VALUE, -1);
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
            // Only a fixed decoded value is written, not the position number.
            params.put(ByteXorDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 210));
        }
        params.put(ByteXorDecoder.decode(new byte[]{}, 8), String.valueOf(resultCode));
        // A subCode of -999 omits the field; any other value, including -1, is sent.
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
        // Extension data is Base64 encoded when enabled and present in the report config.
        if (model.isExtDataEnabled()) {
            AdMaterialInfo materialInfo = model.getReportConfig();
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
            // Source type 9 checks isAvailable here, rather than isInitialized, before adding the
            // enabled flag as 1 or 0.
            if (dynamicConfig != null && dynamicConfig.isAvailable()) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 3),
                        dynamicConfig.isEnabled() ? String.valueOf(1) : String.valueOf(0));
            }
        }
        String fromShow = String.valueOf(System.currentTimeMillis() - model.getStartTime());
        params.put(ByteXorDecoder.decode(new byte[]{}, 14), fromShow);
        String fromRequest = String.valueOf(System.currentTimeMillis() - parseTimestamp(model.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 219), fromRequest);
        AdConfig2 adTarget = model.getAdTarget();
        if (adTarget != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 53),
                    String.valueOf(model.isDataLoaded() ? System.currentTimeMillis() - model.getLastRequestTime() : adTarget.getAdLevel()));
        }
        AdDisplayUtils.putAdFlags(model, params);
        AdDisplayUtils.putAdFlags(model, params);
        if (exposureMode != -1) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 232), String.valueOf(exposureMode));
        }
        sendReport2(model.getRequestId(), model.getAppId(), bId, null, params);
    }

    /**
     * Value reported as the server ad type when a config has no ad type info.
     */
    private static final int MODEL_INVALID = -1;

    /**
     * Requires adParams; at, dsptypeInner, pkg, materialKey and isbid pass through,
     * dspImpressionDelta becomes requestDuration, and the source append and orientation come from
     * adParams.
     */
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
        String serverAdType = String.valueOf(adConfig.getAdTypeInfo() == null ? MODEL_INVALID : adConfig.getAdTypeInfo().getType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 202), serverAdType);
        // The video id is preferred, and a video also adds a flag of "1"; an image reports only
        // its id.
        if (adConfig.getVideo() != null) {
            String atStr = String.valueOf(1);
            params.put(ByteStringDecoder.decode(new byte[]{}, 235), atStr);
            String posId = adConfig.getVideo().getId();
            params.put(ByteStringDecoder.decode(new byte[]{}, 40), posId);
        } else if (adConfig.getImage() != null) {
            String posId = adConfig.getImage().getId();
            params.put(ByteXorDecoder.decode(new byte[]{}, 230), posId);
        }
        // Ad style 2 adds at, the layer flag (2 for second layer, 1 otherwise) and, only when at
        // is 2, dsptypeInner.
        if (adConfig.getAdStyle() == 2) {
            String at3 = String.valueOf(at);
            params.put(ByteStringDecoder.decode(new byte[]{}, 136), at3);
            if (at == 2) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 181), String.valueOf(dsptypeInner));
            }
            String layer = adConfig.isSecondLayer() ? String.valueOf(2) : String.valueOf(1);
            params.put(ByteStringDecoder.decode(new byte[]{}, 200), layer);
        }
        // Second-layer configs with a valid report config add its content Base64 encoded.
        if (adConfig.isSecondLayer()) {
            AdMaterialInfo c = adConfig.getReportConfig();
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
        // With a recorded show time the duration is now minus the last show time; otherwise the
        // settings duration, or 0 without settings.
        if (adConfig.hasShowTime()) {
            mDuration = System.currentTimeMillis() - adConfig.getLastShowTime();
        } else {
            mDuration = adConfig.getAdSettings() != null ? adConfig.getAdSettings().getDuration() : 0;
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 111), String.valueOf(mDuration));
        AdDisplayUtils.putAdFlags(adConfig, params);
        AdDisplayUtils.putAdFlags(adConfig, params);
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{}, 44), params),
            ByteStringDecoder.decode(new byte[]{}, 182));
        info.setPositionId(adConfig.getPositionId());
        info.setRequestId(adConfig.getRequestId());
        // source and pkg are also set as AdInfo properties, outside the template.
        info.setSource(source);
        info.setPackageName(pkg);
        sendReport(info);
    }

    /**
     * Forwards with no duration list, so the sum and count fields are omitted; requestId becomes
     * the url argument and thus the slot id.
     */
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
        // Sum and count are written only for a non-empty list; [3000, 4500] gives 7500 and 2, and
        // a null element throws on unboxing.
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
        // Ad style 9 with a non-empty video URL adds cache state from the entry keyed by that URL.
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
                    adVCache = String.valueOf(cacheEntry.status);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 173), adVCache);
                    adVCache = String.valueOf(cacheEntry.size);
                    params.put(ByteXorDecoder.decode(new byte[]{}, 207), adVCache);
                    adVCache = cacheEntry.cacheKey;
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
        // The request id, position id and url fill the request, app and slot positions.
        sendReport2(adConfig.getRequestId(), adConfig.getPositionId(), url, null, params);
    }

    /**
     * Forwards status as mOutPosition and page as eventUrl, with the download flag false and an
     * empty message, which is then omitted.
     */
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

        // Extension fields are written only when extra is present.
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

        AdLandingInfo landingInfo = adConfig.getDynamicConfig();
        if (landingInfo != null) {
            // Landing fields need the config enabled and ready; squareAdSource is added only if
            // non-empty and splashResult only when not -1.
            if (landingInfo.isEnabled() && landingInfo.isReady()) {
                if (!TextUtils.isEmpty(squareAdSource)) {
                    params.put(ByteXorDecoder.decode(new byte[]{}, 90), squareAdSource);
                }
                if (splashResult != -1) {
                    String splashResultStr = String.valueOf(splashResult);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 98), splashResultStr);
                }
                String landingUrl = landingInfo.getPrimaryUrl();
                params.put(ByteXorDecoder.decode(new byte[]{}, 173), landingUrl);
                String landingPath = landingInfo.getPath();
                params.put(ByteStringDecoder.decode(new byte[]{}, 30), landingPath);
                String landingSize = String.valueOf(landingInfo.getSize());
                params.put(ByteStringDecoder.decode(new byte[]{}, 166), landingSize);
            }

            // Ad style 9 adds a ready flag of 1 or 0 whenever landing info exists, independent of
            // the enabled check.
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
        // failedReason is Base64 encoded with NO_WRAP before being added.
        if (!TextUtils.isEmpty(failedReason)) {
            String encodedReason = Base64.encodeToString(failedReason.getBytes(), Base64.NO_WRAP);
            params.put(ByteXorDecoder.decode(new byte[]{}, 90), encodedReason);
        }

        String elapsed = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteXorDecoder.decode(new byte[]{}, 2), elapsed);
        AdDisplayUtils.putAdFlags(adConfig, params);
        // The slot id is an empty string here.
        sendReport2(adConfig.getRequestId(), adConfig.getPositionId(), "", null, params);
    }

    /**
     * Forwards with a null extra map.
     */
    public static void reportAdEventWithFlag(AdConfig adConfig, int status, AdExtraInfo extraInfo,
        String linkClickId, boolean failUseVideoAd, String failedReason, int imageFlag) {
        reportModelEventWithFlag(adConfig, status, extraInfo, linkClickId, failUseVideoAd, failedReason, imageFlag, null);
    }

    /**
     * Forwards with score Integer.MAX_VALUE, so the score flag is omitted.
     */
    public static void reportModelEventWithFlag(AdConfig adConfig, int status, AdExtraInfo extraInfo,
        String linkClickId, boolean failUseVideoAd, String failedReason, int imageFlag,
        Map<String, String> extra) {
        reportAdEventWithExtras(adConfig, status, extraInfo, linkClickId, failUseVideoAd, failedReason, imageFlag, extra,
            Integer.MAX_VALUE);
    }

    public static void reportAdEventWithExtras(AdConfig adConfig, int mOutPosition, AdExtraInfo extraInfo, String eventUrl, boolean useVFilter, String message, int buttonType, Map<String, String> networkExtra, int score) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // networkExtra is copied first, so fixed keys written afterwards override its entries.
        if (networkExtra != null) {
            params.putAll(networkExtra);
        }

        params.put(ByteXorDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 229));
        String pkg = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 148), pkg);
        // A score in range adds only a fixed decoded value, not the score itself.
        if (score >= 0 && score != Integer.MAX_VALUE) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 141), ByteXorDecoder.decode(new byte[]{}, 108));
        }

        if (buttonType != -1) {
            String adInteractionSource = String.valueOf(buttonType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 102), adInteractionSource);
        }

        if (adConfig.getDownloadMaterial() != null) {
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 27), jumpType);
        }

        String posId = adConfig.getPositionId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 88), posId);

        String currentPosCfgCountByPosId = String.valueOf(adConfig.getIssueCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 200), currentPosCfgCountByPosId);

        if (extraInfo != null) {
            String realPosId = extraInfo.realPosId;
            params.put(ByteStringDecoder.decode(new byte[]{}, 36), realPosId);
            String adSourceType = String.valueOf(extraInfo.adSourceType);
            params.put(ByteStringDecoder.decode(new byte[]{}, 173), adSourceType);
            String bigImageAd = String.valueOf(extraInfo.bigImageAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 230), bigImageAd);
            String threePicAd = String.valueOf(extraInfo.threePicAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 79), threePicAd);

            String rankSDK = String.valueOf(extraInfo.rankSdk);
            params.put(ByteStringDecoder.decode(new byte[]{}, 205), rankSDK);
            String rank2SDK = String.valueOf(extraInfo.rank2Sdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 231), rank2SDK);
            String templateType = String.valueOf(extraInfo.templateType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 128), templateType);
            String adSDKType = String.valueOf(extraInfo.adSdkType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 183), adSDKType);
            String label = String.valueOf(extraInfo.label);
            params.put(ByteStringDecoder.decode(new byte[]{}, 19), label);
            String nativeAdStyle = String.valueOf(extraInfo.nativeAdStyle);
            params.put(ByteXorDecoder.decode(new byte[]{}, 56), nativeAdStyle);
            // Template types 1 and 4 add mOutPosition as an index; template type 2 omits it.
            if (extraInfo.templateType == 1 ||
                    extraInfo.templateType == 4) {
                String index = String.valueOf(mOutPosition);
                params.put(ByteXorDecoder.decode(new byte[]{}, 144), index);
            }

        }

        if (adConfig.getVideo() != null) {
            String wtype = adConfig.getVideo().getType();
            params.put(ByteXorDecoder.decode(new byte[]{}, 85), wtype);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 137), eventUrl);

        // Material type 9 with install checking enabled adds an installed flag of 1 or 0.
        if (adConfig.getMaterialType() == 9) {
            AdLandingInfo adLandingInfo = adConfig.getDynamicConfig();
            if (adLandingInfo != null && adLandingInfo.isInstallCheckEnabled()) {
                String isInstalled;
                isInstalled = adLandingInfo.isInstalled() ? String.valueOf(1) : String.valueOf(0);
                params.put(ByteXorDecoder.decode(new byte[]{}, 210), isInstalled);
            }
        }

        if (adConfig.getVideo() != null) {
            String url = adConfig.getVideo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String vcache = String.valueOf(AdResourceManager.getInstance().getState(url));
                params.put(ByteXorDecoder.decode(new byte[]{}, 116), vcache);
            }
        }

        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 66), adType);

        // The filter flag is added only when AdCheckUtils supports the config.
        if (AdCheckUtils.isSupported(adConfig)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 151),
                    useVFilter ? String.valueOf(1) : String.valueOf(0));
        }

        if (adConfig.getMaterialType() == 9) {
            String adDownStatus = String.valueOf(adConfig.getDownloadStatus());
            params.put(ByteStringDecoder.decode(new byte[]{}, 37), adDownStatus);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 140), message);
        }
        // The Base64 title requires the config to have material info and the report config to have
        // a title.
        if (adConfig.hasMaterialInfo()) {
            AdMaterialInfo adMaterialInfo = adConfig.getReportConfig();
            if (adMaterialInfo != null && adMaterialInfo.hasTitle()) {
                //Base64编码 NO_WRAP
                String adTitle = Base64.encodeToString(adMaterialInfo.getTitle().getBytes(), Base64.NO_WRAP);
                params.put(ByteXorDecoder.decode(new byte[]{}, 3), adTitle);
            }
        }
        int platform = 1;

        // Platform 1 is reported as 2, platform 2 as 3, and anything else, or no platform info, as
        // 1.
        if (adConfig.getAdTarget() != null && adConfig.getAdTarget().getPlatformInfo() != null) {
            int targetPlatform = adConfig.getAdTarget().getPlatformInfo().getPlatform();
            if (targetPlatform == 1 || targetPlatform == 2) {
                platform = 1 + targetPlatform;
            }
        }
        String adPlatform = String.valueOf(platform);
        params.put(ByteStringDecoder.decode(new byte[]{}, 135), adPlatform);

        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 69), resTime);
        AdDisplayUtils.putAdFlags(adConfig, params);
        AdDisplayUtils.putAdFlags(adConfig, params);
        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), "", null, params);
    }

    public static void reportAdEventWithParams(AdConfig adConfig, int mOutPosition, AdExtraInfo extraInfo, String eventUrl, boolean useDownDefaultOrVFilterJump, String message) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 95));
        String pkg = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 155), pkg);
        if (adConfig.getDownloadMaterial() != null) {
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 51), jumpType);
        }
        String posId = adConfig.getPositionId();
        params.put(ByteStringDecoder.decode(new byte[]{}, 209), posId);
        String adIssue = String.valueOf(adConfig.getIssueCount());
        params.put(ByteStringDecoder.decode(new byte[]{}, 92), adIssue);

        params.put(ByteXorDecoder.decode(new byte[]{}, 188), eventUrl);
        String type = "";

        if (extraInfo != null) {

            // threePicAd is stringified into two separate fields here.
            String posType = String.valueOf(extraInfo.threePicAd);
            params.put(ByteStringDecoder.decode(new byte[]{}, 222), posType);
            String fourImageAd = String.valueOf(extraInfo.threePicAd);
            params.put(ByteXorDecoder.decode(new byte[]{}, 115), fourImageAd);
            String rankSDK = String.valueOf(extraInfo.rankSdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 232), rankSDK);
            String rank2SDK = String.valueOf(extraInfo.rank2Sdk);
            params.put(ByteXorDecoder.decode(new byte[]{}, 129), rank2SDK);
            String templateType = String.valueOf(extraInfo.templateType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 127), templateType);
            String adSDKType = String.valueOf(extraInfo.adSdkType);
            params.put(ByteXorDecoder.decode(new byte[]{}, 8), adSDKType);
            String nativeAdStyle = String.valueOf(extraInfo.nativeAdStyle);
            params.put(ByteStringDecoder.decode(new byte[]{}, 56), nativeAdStyle);

            if (extraInfo.templateType == 1 ||
                    extraInfo.templateType == 4) {
                String index = String.valueOf(mOutPosition);
                params.put(ByteStringDecoder.decode(new byte[]{}, 120), index);
            }

            String label = String.valueOf(extraInfo.label);
            params.put(ByteStringDecoder.decode(new byte[]{}, 136), label);
            String realPosId = extraInfo.realPosId;
            params.put(ByteXorDecoder.decode(new byte[]{}, 175), realPosId);
            String adSourceType = String.valueOf(extraInfo.adSourceType);
            params.put(ByteStringDecoder.decode(new byte[]{}, 19), adSourceType);

            // extraInfo.type becomes the slot id; it stays "" without extraInfo.
            type = String.valueOf(extraInfo.type);
        }
        if (adConfig.getVideo() != null) {
            String wtype = adConfig.getVideo().getType();
            params.put(ByteStringDecoder.decode(new byte[]{}, 32), wtype);
        }
        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteXorDecoder.decode(new byte[]{}, 237), adType);

        if (AdCheckUtils.isSupported(adConfig)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 146),
                    useDownDefaultOrVFilterJump ? String.valueOf(1) : String.valueOf(0));
        }

        if (adConfig.getMaterialType() == 9) {
            String type1 = String.valueOf(adConfig.getDownloadStatus());
            params.put(ByteXorDecoder.decode(new byte[]{}, 54), type1);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 14), message);
        }
        if (adConfig.getVideo() != null) {
            String url = adConfig.getVideo().getUrl();
            if (!TextUtils.isEmpty(url)) {
                String vcache = String.valueOf(AdResourceManager.getInstance().getState(url));
                params.put(ByteXorDecoder.decode(new byte[]{}, 190), vcache);
            }
        }


        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 55), resTime);
        AdDisplayUtils.putAdFlags(adConfig, params);
        AdDisplayUtils.putAdFlags(adConfig, params);
        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), type, null, params);
    }

    public static void reportAdStatusEvent(AdConfig adConfig, int downloadVal, int processNum, int dplState, String desc, String eventUrl) {
        if (adConfig == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteXorDecoder.decode(new byte[]{}, 126), ByteXorDecoder.decode(new byte[]{}, 203));
        params.put(ByteXorDecoder.decode(new byte[]{}, 93), desc);
        String pkg = adConfig.getPackageName();
        params.put(ByteStringDecoder.decode(new byte[]{}, 68), pkg);
        String posId = adConfig.getPositionId();
        params.put(ByteXorDecoder.decode(new byte[]{}, 101), posId);
        String adType = String.valueOf(adConfig.getAdTypeInfo() == null ? -1 : adConfig.getAdTypeInfo().getType());
        params.put(ByteStringDecoder.decode(new byte[]{}, 64), adType);

        // Download material takes priority: downloadVal 1 adds the progress value and a fixed
        // pair, other values add a different fixed pair, and the jump status and type follow.
        // Without download material, the app info's progress text is used instead.
        if (adConfig.getDownloadMaterial() != null) {
            if (downloadVal == 1) {
                String progress = String.valueOf(processNum);
                params.put(ByteStringDecoder.decode(new byte[]{}, 129), progress);
                params.put(ByteStringDecoder.decode(new byte[]{}, 81), ByteXorDecoder.decode(new byte[]{}, 135));
            } else {
                params.put(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 64));
            }
            String jumpStatus = String.valueOf(downloadVal);
            params.put(ByteXorDecoder.decode(new byte[]{}, 236), jumpStatus);
            String jumpType = adConfig.getDownloadMaterial().getJumpType();
            params.put(ByteXorDecoder.decode(new byte[]{}, 217), jumpType);
        } else if (adConfig.getAppInfo() != null) {
            String adProgressText = adConfig.getAppInfo().getProgressText();
            params.put(ByteXorDecoder.decode(new byte[]{}, 213), adProgressText);
        }
        AdDisplayUtils.putAdFlags(adConfig, params);

        String adIssue = String.valueOf(adConfig.getIssueCount());
        params.put(ByteXorDecoder.decode(new byte[]{}, 215), adIssue);
        String adDelay = String.valueOf(dplState);
        params.put(ByteStringDecoder.decode(new byte[]{}, 177), adDelay);


        // Measures time since the expose start time.
        String adExposeStartTime = String.valueOf(System.currentTimeMillis() - adConfig.getExposeStartTime());
        params.put(ByteXorDecoder.decode(new byte[]{}, 233), adExposeStartTime);
        String resTime = String.valueOf(System.currentTimeMillis() - parseTimestamp(adConfig.getRequestId()));
        params.put(ByteStringDecoder.decode(new byte[]{}, 12), resTime);
        new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{}, 35), params),
                ByteXorDecoder.decode(new byte[]{}, 237));
        // The request id, app id and eventUrl fill the request, app and slot ids.
        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), eventUrl, null, params);
    }

    /**
     * Forwards with an empty string as the final argument.
     */
    public static void reportAdEvent(AdConfig adConfig, String eventUrl, String dplReportUrl, int adType, int ration, int appValue) {
        reportAdEvent(adConfig, eventUrl, dplReportUrl, adType, ration, appValue, "");
    }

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
        // Cache fields need source type 9, adSettings with a non-empty placement id, and an
        // existing cache entry.
        if (config.getSourceType() == 9 && config.getAdSettings() != null
                && !TextUtils.isEmpty(config.getAdSettings().getPlacementId())) {
            String placementId = config.getAdSettings().getPlacementId();
            AdCacheEntry entry = AdCacheManager.getInstance().getEntry(placementId);
            if (entry != null) {
                boolean isCacheSwitch = false;
                if (ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(placementId))) {
                    isCacheSwitch = true;
                }
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 135), isCacheSwitch ? "1" : "0");
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 117), String.valueOf(entry.status));
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 130), String.valueOf(entry.cacheType));
                infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 26), entry.cacheKey);
            }
        }
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 169), dspId);
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 209), config.getPackageName());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 240), config.getTitle());
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 78), String.valueOf(config.getExtra() == null ? -1 : config.getExtra().getValue()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 180), String.valueOf(trafficType));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 93), String.valueOf(config.getType()));
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 1), String.valueOf(config.getAdMode()));
        // For settings configs: with an empty action, showTimes 1 reports after and a fixed value,
        // and other counts a different fixed pair; with a non-empty action matching a decoded
        // value, after is reported under another key, otherwise another fixed pair.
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
        // Time since the last show time, then elapsed since the position id's leading timestamp.
        infoMap.put(EncodedStringDecoder.decode(new byte[]{}, 186), String.valueOf(System.currentTimeMillis() - config.getLastShowTime()));
        infoMap.put(EncodedStringLookup.decode(new byte[]{}, 159), String.valueOf(System.currentTimeMillis() - parseTimestamp(config.getPositionId())));

        AdDisplayUtils.putAdFlags(config, infoMap);

        // The position id fills the request slot here and requestId the slot id.
        sendReport2(config.getPositionId(), config.getAppId(), requestId, null, infoMap);

    }

    /**
     * Same as reportAdWithTime but without duration sums or cache fields.
     */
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

        // A null or empty list sends nothing.
        if (respBeans == null || respBeans.size() == 0) {
            return;
        }
        JSONArray adList = new JSONArray();
        for (AdConfig adInfo : respBeans) {
            if (adInfo == null) {
                continue;
            }
            JSONObject adObj = new JSONObject();
            if (!TextUtils.isEmpty(adInfo.getTitle())) JsonUtil.putString(adObj, EncodedStringDecoder.decode(new byte[]{}, 165), adInfo.getTitle());
            if (!TextUtils.isEmpty(adInfo.getPackageName()))
                JsonUtil.putString(adObj, EncodedStringDecoder.decode(new byte[]{}, 160), adInfo.getPackageName());
            if (adInfo.getFillCount() != 0)
                JsonUtil.putString(adObj, EncodedStringLookup.decode(new byte[]{}, 143), String.valueOf(adInfo.getFillCount()));
            String adTag = "";
            AdPermissionInfo config = adInfo.getInterstitialConfig();
            if (config != null) {
                adTag = config.getTag();
            }
            // Only configs contributing at least one field add an object, so a config with no
            // title, package, fill count or tag adds nothing.
            if (!TextUtils.isEmpty(adTag))
                JsonUtil.putString(adObj, EncodedStringDecoder.decode(new byte[]{}, 83), adTag);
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
        // All three id slots are empty strings.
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

        // Cache fields come from the entry keyed by placementId.
        if (!TextUtils.isEmpty(placementId)) {
            AdCacheEntry cache = AdCacheManager.getInstance().getEntry(placementId);
            if (cache != null) {
                boolean hasFailedAdId = ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(placementId));
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 135), hasFailedAdId ? "1" : "0");
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 7), String.valueOf(cache.status));
                infoMap.put(EncodedStringLookup.decode(new byte[]{}, 51), String.valueOf(cache.cacheType));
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

        AdInfo info = new AdInfo(AdInfo.fillTemplate(EncodedStringDecoder.decode(new byte[]{}, 240), infoMap), EncodedStringDecoder.decode(new byte[]{}, 31));

        // dspId is also set as an AdInfo property.
        info.setAppId(config.getAppId());

        info.setPositionId(config.getPositionId());
        info.setRequestId(requestId);
        info.setDspId(dspId);

        sendReport(info);

    }

    public static void reportAdWithLoadStats(AdConfig adConfig, int reportType, int eventType, int errorCode, String ip, String uuid, List<Long> timeList) {
        if (adConfig == null) return;
        Map<String, String> params = new HashMap<String, String>();
        // The durations are summed into one field, with the list size as the count.
        if (timeList != null && timeList.size() > 0) {
            long totalTime = 0;
            for (Long std : timeList) {
                totalTime += std;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(totalTime);
            params.put(ByteXorDecoder.decode(new byte[0], 187), sb.toString());
            params.put(ByteStringDecoder.decode(new byte[0], 113), String.valueOf(timeList.size()));
        }

        // Source type 9 with a non-empty settings URL adds cache fields from that URL's entry.
        if (adConfig.getSourceType() == 9) {
            if (adConfig.getAdSettings() != null && !TextUtils.isEmpty(adConfig.getAdSettings().getUrl())) {
                String url = adConfig.getAdSettings().getUrl();
                AdCacheEntry adCacheEntry = AdCacheManager.getInstance().getEntry(url);
                if (adCacheEntry != null) {
                    String isEnable = String.valueOf((ConfigManager.getInstance().isCacheEnabled() && !TextUtils.isEmpty(AdCacheManager.getInstance().getPath(url))) ? 1 : 0);
                    params.put(ByteStringDecoder.decode(new byte[0], 127), isEnable);
                    params.put(ByteStringDecoder.decode(new byte[0], 223), String.valueOf(adCacheEntry.cacheTime));
                    params.put(ByteXorDecoder.decode(new byte[0], 151), String.valueOf(adCacheEntry.size));
                    params.put(ByteXorDecoder.decode(new byte[0], 151), String.valueOf(adCacheEntry.status));
                }
            }
        }

        String cacheAdMap = ByteXorDecoder.decode(new byte[0], 235);
        params.put(ByteXorDecoder.decode(new byte[0], 200), cacheAdMap);
        params.put(ByteStringDecoder.decode(new byte[0], 123), uuid);
        String packageName = adConfig.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[0], 95), packageName);
        String apiType = adConfig.getApiType();
        params.put(ByteXorDecoder.decode(new byte[0], 173), apiType);

        params.put(ByteXorDecoder.decode(new byte[0], 14), AdDisplayUtils.getVersionName(adConfig));
        params.put(ByteStringDecoder.decode(new byte[0], 27), String.valueOf(adConfig.getAdStyle()));
        params.put(ByteStringDecoder.decode(new byte[0], 4), String.valueOf(reportType));
        // eventType is sent only when it is above 0.
        if (eventType > 0) {
            params.put(ByteStringDecoder.decode(new byte[0], 109), String.valueOf(eventType));
        }
        // appFrom is -1 without an app source.
        int appFrom = -1;
        if (adConfig.getAppSource() != null) {
            appFrom = adConfig.getAppSource().getAppFrom();
        }
        params.put(ByteStringDecoder.decode(new byte[0], 139), String.valueOf(appFrom));
        params.put(ByteStringDecoder.decode(new byte[0], 31), String.valueOf(errorCode));
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 185), params), ByteStringDecoder.decode(new byte[0], 61));
        info.setContent(adConfig.getPositionId());
        info.setTitle(adConfig.getToken());
        info.setMessage(ip);
        info.setExtra(uuid);
        sendReport(info);
    }

    /**
     * isFilled only chooses the key for adSource.
     */
    public static void reportWithFlag(String uuid, String value, String adSource, String adType,
                                       String message, String api, boolean isFilled){
        Map<String, String> params = new HashMap<String, String>();

        params.put(ByteStringDecoder.decode(new byte[0], 210), ByteStringDecoder.decode(new byte[0], 237));
        params.put(ByteXorDecoder.decode(new byte[0], 115), uuid);
        params.put(ByteXorDecoder.decode(new byte[0], 239), value);
        params.put(ByteStringDecoder.decode(new byte[0], 131), api);
        if(isFilled){
            params.put(ByteStringDecoder.decode(new byte[0], 137), adSource);
        }else{
            params.put(ByteXorDecoder.decode(new byte[0], 194), adSource);
        }

        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[0], 115), params), ByteStringDecoder.decode(new byte[0], 7));
        info.setContent(adType);
        info.setTitle(message);
        info.setExtra(uuid);
        sendReport(info);
    }

    public static void reportElapsed(String eventName, AdConfig info, String extra, long startTime, int type){
        if(info != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteStringDecoder.decode(new byte[0], 25), ByteXorDecoder.decode(new byte[0], 219));
            params.put(ByteStringDecoder.decode(new byte[0], 57), eventName);
            params.put(ByteStringDecoder.decode(new byte[0], 184), info.getApiType());
            params.put(ByteXorDecoder.decode(new byte[0], 159), info.getPackageName());
            params.put(ByteStringDecoder.decode(new byte[0], 35), String.valueOf(type));

            long now = System.currentTimeMillis();
            // Configs that are not preloaded add their start time and now minus the startTime
            // argument.
            if(!info.isPreloaded()){
                params.put(ByteStringDecoder.decode(new byte[0], 23), String.valueOf(info.getStartTime()));
                params.put(ByteStringDecoder.decode(new byte[0], 46), String.valueOf(now - startTime));
            }
            params.put(ByteXorDecoder.decode(new byte[0], 148), String.valueOf(now - parseTimestamp(extra)));
            params.put(ByteXorDecoder.decode(new byte[0], 142), String.valueOf(info.isPreloaded() ? 1 : 0));
            AdDisplayUtils.putAdFlags(info, params);

            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 39), params), ByteXorDecoder.decode(new byte[0], 151));
            adInfo.setContent(info.getPositionId());
            adInfo.setTitle(info.getToken());
            adInfo.setExtra(eventName);

            sendReport(adInfo);
        }
    }

    public static void reportAdExtra(String eventName, AdConfig info, int splitWords, int index, String phrase){
        if(info != null){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteStringDecoder.decode(new byte[0], 64), ByteXorDecoder.decode(new byte[0], 25));
            params.put(ByteStringDecoder.decode(new byte[0], 118), eventName);
            params.put(ByteXorDecoder.decode(new byte[0], 109), info.getApiType());
            params.put(ByteStringDecoder.decode(new byte[0], 237), info.getPackageName());
            params.put(ByteXorDecoder.decode(new byte[0], 21), String.valueOf(splitWords));

            // splitWords 0 adds the phrase and index; other values add neither.
            if(splitWords == 0){
                params.put(ByteXorDecoder.decode(new byte[0], 151), phrase);
                params.put(ByteStringDecoder.decode(new byte[0], 96), String.valueOf(index));
            }

            AdLandingInfo landingInfo = info.getDynamicConfig();
            if(landingInfo != null){
                params.put(ByteXorDecoder.decode(new byte[0], 197), landingInfo.getPrimaryUrl());
                params.put(ByteXorDecoder.decode(new byte[0], 243), landingInfo.getTitle());
                params.put(ByteXorDecoder.decode(new byte[0], 37), String.valueOf(landingInfo.getType()));
            }

            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 65), params), ByteStringDecoder.decode(new byte[0], 101));
            adInfo.setContent(info.getPositionId());
            adInfo.setTitle(info.getToken());
            adInfo.setExtra(eventName);

            sendReport(adInfo);
        }
    }

    public static void reportExitFloatList(String tag, List<ExitFloatAdItem> exitFloatAdItems, int type) {
        JSONArray jsonArray = new JSONArray();
        // A null or empty list sends nothing; null items, or items without a config, are skipped.
        if (exitFloatAdItems != null && exitFloatAdItems.size() > 0) {
            for (ExitFloatAdItem item : exitFloatAdItems) {
                if (item == null) continue;
                AdConfig vivoAdConfig = item.getAdConfig();
                if (vivoAdConfig == null) continue;
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(vivoAdConfig.getPackageName())) {
                    JsonUtil.putString(jsonObject, ByteStringDecoder.decode(new byte[0], 11), vivoAdConfig.getPackageName());
                }
                AdPermissionInfo adPermissionInfo = vivoAdConfig.getInterstitialConfig();
                if (adPermissionInfo != null && !TextUtils.isEmpty(adPermissionInfo.getName())) {
                    JsonUtil.putString(jsonObject, ByteXorDecoder.decode(new byte[0], 186), adPermissionInfo.getName());
                }
                if (!TextUtils.isEmpty(vivoAdConfig.getApiType())) {
                    JsonUtil.putString(jsonObject, ByteXorDecoder.decode(new byte[0], 168), vivoAdConfig.getApiType());
                }
                // The type field is always written, so each valid item contributes an object.
                JsonUtil.putString(jsonObject, ByteStringDecoder.decode(new byte[0], 228), String.valueOf(type));
                if (jsonObject.length() > 0) {
                    jsonArray.put(jsonObject);
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[0], 171), ByteXorDecoder.decode(new byte[0], 175));
            params.put(ByteXorDecoder.decode(new byte[0], 46), tag);
            params.put(ByteXorDecoder.decode(new byte[0], 112), jsonArray.toString());
            AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 202), params), ByteXorDecoder.decode(new byte[0], 184));
            adInfo.setExtra(tag);
            sendReport(adInfo);
        }
    }

    public static void reportAdStatus(AdConfig adConfig, int type, String tag){
        if(adConfig == null){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[0], 238), ByteXorDecoder.decode(new byte[0], 29));
        params.put(ByteXorDecoder.decode(new byte[0], 9), String.valueOf(type));
        params.put(ByteStringDecoder.decode(new byte[0], 229), adConfig.getApiType());
        params.put(ByteStringDecoder.decode(new byte[0], 126), adConfig.getRequestId());

        // appFrom is -1 without an app source.
        int appFrom = -1;
        if (adConfig.getAppSource() != null) {
            appFrom = adConfig.getAppSource().getAppFrom();
        }
        params.put(ByteStringDecoder.decode(new byte[0], 134), String.valueOf(appFrom));

        // Settings configs report their id; interstitial configs report their summary.
        if (adConfig.getAdSettings() != null) {
            params.put(ByteXorDecoder.decode(new byte[0], 250), adConfig.getAdSettings().getId());
        } else if (adConfig.getInterstitialConfig() != null) {
            params.put(ByteXorDecoder.decode(new byte[0], 216), adConfig.getInterstitialConfig().getSummary());
        }
        AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 74), params), ByteStringDecoder.decode(new byte[0], 229));
        info.setTitle(adConfig.getToken());
        info.setContent(adConfig.getPositionId());
        info.setMessage(tag);
        info.setExtra(adConfig.getRequestId());
        sendReport(info);
    }

    public static void reportCrash(Throwable throwable){
        String errorMsg = Log.getStackTraceString(throwable);
        // The full stack trace is always written to PreferenceStore, whether or not a report
        // follows.
        PreferenceStore.getInstance().putValue(ByteStringDecoder.decode(new byte[0], 211), Log.getStackTraceString(throwable));
        // Only traces containing a decoded marker are reported, and they go straight to
        // ReportManager without a database insert.
        if(!TextUtils.isEmpty(errorMsg) && errorMsg.contains(ByteStringDecoder.decode(new byte[0], 116))){
            Map<String, String> params = new HashMap<String, String>();
            params.put(ByteXorDecoder.decode(new byte[0], 138), ByteStringDecoder.decode(new byte[0], 230));
            params.put(ByteStringDecoder.decode(new byte[0], 28), Log.getStackTraceString(throwable));
            // Uri.encode percent-encodes the SDK level, manufacturer and android id.
            params.put(ByteXorDecoder.decode(new byte[0], 31), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(ByteXorDecoder.decode(new byte[0], 204), Uri.encode(Build.MANUFACTURER));
            params.put(ByteXorDecoder.decode(new byte[0], 44), Uri.encode(DeviceInfoPolicy.getInstance().queryAndroidId()));
            AdInfo info = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[0], 249), params), ByteStringDecoder.decode(new byte[0], 82));
            ReportManager.getInstance().report(info);
        }
    }

    /**
     * Reports the interaction with every position and touch value set to -999.
     */
    public static void dispatchAdEvent(AdConfig adConfig, AdInteraction interaction, String code) {
        // All eight position and touch ints are -999 and the listener is null.
        AdReportHelper.reportAdWithCodes(adConfig, interaction, -999, -999, -999, -999, -999, -999, -999, -999, code, null);
    }

    /**
     * The four position coordinates are -999, while touch sizes and click types pass through.
     */
    public static void dispatchAdEventWithCodes(AdConfig adConfig, AdInteraction interaction, int touchWidth, int touchHeight, int clickType, int clickForType, String code) {
        AdReportHelper.reportAdWithCodes(adConfig, interaction, -999, -999, -999, -999, touchWidth, touchHeight, clickType, clickForType, code, null);
    }

    /**
     * Forwards with a null touch area.
     */
    public static void dispatchAdEventWithListener(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, int touchWidth, int touchHeight, int clickType, int clickForType, String code, AdInteractionListener listener) {
        dispatchAdEventWithConfig(adConfig, interaction, x1, y1, x2, y2, null, touchWidth, touchHeight, clickType, clickForType, code, listener);
    }

    /**
     * Forwards with duration 0 and empty strings.
     */
    public static void dispatchAdEventWithConfig(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, AdTouchArea touchArea, int touchWidth, int touchHeight, int clickType, int clickForType, String code, AdInteractionListener listener) {
        dispatchAdEventFull(adConfig, interaction, x1, y1, x2, y2, touchArea, touchWidth, touchHeight, clickType, clickForType, code, 0, "", "", "", "", listener);
    }

    /**
     * Delegates to AdReportHelper.sendAdReports with every argument unchanged.
     */
    public static void dispatchAdEventFull(AdConfig adConfig, AdInteraction interaction, int x1, int y1, int x2, int y2, AdTouchArea touchArea, int touchWidth, int touchHeight, int clickType, int clickForType, String code, int duration, String url, String text1, String text2, String text3, AdInteractionListener listener) {
        AdReportHelper.sendAdReports(adConfig, interaction, x1, y1, x2, y2, touchArea, touchWidth, touchHeight, clickType, clickForType, code, duration, url, text1, text2, text3, listener);
    }

    /**
     * 发送广告的event上报信息
     */
    public static void reportAdEvent(AdConfig adConfig, String sourceAppend, int event) {
        if (adConfig==null){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},176), ByteXorDecoder.decode(new byte[]{},75));
        String adType = adConfig.getPageType();
        events.put(ByteStringDecoder.decode(new byte[]{},13), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},212), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteStringDecoder.decode(new byte[]{},187), packageName);
        String valueCode = String.valueOf(event);
        events.put(ByteStringDecoder.decode(new byte[]{},141), valueCode);

        final AdLandingInfo landingInfo = adConfig.getDynamicConfig();
        // The dynamic config's report URL is added when that config exists.
        if (null != landingInfo){
            String reportUrl = landingInfo.getReportUrl();
            events.put(ByteXorDecoder.decode(new byte[]{},249), reportUrl);
        }

        String valueFillCount = String.valueOf(adConfig.getFillCount());
        events.put(ByteStringDecoder.decode(new byte[]{},210), valueFillCount);
        String sourceType = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteXorDecoder.decode(new byte[]{},139), sourceType);

        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteXorDecoder.decode(new byte[]{},148), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},142), keyAdName);
        }

        // sourceAppend is the slot id.
        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }


    /**
     * 上报广告素材详情页打开
     */
    public static void reportAdDetail(AdConfig adConfig, String pageName, String sourceAppend) {
        if (adConfig==null){
            return;
        }
        // An empty pageName sends nothing.
        if (TextUtils.isEmpty(pageName)){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteStringDecoder.decode(new byte[]{},22), ByteStringDecoder.decode(new byte[]{},208));
        String adType = adConfig.getPageType();
        events.put(ByteXorDecoder.decode(new byte[]{},22), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},126), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteXorDecoder.decode(new byte[]{},197), packageName);
        String valueFillCount = String.valueOf(adConfig.getFillCount());
        events.put(ByteStringDecoder.decode(new byte[]{},253), valueFillCount);
        events.put(ByteStringDecoder.decode(new byte[]{},55), pageName);
        String sourceType = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},247), sourceType);
        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},110), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},210), keyAdName);
        }

        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }


    /**
     * 上报广告位点击详细数据
     */
    public static void reportAdClick(AdConfig adConfig, int pointX, int pointY, String clickType, String sourceAppend) {
        if (adConfig==null){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},224), ByteStringDecoder.decode(new byte[]{},223));
        String adType = adConfig.getPageType();
        events.put(ByteStringDecoder.decode(new byte[]{},243), adType);
        String packageName = adConfig.getPackageName();
        events.put(ByteXorDecoder.decode(new byte[]{},202), packageName);
        String adTitle = adConfig.getTitle();
        events.put(ByteXorDecoder.decode(new byte[]{},74), adTitle);
        String sourceType = String.valueOf(pointX);
        events.put(ByteXorDecoder.decode(new byte[]{},0), sourceType);
        // The extra's type is read without a check, so the config must carry an extra.
        String valueFillCount = String.valueOf(adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},235), valueFillCount);

        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},254), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},32), keyAdName);
        }

        String sourceTypeFillCount = String.valueOf(pointY);
        events.put(ByteXorDecoder.decode(new byte[]{},186), sourceTypeFillCount);
        events.put(ByteXorDecoder.decode(new byte[]{},118), clickType);
        // Inserted into the database, then reported directly.
        final AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{},237), events), ByteStringDecoder.decode(new byte[]{},179));
        adInfo.setRequestId(adConfig.getRequestId());
        adInfo.setSource(sourceAppend);
        adInfo.setAppId(adConfig.getAppId());
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    /**
     * 上报广告详细操作
     */
    public static void reportAdAction(AdConfig adConfig, boolean bRewarded, int bTime, int bPoi, String sourceAppend) {

        if (adConfig==null){
            return;
        }
        // A config without a landing URL sends nothing.
        if (TextUtils.isEmpty(adConfig.getLandingUrl())){
            return;
        }

        Map<String, String> events=new HashMap<String, String>();
        events.put(ByteXorDecoder.decode(new byte[]{},232), ByteXorDecoder.decode(new byte[]{},183));
        String adType = adConfig.getPageType();
        events.put(ByteXorDecoder.decode(new byte[]{},170), adType);
        String adTitle = adConfig.getTitle();
        events.put(ByteStringDecoder.decode(new byte[]{},153), adTitle);
        String packageName = adConfig.getPackageName();
        events.put(ByteStringDecoder.decode(new byte[]{},222), packageName);
        String sourceType = String.valueOf(adConfig.getFillCount());
        events.put(ByteXorDecoder.decode(new byte[]{},11), sourceType);
        if (!TextUtils.isEmpty(adConfig.getIcon())){
            String sourceTypeFillCount = String.valueOf(adConfig.getIcon());
            events.put(ByteStringDecoder.decode(new byte[]{},205), sourceTypeFillCount);
        }
        String valueCode = String.valueOf((null==adConfig.getExtra())?-1:adConfig.getExtra().getType());
        events.put(ByteStringDecoder.decode(new byte[]{},104), valueCode);
        if (null!=adConfig.getAdSettings()){
            String keyAdName = adConfig.getAdSettings().getName();
            events.put(ByteXorDecoder.decode(new byte[]{},178), keyAdName);
        }else if (null!=adConfig.getInterstitialConfig()){
            String keyAdName = adConfig.getInterstitialConfig().getName();
            events.put(ByteStringDecoder.decode(new byte[]{},11), keyAdName);
        }

        // Rewarded: height 2 reports bTime, otherwise the width; with height 2 and bTime ≤0 or
        // above width, 10001 is added; width 30 and bTime 0 gives 10001.
        if (bRewarded) {
            events.put(ByteStringDecoder.decode(new byte[]{},52), ByteStringDecoder.decode(new byte[]{},46));
            if (adConfig.getHeight() == 2) {
                String key = String.valueOf(bTime);
                events.put(ByteXorDecoder.decode(new byte[]{},9), key);
            } else {
                String key = String.valueOf(adConfig.getWidth());
                events.put(ByteXorDecoder.decode(new byte[]{},91), key);
            }
            if (adConfig.getHeight() == 2) {
                if (bTime <= 0 || bTime > adConfig.getWidth()) {
                    String key = String.valueOf(10001);
                    events.put(ByteXorDecoder.decode(new byte[]{},136), key);
                }
            }
        } else {
            events.put(ByteXorDecoder.decode(new byte[]{},95), ByteStringDecoder.decode(new byte[]{},11));
            // bPoi outside 1..3 becomes 10001, so 0 or 5 gives 10001 and 3 stays 3.
            if (bPoi < 1 || bPoi > 3) {
                bPoi = 10001;
            }
            String valuePoi = String.valueOf(bPoi);
            events.put(ByteStringDecoder.decode(new byte[]{},246), valuePoi);
            String sourceTypeFillCountFile = String.valueOf(bTime);
            events.put(ByteXorDecoder.decode(new byte[]{},29), sourceTypeFillCountFile);
        }
        String sourceTypeFillCountFile = String.valueOf(adConfig.getWidth());
        events.put(ByteStringDecoder.decode(new byte[]{},86), sourceTypeFillCountFile);
        sendReport2(adConfig.getRequestId(), adConfig.getAppId(), sourceAppend, null, events);
    }

    public static void reportAdStatus(AdConfig config, String pageType, String packageName, String instant) {
        if (config == null){
            return;
        }

        // The whole build is in a try; a config with neither adSettings nor interstitial, or with
        // no extra, throws, the exception is caught, and nothing is sent.
        try {
            Map<String, String> events = new HashMap<String, String>();
            events.put(ByteXorDecoder.decode(new byte[]{},40), ByteXorDecoder.decode(new byte[]{},230));
            events.put(ByteStringDecoder.decode(new byte[]{},47), pageType);

            events.put(ByteStringDecoder.decode(new byte[]{},241), config.getPageType());
            events.put(ByteStringDecoder.decode(new byte[]{},199), config.getPackageName());
            events.put(ByteXorDecoder.decode(new byte[]{},157), config.getTitle());
            events.put(ByteXorDecoder.decode(new byte[]{},235), String.valueOf(config.getExtra().getType()));
            AdPlayConfig adPlayConfig = config.getAdSettings();
            if (adPlayConfig != null) {
                events.put(ByteStringDecoder.decode(new byte[]{},5), config.getAdSettings().getName());
            } else {
                events.put(ByteXorDecoder.decode(new byte[]{},34), config.getInterstitialConfig().getName());
            }
            events.put(ByteXorDecoder.decode(new byte[]{},164), String.valueOf(config.getFillCount()));
            final AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{},113), events), ByteXorDecoder.decode(new byte[]{},128));
            adInfo.setRequestId(config.getRequestId());
            adInfo.setSource(packageName);
            adInfo.setInstant(instant);
            adInfo.setPageType(config.getPageType());
            sendReport(adInfo);
        } catch (Exception e) {
            // failures while building the report are ignored
        }

    }

    /**
     * Forwards with null extras.
     */
    public static void reportLocation(AdConfig config, String valueReportDataSdkApp, double valueLatitude, double valueLongitude, double valueAccuracy) {
        AdReportUtils.reportLocationWithExtras(config, valueReportDataSdkApp, valueLatitude, valueLongitude, valueAccuracy, null);
    }

    public static void reportLocationWithExtras(AdConfig config, String valueReportDataSdkApp, double valueLatitude, double valueLongitude, double valueAccuracy, Map<String, String> extras) {

        if (config == null){
            return;
        }

        Map<String, String> events = new HashMap<String, String>();
        // extras are copied first, so fixed keys override them.
        if (null!=extras){
            events.putAll(extras);
        }
        events.put(ByteXorDecoder.decode(new byte[]{},254), ByteStringDecoder.decode(new byte[]{},124));
        events.put(ByteStringDecoder.decode(new byte[]{},210), config.getPageType());
        events.put(ByteXorDecoder.decode(new byte[]{},218), config.getTitle());
        events.put(ByteStringDecoder.decode(new byte[]{},48), config.getPackageName());
        events.put(ByteXorDecoder.decode(new byte[]{},29), String.valueOf(config.getFillCount()));

        if (null!=config.getAdSettings()){
            events.put(ByteXorDecoder.decode(new byte[]{},28), config.getAdSettings().getName());
        }else if (null!=config.getInterstitialConfig()){
            events.put(ByteStringDecoder.decode(new byte[]{},69), config.getInterstitialConfig().getName());
        }

        events.put(ByteXorDecoder.decode(new byte[]{},60), String.valueOf(config.getExtra().getType()));
        events.put(ByteStringDecoder.decode(new byte[]{},205), String.valueOf(AdConstants.AdConfig.VERSION));
        // The reward flag is 2 or 1; coordinates are added only for rewarded configs, plus the
        // Base64 content when present.
        events.put(ByteXorDecoder.decode(new byte[]{},120), config.hasRewarded() ? String.valueOf(2) : String.valueOf(1));
        if (config.hasRewarded()) {

            AdMaterialInfo materialInfo = config.getReportConfig();
            if (null != materialInfo){
                if (materialInfo.hasContent()){
                    String reportDataSdkH5 = Base64.encodeToString(materialInfo.getContent().getBytes(), Base64.NO_WRAP);
                    events.put(ByteStringDecoder.decode(new byte[]{},204), reportDataSdkH5);
                }
            }

            events.put(ByteXorDecoder.decode(new byte[]{},121), String.valueOf(valueAccuracy));
            events.put(ByteStringDecoder.decode(new byte[]{},141), String.valueOf(valueLatitude));
            events.put(ByteStringDecoder.decode(new byte[]{},59), String.valueOf(valueLongitude));

        }
        final AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteStringDecoder.decode(new byte[]{},202), events), ByteXorDecoder.decode(new byte[]{},255));
        adInfo.setRequestId(config.getRequestId());
        adInfo.setSource(valueReportDataSdkApp);
        adInfo.setAppId(config.getAppId());
        // Inserted into the database, then reported directly.
        AdDatabaseManager.getInstance().insert(adInfo);
        ReportManager.getInstance().report(adInfo);
    }

    //上报应用信息
    public static void reportAppInfo(String reason, int code) {
        // Reads the registry entry at index 1.
        reportAppInfo(reason,code,1);
    }

    public static void reportErrorLog(int code, String webProvider, String type, String place, String error) {
        // Any exception while building is swallowed.
        try {
            Map<String, String> events = new HashMap<String, String>();
            events.put(ByteXorDecoder.decode(new byte[]{},30), ByteXorDecoder.decode(new byte[]{},125));
            events.put(ByteXorDecoder.decode(new byte[]{},112), type);

            events.put(ByteXorDecoder.decode(new byte[]{},214), place);
            events.put(ByteXorDecoder.decode(new byte[]{},242), error);
            events.put(ByteXorDecoder.decode(new byte[]{},194), String.valueOf(code));
            events.put(ByteXorDecoder.decode(new byte[]{},199), webProvider);
            final AdInfo adInfo = new AdInfo(AdInfo.fillTemplate(ByteXorDecoder.decode(new byte[]{},234), events), ByteStringDecoder.decode(new byte[]{},255));
            sendReport(adInfo);
        } catch (Exception e) {
            // failures while building the report are ignored
        }
    }

    public static void reportAppInfo(String errorCode, int errCode, int type) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 140), ByteXorDecoder.decode(new byte[]{}, 185));
            params.put(ByteXorDecoder.decode(new byte[]{}, 43), errorCode);
            // The registry is looked up four times; any exception is swallowed and nothing is
            // sent.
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
            // Empty varargs send nothing; each value becomes one JSON object, and a JSONException
            // from put is caught.
            if (state == null || state.length == 0) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 26), ByteStringDecoder.decode(new byte[]{}, 188));
            params.put(ByteStringDecoder.decode(new byte[]{}, 194), errorCode);
            // DeviceInfo supplies the package name, version name and version code.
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

        // Index 0 adds one fixed pair; index 1 adds another plus position; other indexes add
        // neither.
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

        // The first material's count above 0 with display type 1 reports the count for index 0 or
        // 10 for index 1.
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

        sendReport2(config.getPositionId(), config.getAppId(), eventName, null, params);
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
            // Type 0 adds errCode; other types omit it.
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

        // Video timestamp and icon URL are added when a video config exists.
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

    /**
     * config has no null check, so a null config throws.
     */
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

    /**
     * Returns AdUtils.getRequestInterval for a recognised scene code, and -1 for a null or
     * unrecognised scene.
     */
    public static long getReportDelay(String scene) {
        if (scene == null) {
            return -1;
        }

        // Each known scene code selects the argument passed to the interval lookup
        long delay;
        // The hashCode switch narrows candidates and equals confirms them; a failed equals falls
        // through to the next case's check and finally to the default, so only an exact match sets
        // a code.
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

        // Codes 2, 3, 4, 5 and 9 each pass that number to AdUtils.getRequestInterval; a scene
        // matched in the first case yields getRequestInterval(4).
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
        // extras must be non-null, since HashMap.putAll throws on null; it is copied after the
        // fixed key, so it can replace it, and the work runs on the lightweight executor.
        ThreadUtils2.executeLightweight(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>(8);
                params.put(ByteStringDecoder.decode(new byte[]{}, 138), ByteXorDecoder.decode(new byte[]{}, 15));
                params.putAll(extras);
                AdReportUtils.sendReport(config.getPositionId(), config.getAppId(), eventName, null, params);
            }
        });
    }
}
