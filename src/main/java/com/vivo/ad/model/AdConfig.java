/*
 * Builds one ad's settings from a JSON response and carries them as a serializable bean, together
 * with runtime state set later (show, request and load times, flags). The JSON constructor reads
 * every scalar field first, then wraps each optional nested object in its own model type, then
 * fills the lists and the event map. The key for each JSON field comes from EncodedStringDecoder
 * or EncodedStringLookup. Most getters return parsed fields unchanged. A few derive answers from
 * adMode, type or nested objects, and createAdObject hands this instance to AdDisplayUtils to
 * choose a layout.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import app.codec.EncodedStringLookup;
import app.codec.EncodedStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so every non-transient field, including the nested model objects and
 * collections, must itself be serializable for the whole object to be written out.
 */
public class AdConfig
implements Serializable {
    private long startTime;
    private long endTime;
    private String posId;
    private String appId;
    private String appName;
    private String title;
    private String description;
    private String deepLink;
    private int clickType;
    private int priority;
    private int fillCount;
    private int width;
    private int height;
    private String imageUrl;
    private String icon;
    private String landingUrl;
    private String buttonText;
    private String sourceId;
    private String packageName;
    /**
     * Defaults to 3 only for instances made with the no-arg constructor; the JSON constructor
     * overwrites it with the parsed value or its own fallback of 3.
     */
    private int retryCount = 3;
    private int needLogin;
    /**
     * The JSON constructor replaces any value of zero or below with 10800, so a parsed instance
     * always holds a positive value here.
     */
    private long cacheTime;
    /**
     * Starts at zero and changes only through setElapsedTime; nothing in the constructor reads it
     * from JSON.
     */
    private long elapsedTime = 0L;
    private long lastShowTime;
    /**
     * Runtime bookkeeping, not parsed. Callers stamp it through setLastRequestTime.
     */
    private long lastRequestTime = 0L;
    /**
     * Stays null unless the response has a non-empty array for this key; an empty array leaves it
     * null rather than making a zero-length array.
     */
    private int[] sizes;
    private int interval;
    private int renderType;
    private int adStyle;
    private String pageKey;
    /**
     * Null when the JSON lacks the array, and empty when the array is present but holds no
     * objects, so callers must treat these two cases apart.
     */
    private ArrayList<NestedItem> adItems;
    private String pageType;
    private int sourceType;
    private AdAppInfo videoConfig;
    private AdDetail nativeConfig;
    private AdPlayConfig bannerConfig;
    /**
     * The JSON constructor always assigns a list here, even when the array is missing. Only the
     * no-arg constructor leaves it null.
     */
    private List<AdRankItem> adList;
    private AdConfig2 adTarget;
    private ResponseStatus splashConfig;
    private AdMaterialInfo reportConfig;
    private ConfigItem appInfo;
    /**
     * Created at field initialisation, so both constructors start with a non-null instance;
     * getRequestId and getExtraText read it.
     */
    private ExtraInfo extra = new ExtraInfo();
    private WeightedTagInfo adStrategy;
    private boolean preloaded = false;
    private boolean rewarded = false;
    private boolean dataLoaded = false;
    private AdLandingInfo dynamicConfig;
    /**
     * Filled together with eventMap from the same array, so both are null together when that array
     * is missing or empty.
     */
    private ArrayList<String> reportUrls;
    private TagInfo rewardConfig;
    private AdPlayConfig adSettings;
    private AdPermissionInfo interstitialConfig;
    private int adMode;
    /**
     * Maps each event code to the PictureAd entries parsed for it, with keys kept in
     * first-insertion order.
     */
    private LinkedHashMap<Integer, LinkedList<PictureAd>> eventMap;
    private int type;
    private int subType;
    private AdPairInfo feedbackConfig;
    private AdMedia video;
    private AdMedia image;
    private AdMedia material;
    private AdMedia downloadMaterial;
    private AdTypeInfo adTypeInfo;
    private AdTypeInfo adSource;
    private AdTypeInfo appSource;
    private String timestamp;
    private String token;
    private String adId;
    private String slotId;
    private String creativeId;
    private String apiType;
    private long loadTime;
    private long exposeStartTime;
    private int reportType;
    private int loadMode;
    private int cacheType;
    private int issueCount;
    private int materialType;
    private int downloadStatus;
    private boolean extDataEnabled;
    private boolean secondLayer;

    /**
     * The parse order matters. sourceType is read near the start because the video config, the
     * target config and the pageType choice at the end all depend on it. adSettings must be built
     * before adTarget, which is told whether adSettings exists. A missing scalar key falls back to
     * the default JsonParserUtil gives, or to the explicit default passed in.
     */
    public AdConfig(JSONObject jSONObject) {
        this.appId = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 54), jSONObject);
        this.adStyle = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 61), jSONObject);
        this.packageName = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 119), jSONObject);
        this.sourceType = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 190), jSONObject);
        this.adMode = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 231), jSONObject);
        this.type = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 27), jSONObject);
        this.subType = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 176), jSONObject);
        this.title = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 45), jSONObject);
        this.appName = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 201), jSONObject);
        this.description = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 233), jSONObject);
        this.priority = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 126), jSONObject);
        // Uses an explicit default of 0 when the key is absent; interval, width and height do the
        // same.
        this.fillCount = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 235), jSONObject, 0);
        this.posId = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 14), jSONObject);
        this.interval = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 111), jSONObject, 0);
        this.icon = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 23), jSONObject);
        this.width = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 194), jSONObject, 0);
        this.height = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 2), jSONObject, 0);
        this.landingUrl = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 116), jSONObject);
        this.buttonText = JsonParserUtil.getString(EncodedStringLookup.decode(new byte[]{}, 117), jSONObject);
        // An empty or missing button text is replaced by a fixed encoded default, so getButtonText
        // returns non-empty text for parsed instances.
        if (TextUtils.isEmpty(this.buttonText)) {
            this.buttonText = EncodedStringDecoder.decode(new byte[]{}, 25);
        }
        this.imageUrl = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 177), jSONObject);
        this.deepLink = JsonParserUtil.getString(EncodedStringDecoder.decode(new byte[]{}, 88), jSONObject);
        // Passes 3 as the fallback, which matches the field initialiser, so a missing key keeps
        // the same retry count as a default-constructed object.
        this.retryCount = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 152), jSONObject, 3);
        this.cacheTime = JsonParserUtil.getLong(EncodedStringDecoder.decode(new byte[]{}, 57), jSONObject);
        // Builds a debug line with the parsed retryCount appended; it has no effect on state.
        String string = EncodedStringLookup.decode(new byte[]{}, 240) + this.retryCount;
        LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 232), string);
        // renderType falls back to 1 rather than 0 when absent, unlike most integer fields here.
        this.renderType = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 7), jSONObject, 1);
        this.needLogin = JsonParserUtil.getInt(EncodedStringDecoder.decode(new byte[]{}, 82), jSONObject);
        // Each nested config follows the same pattern: the wrapper object is built only when the
        // sub-object exists, so every such getter may return null.
        JSONObject splashJson = JsonParserUtil.getObject(EncodedStringDecoder.decode(new byte[]{}, 133), jSONObject);
        if (splashJson != null) {
            this.splashConfig = new ResponseStatus(splashJson);
        }
        JSONObject rewardJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 138), jSONObject);
        if (rewardJson != null) {
            this.rewardConfig = new TagInfo(rewardJson);
        }
        JSONObject bannerJson = JsonParserUtil.getObject(EncodedStringDecoder.decode(new byte[]{}, 247), jSONObject);
        if (bannerJson != null) {
            this.bannerConfig = new AdPlayConfig(bannerJson);
        }
        JSONObject interstitialJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 45), jSONObject);
        if (interstitialJson != null) {
            this.interstitialConfig = new AdPermissionInfo(interstitialJson);
        }
        JSONObject videoJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 56), jSONObject);
        if (videoJson != null) {
            // AdAppInfo receives sourceType, which is why sourceType had to be parsed above.
            this.videoConfig = new AdAppInfo(videoJson, this.sourceType);
        }
        JSONObject nativeJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 236), jSONObject);
        if (nativeJson != null) {
            this.nativeConfig = new AdDetail(nativeJson);
        }
        // Assigned before the array is read, so a response with no rank list still yields an
        // empty, non-null list.
        this.adList = new ArrayList<AdRankItem>();
        JSONArray jSONArray = JsonParserUtil.getJSONArray(EncodedStringLookup.decode(new byte[]{}, 52), jSONObject);
        if (jSONArray != null) {
            // Each element is parsed inside its own try block. A malformed entry is logged and
            // skipped, and the remaining entries are still added.
            for (int i = 0; i < jSONArray.length(); ++i) {
                try {
                    JSONObject rankItemJson = jSONArray.getJSONObject(i);
                    this.adList.add(new AdRankItem(rankItemJson));
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        JSONArray itemArray = JsonParserUtil.getJSONArray(EncodedStringLookup.decode(new byte[]{}, 109), jSONObject);
        if (itemArray != null) {
            this.adItems = new ArrayList();
            for (int i = 0; i < itemArray.length(); ++i) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped. For example, an array of [obj, 7, obj] gives two NestedItems.
                JSONObject itemJson = itemArray.optJSONObject(i);
                if (itemJson == null) continue;
                NestedItem nestedItem = new NestedItem(itemJson);
                this.adItems.add(nestedItem);
            }
        }
        JSONObject configJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 152), jSONObject);
        if (configJson != null) {
            this.adSettings = new AdPlayConfig(configJson);
        }
        // AdConfig2 is told whether adSettings was found, so this block must stay after adSettings
        // is parsed. handleEvent then runs once with the same sourceType.
        if ((configJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 145), jSONObject)) != null) {
            this.adTarget = new AdConfig2(configJson, this.sourceType, this.adSettings != null);
            this.adTarget.handleEvent(this.sourceType);
        }
        System.currentTimeMillis();
        // Treats zero or negative values as unset. For example, a response with cacheTime -1 or no
        // key ends up with 10800.
        if (this.cacheTime <= 0L) {
            this.cacheTime = 10800L;
        }
        // Reuses the earlier array variable. optInt turns non-numeric entries into 0, so [320,
        // "x", 480] becomes {320, 0, 480}.
        if ((jSONArray = JsonParserUtil.getJSONArray(EncodedStringDecoder.decode(new byte[]{}, 149), jSONObject)) != null && jSONArray.length() > 0) {
            this.sizes = new int[jSONArray.length()];
            for (int i = 0; i < jSONArray.length(); ++i) {
                this.sizes[i] = jSONArray.optInt(i);
            }
        }
        JSONObject strategyJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 204), jSONObject);
        if (strategyJson != null) {
            this.adStrategy = new WeightedTagInfo(strategyJson);
        }
        JSONObject reportJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 227), jSONObject);
        if (reportJson != null) {
            this.reportConfig = new AdMaterialInfo(reportJson);
        }
        JSONObject appInfoJson = JsonParserUtil.getObject(EncodedStringDecoder.decode(new byte[]{}, 44), jSONObject);
        if (appInfoJson != null) {
            this.appInfo = new ConfigItem(appInfoJson);
        }
        JSONObject dynamicJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 204), jSONObject);
        if (dynamicJson != null) {
            this.dynamicConfig = new AdLandingInfo(dynamicJson);
        }
        JSONObject feedbackJson = JsonParserUtil.getObject(EncodedStringLookup.decode(new byte[]{}, 208), jSONObject);
        if (feedbackJson != null) {
            this.feedbackConfig = new AdPairInfo(feedbackJson);
        }
        // Both collections are created only when the event array has at least one entry; otherwise
        // getEventMap and getReportUrls return null.
        if ((jSONArray = JsonParserUtil.getJSONArray(EncodedStringDecoder.decode(new byte[]{}, 62), jSONObject)) != null && jSONArray.length() > 0) {
            this.eventMap = new LinkedHashMap();
            this.reportUrls = new ArrayList();
            for (int i = 0; i < jSONArray.length(); ++i) {
                JSONObject eventJson = jSONArray.optJSONObject(i);
                // The event code becomes the map key. If the same code appears twice, the later
                // put replaces the earlier list but keeps the key's first position in the map.
                int n = JsonParserUtil.getInt(EncodedStringLookup.decode(new byte[]{}, 228), eventJson);
                JSONArray materialArray = JsonParserUtil.getJSONArray(EncodedStringLookup.decode(new byte[]{}, 154), eventJson);
                LinkedList linkedList = new LinkedList();
                // When an event has no material array it is skipped entirely, so its code never
                // appears as a key in eventMap.
                if (materialArray == null) continue;
                for (int j = 0; j < materialArray.length(); ++j) {
                    JSONObject materialJson = materialArray.optJSONObject(j);
                    PictureAd pictureAd = new PictureAd(materialJson);
                    String string2 = pictureAd.getTitle();
                    // Only materials whose shouldReport is true add their title to reportUrls.
                    // Every material, reported or not, still goes into the event's list.
                    if (pictureAd.shouldReport()) {
                        this.reportUrls.add(string2);
                    }
                    linkedList.add(pictureAd);
                }
                this.eventMap.put(n, linkedList);
            }
        }
        // pageType is set only for sourceType 2, 3, 4, 5 and 9; any other value leaves it null.
        if (this.sourceType == 3) {
            this.pageType = EncodedStringLookup.decode(new byte[]{}, 106);
        } else if (this.sourceType == 4) {
            this.pageType = EncodedStringLookup.decode(new byte[]{}, 30);
        } else if (this.sourceType == 5) {
            this.pageType = EncodedStringDecoder.decode(new byte[]{}, 83);
        } else if (this.sourceType == 9) {
            this.pageType = EncodedStringLookup.decode(new byte[]{}, 224);
        } else if (this.sourceType == 2) {
            this.pageType = EncodedStringDecoder.decode(new byte[]{}, 49);
        }
    }

    /**
     * Leaves all parsed fields at their Java defaults: adList is null, retryCount is 3, cacheTime
     * is 0 and extra is a fresh ExtraInfo. Callers must fill what they need through the setters.
     */
    public AdConfig() {
    }

    public void setAdItems(ArrayList<NestedItem> arrayList) {
        this.adItems = arrayList;
    }

    public void setLastRequestTime(long l) {
        this.lastRequestTime = l;
    }

    public ArrayList<NestedItem> getAdItems() {
        return this.adItems;
    }

    public long getLastRequestTime() {
        return this.lastRequestTime;
    }

    public int getFillCount() {
        return this.fillCount;
    }

    public WeightedTagInfo getAdStrategy() {
        return this.adStrategy;
    }

    public long getLastShowTime() {
        return this.lastShowTime;
    }

    public void setLastShowTime(long l) {
        this.lastShowTime = l;
    }

    public boolean isPreloaded() {
        return this.preloaded;
    }

    public void setPreloaded(boolean bl) {
        this.preloaded = bl;
    }

    public ResponseStatus getSplashConfig() {
        return this.splashConfig;
    }

    public int getClickType() {
        return this.clickType;
    }

    public void setClickType(int n) {
        this.clickType = n;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getElapsedTime() {
        return this.elapsedTime;
    }

    public void setElapsedTime(long l) {
        this.elapsedTime = l;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setStartTime(long l) {
        this.startTime = l;
    }

    public void setEndTime(long l) {
        this.endTime = l;
    }

    public ExtraInfo getExtra() {
        return this.extra;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String string) {
        this.sourceId = string;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public AdMaterialInfo getReportConfig() {
        return this.reportConfig;
    }

    /**
     * Returns an empty string only when extra is null; otherwise it passes on whatever
     * ExtraInfo.getText gives, which may itself be null.
     */
    public String getExtraText() {
        String string = "";
        if (this.extra != null) {
            string = this.extra.getText();
        }
        return string;
    }

    public ConfigItem getAppInfo() {
        return this.appInfo;
    }

    public AdLandingInfo getDynamicConfig() {
        return this.dynamicConfig;
    }

    public AdPlayConfig getBannerConfig() {
        return this.bannerConfig;
    }

    public void setRewarded(boolean bl) {
        this.rewarded = bl;
    }

    public boolean hasRewarded() {
        return this.rewarded;
    }

    public AdAppInfo getVideoConfig() {
        return this.videoConfig;
    }

    /**
     * adMode 5 and 6 also count as download types in isDownloadType, so an ad can satisfy both
     * checks at once.
     */
    public boolean isVideoType() {
        return this.adMode == 5 || this.adMode == 6;
    }

    public boolean isFeedType() {
        return this.adMode == 9;
    }

    public boolean isTypeEleven() {
        return this.adMode == 11;
    }

    /**
     * Mode 11 satisfies both this check and isTypeEleven.
     */
    public boolean isTypeGroup() {
        return this.adMode == 1 || this.adMode == 10 || this.adMode == 11;
    }

    /**
     * Unlike its neighbours, this check reads the type field, not adMode.
     */
    public boolean isTypeTwenty() {
        return this.type == 20;
    }

    public boolean isTypeEight() {
        return this.adMode == 8;
    }

    public AdPermissionInfo getInterstitialConfig() {
        return this.interstitialConfig;
    }

    /**
     * Ignores this object's own fields and reports the global enabled flag from the ConfigManager
     * singleton, so every instance returns the same answer at a given moment.
     */
    public boolean isAdEnabled() {
        return ConfigManager.getInstance().isEnabled();
    }

    public int getAdStyle() {
        return this.adStyle;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public int getRenderType() {
        return this.renderType;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public String getPageType() {
        return this.pageType;
    }

    public String getPageKey() {
        return this.pageKey;
    }

    public void setPageKey(String string) {
        this.pageKey = string;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getDescription() {
        return this.description;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int n) {
        this.type = n;
    }

    public boolean isDataLoaded() {
        return this.dataLoaded;
    }

    public void setDataLoaded(boolean bl) {
        this.dataLoaded = bl;
    }

    public AdPlayConfig getAdSettings() {
        return this.adSettings;
    }

    public AdConfig2 getAdTarget() {
        return this.adTarget;
    }

    public AdDetail getNativeConfig() {
        return this.nativeConfig;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getInterval() {
        return this.interval;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public AdPairInfo getFeedbackConfig() {
        return this.feedbackConfig;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean hasFirstUrl() {
        // True only when an interstitial config exists, its permission list is non-empty and the
        // first entry is non-empty. Later entries are never checked.
        return this.getInterstitialConfig() != null && this.getInterstitialConfig().getPermissions() != null && this.getInterstitialConfig().getPermissions().size() > 0 && !TextUtils.isEmpty(this.getInterstitialConfig().getPermissions().get(0));
    }

    public int getAdMode() {
        return this.adMode;
    }

    public boolean isNeedLogin() {
        // Only the exact value 1 counts as true; 0, 2 or any other parsed value gives false.
        return this.needLogin == 1;
    }

    public TagInfo getRewardConfig() {
        return this.rewardConfig;
    }

    public boolean isRewardable() {
        // Requires both a reward config and a count of exactly 1; a count of 2 returns false.
        return this.rewardConfig != null && this.rewardConfig.getCount() == 1;
    }

    public boolean isDownloadType() {
        // Returns true for adMode 2, 5, 6 or 12.
        return this.adMode == 2 || this.adMode == 5 || this.adMode == 6 || this.adMode == 12;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getPosId() {
        return this.posId;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getExposureCount() {
        // Returns 0 when there is no target config; otherwise it returns the target's getSceneType
        // value unchanged.
        int n = 0;
        if (this.getAdTarget() != null) {
            n = this.getAdTarget().getSceneType();
        }
        return n;
    }

    public int getClickCount() {
        // Same fallback as getExposureCount: 0 without a target config, otherwise the target's
        // getFallbackType value.
        int n = 0;
        if (this.getAdTarget() != null) {
            n = this.getAdTarget().getFallbackType();
        }
        return n;
    }

    public int[] getSizes() {
        return this.sizes;
    }

    public ArrayList<String> getReportUrls() {
        return this.reportUrls;
    }

    public LinkedHashMap<Integer, LinkedList<PictureAd>> getEventMap() {
        return this.eventMap;
    }

    public List<AdRankItem> getAdList() {
        return this.adList;
    }

    public AdLayout getAdObject() {
        // Returns the layout already held by the target config, without choosing a new one as
        // createAdObject does.
        if (this.adTarget != null) {
            return this.adTarget.getNativeConfig();
        }
        return null;
    }

    public AdLayout createAdObject() {
        // Passes the target's strategy map, or null when there is no target, to
        // AdDisplayUtils.pickAdModel. A chosen layout is logged at verbose level before it is
        // returned.
        AdLayout adLayout = AdDisplayUtils.pickAdModel(this, this.adTarget != null ? this.adTarget.getStrategyMap() : null);
        if (adLayout != null) {
            String string = adLayout.toString();
            LogUtils.logVerbose(EncodedStringLookup.decode(new byte[]{}, 245), string);
        }
        return adLayout;
    }

    /**
     * Returns the same field as getPosId.
     */
    public String getPositionId() {
        return this.posId;
    }

    public String getRequestId() {
        // Reads through extra without a null check, relying on extra being set at construction.
        return this.extra.getRequestId();
    }

    public boolean hasMaterialInfo() {
        return this.reportConfig != null;
    }

    public boolean hasShowTime() {
        // Any positive timestamp counts as shown. The default of 0 means never shown.
        return this.lastShowTime > 0L;
    }

    public AdMedia getVideo() {
        return this.video;
    }

    public AdMedia getImage() {
        return this.image;
    }

    public AdMedia getMaterial() {
        return this.material;
    }

    public AdMedia getDownloadMaterial() {
        return this.downloadMaterial;
    }

    public AdTypeInfo getAdTypeInfo() {
        return this.adTypeInfo;
    }

    public AdTypeInfo getAdSource() {
        return this.adSource;
    }

    public AdTypeInfo getAppSource() {
        return this.appSource;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getToken() {
        return this.token;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getCreativeId() {
        return this.creativeId;
    }

    public String getApiType() {
        return this.apiType;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public long getExposeStartTime() {
        return this.exposeStartTime;
    }

    public int getReportType() {
        return this.reportType;
    }

    public int getLoadMode() {
        return this.loadMode;
    }

    public int getCacheType() {
        return this.cacheType;
    }

    public int getIssueCount() {
        return this.issueCount;
    }

    public int getMaterialType() {
        return this.materialType;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public boolean isExtDataEnabled() {
        return this.extDataEnabled;
    }

    public boolean isSecondLayer() {
        return this.secondLayer;
    }

    @Override
    public String toString() {
        // Joins encoded labels with selected fields and nested objects' own toString output. sizes
        // is appended as an array reference, not as its elements.
        return EncodedStringDecoder.decode(new byte[]{}, 143) + this.appId + "'"
                + EncodedStringDecoder.decode(new byte[]{}, 53) + this.adStyle
                + EncodedStringDecoder.decode(new byte[]{}, 26) + this.packageName + "'"
                + EncodedStringDecoder.decode(new byte[]{}, 205) + this.sourceType
                + EncodedStringLookup.decode(new byte[]{}, 186) + this.adMode
                + EncodedStringLookup.decode(new byte[]{}, 237) + this.type
                + EncodedStringDecoder.decode(new byte[]{}, 237) + this.subType
                + EncodedStringLookup.decode(new byte[]{}, 209) + this.title + "'"
                + EncodedStringDecoder.decode(new byte[]{}, 76) + this.appName + "'"
                + EncodedStringLookup.decode(new byte[]{}, 139) + this.description + "'"
                + EncodedStringDecoder.decode(new byte[]{}, 216) + this.adSettings
                + EncodedStringDecoder.decode(new byte[]{}, 129) + this.priority
                + EncodedStringDecoder.decode(new byte[]{}, 138) + this.rewardConfig
                + EncodedStringLookup.decode(new byte[]{}, 235) + this.videoConfig
                + EncodedStringDecoder.decode(new byte[]{}, 26) + this.elapsedTime
                + EncodedStringLookup.decode(new byte[]{}, 214) + this.extra
                + EncodedStringLookup.decode(new byte[]{}, 111) + this.retryCount
                + EncodedStringDecoder.decode(new byte[]{}, 245) + this.fillCount
                + EncodedStringLookup.decode(new byte[]{}, 207) + this.cacheTime
                + EncodedStringDecoder.decode(new byte[]{}, 148) + this.sizes
                + EncodedStringLookup.decode(new byte[]{}, 188) + this.width
                + EncodedStringDecoder.decode(new byte[]{}, 150) + this.height
                + EncodedStringDecoder.decode(new byte[]{}, 143) + this.dynamicConfig + "}";
    }
}
