/*
 * Turns one ad-configuration JSON object into a Serializable holder of scalar settings and nested
 * models, such as materials, URL items, layouts, color schemes and share data. Each key that is
 * absent is filled with a fixed default. All parsing happens once, in the constructor, and
 * everything after it only reads the stored fields. The one exception is handleEvent, which copies
 * a stored delay into the ConfigManager singleton. Construction itself has side effects: it passes
 * the server time to ConfigManager and writes the title and description to a file cache using the
 * SdkManager context, so both singletons are touched whenever a config is built.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.FileCacheUtil;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each field is assigned only in the constructor, and the getters return the stored values or
 * references as they are. Lists and maps are not copied, so a caller that changes a returned
 * collection changes this config.
 */
public class AdConfig2 implements Serializable {
    private ShareInfo videoConfig;
    private int fallbackType;
    private int sceneType;
    private String appId;
    private int refreshInterval;
    private long cacheDuration;
    private ErrorInfo extraInfo;
    private int retryCount;
    private int loadType;
    private int cacheSize;
    private int delayMs;
    private int orientation;
    private int sizeType;
    private int refreshLimit;
    private int rewardFlag;

    /**
     * Never null after construction. When the JSON array is missing or empty, it holds exactly one
     * default material (10, default string, 6). Otherwise it has one entry per readable array
     * element.
     */
    private List<AdMaterial> positionList;
    private int groupType;
    private int maxRetry;
    private int sourceType;
    private int preloadFlag = 0;
    private int ttl;
    private int skipFlag;
    private int gapTime;
    private int closeDelay;
    private int rotation;
    private int scaleType;
    private int priority;
    private int reportEnabled = 0;
    private int groupId;
    private int playMode;
    private boolean requestFlag;
    private boolean sourceFlag;
    private int expireTime;
    private int pageType;
    private boolean autoClose;
    private int timeout;
    private int skipOnTouch;
    /**
     * Stays null unless the source string is non-empty, which is why getExtraString checks for
     * null before reading it.
     */
    private Map<String, Object> extraParams;
    /**
     * Always non-null after construction: an empty string, or a parse that yields null, is
     * replaced by an empty HashMap.
     */
    private Map<String, Object> extraResponse;
    private int extraType;
    /**
     * Null unless the strategy array has at least one element. Keys are the position read from
     * each element. A later element with the same position replaces an earlier one.
     */
    private HashMap<Integer, AdLayout> strategyMap;
    private int fillMode;
    private int maxCount;
    private int codeType = 0;
    /**
     * Always created, even when the array is absent. Keys are ColorScheme.getType(), so two
     * schemes of the same type leave only the later one.
     */
    private HashMap<Integer, ColorScheme> pointMap;
    private String title;
    private String landingUrl;
    private String description;
    private int adLevel;
    private int exposureDelay;
    private int intervalMs;
    private int clickDelay;
    private int clickType;
    private AdLayout nativeConfig;
    private List<AdUrlInfo> itemList;
    private int cardWidth;
    private int cardHeight;
    private int maxShow;
    private int skipEnabled;
    private int closeMode;
    private int bannerMode;
    private int loadTimeout;
    private int flowType;
    private int interactionType;
    private int bidType;
    private int type;
    private int adType;
    private int displayType;
    private int pdsType;
    private AdTypeInfo appTypeInfo;
    private AdTypeInfo placement;
    private AdTypeInfo platformInfo;
    private AdTypeInfo styleConfig;
    private AdTypeInfo targeting;
    private int buttonText;
    private int startTime;
    private boolean videoType;

    /**
     * adType is stored as given and, together with isFrame, picks the default for sizeType. Every
     * other field comes from json, with the default written beside each read used when the key is
     * missing.
     */
    public AdConfig2(JSONObject json, int adType, boolean isFrame) {
        this.adType = adType;
        skipEnabled = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 195), json, 0);
        clickType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 173), json, 0);
        maxRetry = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 242), json, 2);
        // With the key absent, maxCount becomes Integer.MAX_VALUE, so a comparison against it
        // never caps a count.
        maxCount = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 32), json, Integer.MAX_VALUE);
        pageType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 204), json, 0);
        priority = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 75), json, 0);
        bidType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 206), json, 0);
        fillMode = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 144), json, 0);
        cardWidth = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 229), json, 15);
        cardHeight = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 55), json, 15);
        JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 155), json, 0);
        JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 195), json, 0);
        sourceType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 69), json, 0);
        // The default is 300000, used when the key is missing.
        timeout = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 199), json, 300000);
        JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 174), json, 0);
        JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 100), json, 0);
        JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 241), json, 0);
        loadType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 162), json, 1);
        cacheSize = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 185), json, 80);
        this.closeDelay = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 215), json, 5);
        clickDelay = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 4), json, 0);
        exposureDelay = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 12), json, 180);
        expireTime = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 212), json, 60);
        intervalMs = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 104), json, 0);
        closeMode = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 190), json, 0);
        bannerMode = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 57), json, 0);
        loadTimeout = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 124), json, 0);
        flowType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 179), json, 0);
        interactionType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 44), json, 0);
        JSONArray itemArray = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 214), json);
        positionList = new ArrayList<>();
        // Both a missing array and an empty array lead to the single fallback material. Its
        // numbers match the per-element defaults used below.
        if (itemArray == null || itemArray.length() <= 0) {
            positionList.add(new AdMaterial(10, ByteStringDecoder.decode(new byte[]{}, 114), 6));
        } else {
            for (int i = 0; i < itemArray.length(); i++) {
                // An element that is not a JSON object throws JSONException and is skipped
                // silently. The list can therefore be shorter than the array, and it is empty if
                // every element fails.
                try {
                    JSONObject ite = itemArray.getJSONObject(i);
                    // These are per-element defaults: 10 and 6 for missing numeric keys, plus a
                    // default string for a missing string key. A partial element still yields a
                    // material.
                    int priority = ite.optInt(ByteXorDecoder.decode(new byte[]{}, 219), 10);
                    int value = ite.optInt(ByteStringDecoder.decode(new byte[]{}, 181), 6);
                    String url = ite.optString(ByteXorDecoder.decode(new byte[]{}, 34), ByteXorDecoder.decode(new byte[]{}, 92));
                    positionList.add(new AdMaterial(priority, url, value));
                } catch (JSONException ignored) {
                }
            }
        }

        // default for sizeType depends on the ad type
        int isTemplate = 511;
        // && binds tighter than ||, so the chain reads as (adType == 4 && isFrame) || adType == 9.
        // For example, adType 2 gives 383, adType 4 with isFrame true gives 447, adType 4 with
        // isFrame false stays at 511, and adType 9 gives 447 whatever isFrame is.
        if (adType == 2) {
            isTemplate = 383;
        } else if (adType == 4 && isFrame || adType == 9) {
            isTemplate = 447;
        }
        orientation = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 65), json, 0);
        // The computed value is only a fallback. A sizeType key present in json always wins over
        // the adType-based default.
        sizeType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 207), json, isTemplate);

        // Orientation 1 reads a different pair of keys with defaults 15 and 10. Any other value,
        // including the default 0, uses defaults 30 and 12. So an absent orientation with absent
        // keys gives refreshInterval 30 and refreshLimit 12.
        if (orientation == 1) {
            refreshInterval = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 127), json, 15);
            refreshLimit = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 164), json, 10);
        } else {
            refreshInterval = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 35), json, 30);
            refreshLimit = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 219), json, 12);
        }
        retryCount = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 7), json, 3);
        appId = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 204), json);
        // Read as a long with default 1800. Unlike most fields here, it is not an int.
        cacheDuration = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 191), json, 1800L);
        delayMs = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 104), json, 0);
        fallbackType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 72), json, 0);
        sceneType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 54), json, 0);
        JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 198), json, 200);
        rewardFlag = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 90), json, 0);
        // Becomes true when the key is absent, because the default is 1. It is true only for the
        // exact value 1: a value of 2 or 0 gives false.
        autoClose = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 239), json, 1) == 1;
        skipFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 11), json, 0);
        gapTime = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 78), json, 0);
        rotation = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 126), json, 1);
        scaleType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 71), json, 0);
        extraType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 67), json, 0);
        maxShow = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 64), json, 5);
        JSONObject ext = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 60), json);
        // extraInfo stays null when the nested object is missing. getExtraInfo returns that null
        // to callers.
        if (ext != null) {
            extraInfo = new ErrorInfo(ext);
        }
        JSONArray item = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 117), json);
        if (item != null && item.length() > 0) {
            // itemList stays null when the array is absent or empty. When present, the list is
            // presized to the array length.
            itemList = new ArrayList<>(item.length());
            for (int i = 0; i < item.length(); i++) {
                try {
                    JSONObject info = item.getJSONObject(i);
                    if (info != null) {
                        itemList.add(new AdUrlInfo(info));
                    }
                } catch (JSONException e) {
                    // A bad element is logged with its exception and then skipped. Later elements
                    // are still parsed.
                    LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[]{}, 230), "", e);
                }
            }
        }
        int type = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 37), json, 0);
        // groupId takes the value read into the local variable. The field named type is not
        // assigned here.
        groupId = type;
        groupType = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 164), json, 0);
        JSONObject nativeObject = JsonParserUtil.getObject(ByteXorDecoder.decode(new byte[]{}, 173), json);
        if (nativeObject != null) {
            nativeConfig = new AdLayout(nativeObject);
        }
        JSONArray strategy = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 243), json);
        // Only elements that are JSON objects and contain the nested layout object produce
        // entries. Others are skipped without logging, so the map can have fewer entries than the
        // array has elements.
        if (strategy != null && strategy.length() > 0) {
            strategyMap = new HashMap<>();
            for (int i = 0; i < strategy.length(); i++) {
                JSONObject object = strategy.optJSONObject(i);
                if (object != null) {
                    int position = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 12), object);
                    JSONObject conJson = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 31), object);
                    if (conJson != null) {
                        AdLayout imagePosition = new AdLayout(conJson);
                        strategyMap.put(position, imagePosition);
                    }
                }
            }
        }
        // True only when the stored value is exactly 1. The default 0 gives false.
        requestFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 22), json, 0) == 1;
        String extraParamStr = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 167), json);
        if (!TextUtils.isEmpty(extraParamStr)) {
            // Parsed only when the string is non-empty. A missing key or an empty string leaves
            // extraParams null.
            extraParams = JsonUtil.parseToMap(extraParamStr, 10);
        }
        String extraResponseStr = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 220), json);
        if (!TextUtils.isEmpty(extraResponseStr)) {
            extraResponse = JsonUtil.parseToMap(extraResponseStr, 10);
        }
        // This makes getExtraResponse return a usable map even when the key is missing or the
        // string fails to parse to a map.
        if (extraResponse == null) {
            extraResponse = new HashMap<>();
        }

        long serTime = JsonParserUtil.getLong(ByteXorDecoder.decode(new byte[]{}, 38), json, -1L);
        // The server time is forwarded on every construction. When the key is absent,
        // ConfigManager receives -1.
        ConfigManager.getInstance().setServerTime(serTime);
        ttl = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 161), json, 0);
        // Defaults to true when absent, since the default is 1, and is true only for the exact
        // value 1.
        sourceFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 26), json, 1) == 1;
        skipOnTouch = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 25), json, 0);
        preloadFlag = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 27), json, 0);
        JSONObject share = JsonParserUtil.getObject(ByteStringDecoder.decode(new byte[]{}, 249), json);
        if (share != null) {
            videoConfig = new ShareInfo(share);
        }
        playMode = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 29), json, 1);
        JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 106), json, -1);
        // playMode keeps the value from this read, defaulting to 1. That makes isPlayModeOn true
        // when the key is absent.
        playMode = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 170), json, 1);
        pointMap = new HashMap<>();
        JSONArray array = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 223), json);
        if (array != null) {
            int len = array.length();
            // len is read once before the loop. Elements that throw JSONException are skipped
            // without logging.
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        ColorScheme ColorScheme = new ColorScheme(obj);
                        pointMap.put(ColorScheme.getType(), ColorScheme);
                    }
                } catch (JSONException ignored) {

                }
            }
        }
        title = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 44), json);
        description = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 116), json);
        adLevel = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 38), json, 0);
        landingUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 170), json);
        codeType = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 252), json, 0);
        // Runs on every construction. It uses the SdkManager context and whatever title and
        // description were just read, which may be null when their keys are absent.
        FileCacheUtil.saveCache(SdkManager.getInstance().getContext(), title, description, null);
        // Unlike the other fields, this value is read from the nested object fetched earlier into
        // ext, not from the top-level json.
        reportEnabled = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 8), ext, 0);
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getAdLevel() {
        return adLevel;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getPageType() {
        return pageType;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Returns the live map built in the constructor. It is never null, but it may be empty.
     */
    public HashMap<Integer, ColorScheme> getPointMap() {
        return pointMap;
    }


    public int getRewardFlag() {
        return rewardFlag;
    }

    /**
     * Never returns null. It returns the stored value only when extraParams exists and the entry
     * is a String. A missing map, a missing entry or a non-String value (such as a number) all
     * give the empty string.
     */
    public String getExtraString() {
        if (extraParams != null) {
            Object object = extraParams.get(ByteXorDecoder.decode(new byte[]{}, 120));
            if (object != null && object instanceof String) {
                return (String) object;
            }
        }
        return "";
    }

    public int getTtl() {
        return ttl;
    }

    public String getAppId() {
        return this.appId;
    }


    public int getGroupId() {
        return groupId;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getFallbackType() {
        return fallbackType;
    }

    public AdLayout getNativeConfig() {
        return nativeConfig;
    }

    /**
     * Pushes one parsed delay into the ConfigManager singleton. Event 9 sends clickDelay, which
     * defaults to 0. Event 5 sends exposureDelay, which defaults to 180. Any other event type does
     * nothing.
     */
    public void handleEvent(int eventType) {
        if (eventType == 9) {
            ConfigManager.getInstance().setClickDelay(clickDelay);
        } else if (eventType == 5) {
            ConfigManager.getInstance().setExposureDelay(exposureDelay);
        }
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public int getPriority() {
        return priority;
    }

    public int getIntervalMs() {
        return intervalMs;
    }

    public int getCloseMode() {
        return closeMode;
    }

    public String getDescription() {
        return description;
    }

    public int getFillMode() {
        return fillMode;
    }

    /**
     * Never null after construction, because the constructor always creates this list. It usually
     * holds at least the fallback material.
     */
    public List<AdMaterial> getPositionList() {
        return positionList;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public int getSizeType() {
        return sizeType;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * May be null when the source array was absent or empty, so callers need a null check.
     */
    public List<AdUrlInfo> getItemList() {
        return itemList;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getPreloadFlag() {
        return preloadFlag;
    }

    /**
     * Compares against exactly 1. A clickType of 0, the default, makes both this check and
     * isClickTypeTwo false.
     */
    public boolean isClickTypeOne() {
        return clickType == 1;
    }

    /**
     * Guaranteed non-null by the constructor. The same map object is returned on each call.
     */
    public Map<String, Object> getExtraResponse() {
        return extraResponse;
    }

    public boolean isClickTypeTwo() {
        return clickType == 2;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    /**
     * True only for the exact value 1. The default 0 gives false.
     */
    public boolean isSkipFlag() {
        return skipFlag == 1;
    }

    /**
     * Also true only for the exact value 1. An absent key gives 0 and therefore false.
     */
    public boolean isSkipEnabled() {
        return skipEnabled == 1;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getGapTime() {
        return gapTime;
    }

    /**
     * True for the default 0, so a config without the key counts as having no interaction type.
     */
    public boolean isInteractionNone() {
        return interactionType == 0;
    }

    public int getBannerMode() {
        return bannerMode;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public int getRefreshLimit() {
        return refreshLimit;
    }

    public int getFlowType() {
        return flowType;
    }

    public boolean isSourceFlag() {
        return sourceFlag;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getOrientation() {
        return orientation;
    }

    public ShareInfo getVideoConfig() {
        return videoConfig;
    }

    /**
     * Reflects the value read from the nested object, with the default 0 meaning false.
     */
    public boolean isReportEnabled() {
        return reportEnabled == 1;
    }

    /**
     * May be null when the strategy array was absent or empty, unlike pointMap, which always
     * exists.
     */
    public HashMap<Integer, AdLayout> getStrategyMap() {
        return strategyMap;
    }

    public boolean isRequestFlag() {
        return requestFlag;
    }

    public int getBidType() {
        return bidType;
    }

    public ErrorInfo getExtraInfo() {
        return extraInfo;
    }

    public int getSkipOnTouch() {
        return skipOnTouch;
    }

    public int getMaxShow() {
        return maxShow;
    }

    /**
     * Returns true for the default playMode of 1.
     */
    public boolean isPlayModeOn() {
        return playMode == 1;
    }


    public int getSourceType() {
        return sourceType;
    }

    public int getRotation() {
        return rotation;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public int getExtraType() {
        return extraType;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getType() {
        return type;
    }

    public int getAdType() {
        return adType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public int getPdsType() {
        return pdsType;
    }

    public AdTypeInfo getAppTypeInfo() {
        return appTypeInfo;
    }

    public AdTypeInfo getPlacement() {
        return placement;
    }

    public AdTypeInfo getPlatformInfo() {
        return platformInfo;
    }

    public AdTypeInfo getStyleConfig() {
        return styleConfig;
    }

    public AdTypeInfo getTargeting() {
        return targeting;
    }

    /**
     * Delegates to getPositionList, so it returns the same non-null list object rather than a
     * copy.
     */
    public List<AdMaterial> getMaterials() {
        return getPositionList();
    }

    /**
     * Delegates to getPointMap and returns the same always-present map instance.
     */
    public HashMap<Integer, ColorScheme> getColorSchemes() {
        return getPointMap();
    }

    public int getButtonText() {
        return buttonText;
    }

    public int getStartTime() {
        return startTime;
    }

    public boolean isVideoType() {
        return videoType;
    }
}
