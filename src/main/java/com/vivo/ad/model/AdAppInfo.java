/*
 * Builds the details of an app-download ad from a JSON object. The superclass constructor reads
 * its own part of the same object first. This constructor then reads each field by key through
 * JsonParserUtil, passing explicit defaults for the numeric fields that need one, and collects a
 * list of permissions. After that the object is only read, through plain getters, two boolean
 * views over int flags and a toString for logging. The class declares no setters, so its fields
 * are fixed once construction ends.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read-only ad model; each field is written only in the constructor.
 */
public class AdAppInfo extends AdDetail {
    private String bannerUrl;
    private int status = 0;
    private float score;
    private String title2;
    private long fileSize;
    private String iconUrl2;
    private String description2;
    private String packageName;
    private String downloadUrl;
    private String trackUrl;
    private int enabled;
    private int minLevel;
    private List<Permission> permissions;
    private String landingUrl;
    private String signature;
    private String sourceUrl;
    private String category;
    private String videoUrl;
    /**
     * The -1 here matches the default passed when the constructor reads the key, so a JSON without
     * it still yields -1.
     */
    private int priority = -1;
    private int type2;
    private int versionCode;
    private int forced;
    private String sourceId;
    private String cacheKey;
    private String videoName;

    /**
     * adVideoTemplate is used only to pick the fallback for minLevel; every other field depends on
     * adJson alone.
     */
    public AdAppInfo(JSONObject adJson, int adVideoTemplate) {
        // Java requires the superclass call first; it parses the fields that getAppName and
        // getPlainDescription later return.
        super(adJson);
        this.title2 = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 227), adJson);
        this.fileSize = JsonParserUtil.getLong(ByteStringDecoder.decode(new byte[]{}, 174), adJson);
        this.versionCode = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 139), adJson);
        this.packageName = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 127), adJson);
        this.iconUrl2 = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 74), adJson);
        // Read but not stored; the same key is stored in videoUrl below
        JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 95), adJson);
        this.downloadUrl = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 141), adJson);
        // For example, a template value of 2 gives a fallback of 127, while 0, 1 or any other
        // value gives 511.
        int defaultMinLevel = adVideoTemplate == 2 ? 127 : 511;
        // A value present in the JSON always wins; the template-based fallback is passed only as
        // the default.
        this.minLevel = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 45), adJson, defaultMinLevel);
        this.score = JsonParserUtil.getFloat(ByteStringDecoder.decode(new byte[]{}, 197), adJson, 0.0f);
        this.category = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 30), adJson);
        this.type2 = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 183), adJson);
        this.description2 = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 203), adJson);
        this.priority = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 115), adJson, -1);
        this.status = JsonParserUtil.getInt(ByteXorDecoder.decode(new byte[]{}, 209), adJson, 0);
        this.enabled = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 174), adJson, 0);
        this.sourceUrl = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 186), adJson);
        this.signature = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 43), adJson);
        this.bannerUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 48), adJson);
        this.videoUrl = JsonParserUtil.getString(ByteXorDecoder.decode(new byte[]{}, 95), adJson);
        this.landingUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 141), adJson);
        this.trackUrl = JsonParserUtil.getString(ByteStringDecoder.decode(new byte[]{}, 169), adJson);
        // Created before the array is read, so the list is never null, only empty when the key is
        // absent.
        this.permissions = new ArrayList();
        JSONArray pss = JsonParserUtil.getJSONArray(ByteXorDecoder.decode(new byte[]{}, 83), adJson);
        if (pss != null) {
            for (int i = 0; i < pss.length(); i++) {
                try {
                    // Each element is wrapped on its own, so one malformed entry is dropped and
                    // the loop goes on. With three entries where the middle one throws, the list
                    // ends with two.
                    this.permissions.add(new Permission(pss.getJSONObject(i)));
                } catch (Exception e) {
                }
            }
        }
        this.forced = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 67), adJson, 0);
    }

    /**
     * The override returns landingUrl, not the superclass title; code that needs the superclass
     * value must call getAppName.
     */
    @Override
    public String getTitle() {
        return this.landingUrl;
    }

    public String getDescription() {
        return this.description2;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getBannerUrl() {
        return this.bannerUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getMinLevel() {
        return this.minLevel;
    }

    public String getCategory() {
        return this.category;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getIconUrl2() {
        return this.iconUrl2;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this object's
     * permissions.
     */
    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public float getScore() {
        return this.score;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public String toString() {
        // Joins label strings with a subset of the fields plus the superclass's plain description,
        // for logs; packageName and the URL fields other than iconUrl2 and downloadUrl are left
        // out.
        return ByteStringDecoder.decode(new byte[]{}, 24) + this.title2 + '\'' + ByteStringDecoder.decode(new byte[]{}, 57) + this.fileSize + ByteXorDecoder.decode(new byte[]{}, 67) + this.versionCode + ByteXorDecoder.decode(new byte[]{}, 239) + this.iconUrl2 + '\'' + ByteXorDecoder.decode(new byte[]{}, 153) + this.downloadUrl + '\'' + ByteStringDecoder.decode(new byte[]{}, 39) + this.minLevel + ByteXorDecoder.decode(new byte[]{}, 243) + this.score + ByteXorDecoder.decode(new byte[]{}, 183) + this.category + ByteStringDecoder.decode(new byte[]{}, 242) + this.type2 + ByteStringDecoder.decode(new byte[]{}, 103) + this.description2 + ByteStringDecoder.decode(new byte[]{}, 97) + this.status + ByteStringDecoder.decode(new byte[]{}, 220) + getPlainDescription() + '}';
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getTrackUrl() {
        return this.trackUrl;
    }

    public boolean isEnabled() {
        // Any non-zero value counts, so 1, 2 or -1 all give true; only the default 0 gives false.
        return this.enabled != 0;
    }

    public boolean isForced() {
        // Unlike isEnabled, only exactly 1 counts: a stored 2 gives false.
        return this.forced == 1;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Reaches the superclass title directly, since getTitle in this class is overridden to return
     * landingUrl.
     */
    public String getAppName() {
        return super.getTitle();
    }

    /**
     * Returns the same field as getPackageName.
     */
    public String getPackageId() {
        return packageName;
    }
}
