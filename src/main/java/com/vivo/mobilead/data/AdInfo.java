/*
 * Mutable record for one ad: source URL and token set at construction, display fields, state flags
 * and report identifiers filled by setters. The short constructor stamps the current time with
 * adType 1, status 0 and deadline -1. The full constructor takes every one of these values
 * explicitly. getCode derives a short code from the source URL and keeps it in the code field, so
 * later calls return the last value it found. The static fillTemplate substitutes map values into
 * a URL through ReportManager.replaceParam and logs the result.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtils;

import java.util.Iterator;
import java.util.Map;

import app.util.LogUtil;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.interaction.AdInteraction;

public class AdInfo {
    private String link;
    private String message;
    private String extra;
    private String iconUrl;
    private String content;
    private String title;
    private int adType;
    private int width;

    /**
     * Stays 0 until setIndex is called.
     */
    private int index;

    private int height = 0;
    /**
     * Written only by getCode, so it stays null until a source URL containing the marker has been
     * seen.
     */
    private String code;

    /**
     * Starts true and changes only through setValid.
     */
    private boolean valid = true;

    private AdInteraction model;

    private int status;

    private String sourceUrl;
    private long createTime;
    private String token;
    /**
     * The short constructor sets -1; setDeadline overwrites it.
     */
    private long deadline;
    // the ids the report is about
    private String appId;
    private String requestId;
    private String positionId;
    private String traceId;
    private String source;
    private String adUnitId;
    private String packageName;
    private String dspId;
    private String instant;
    private String pageType;
    private int reportType;

    /**
     * The creation time is taken here, at construction, not when the ad is used.
     */
    public AdInfo(String url, String token) {
        this.sourceUrl = url;
        this.token = token;
        this.createTime = System.currentTimeMillis();
        this.adType = 1;
        this.status = 0;
        this.deadline = -1;
    }

    /**
     * Every value is stored as given, with no range checks.
     */
    public AdInfo(String url, String token, long createTime, int adType, int status, long deadline) {
        this.sourceUrl = url;
        this.token = token;
        this.createTime = createTime;
        this.adType = adType;
        this.status = status;
        this.deadline = deadline;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    // Extracts up to three characters following the marker in the source URL
    public String getCode() {
        if (!TextUtils.isEmpty(sourceUrl) &&
                sourceUrl.contains(ByteXorDecoder.decode(new byte[]{}, 118))) {
            // start is the match index plus 6, so if this second string is absent, indexOf returns
            // -1 and start becomes 5.
            int start = sourceUrl.indexOf(ByteXorDecoder.decode(new byte[]{}, 162)) + 6;
            int end = start + 3;
            // The branch keeps the substring inside the URL. With length 9 and start 6, end is 9 >
            // 8, so substring(6) is taken. With length 10, substring(6, 9) is taken. Both give
            // three characters. A start beyond the length throws.
            if (end > sourceUrl.length() - 1) {
                code = sourceUrl.substring(start);
            } else {
                code = sourceUrl.substring(start, end);
            }
            LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 248), ByteStringDecoder.decode(new byte[]{}, 131) + code);
        }
        // When the URL is empty or lacks the marker, the previously cached code is returned, which
        // may be null.
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public int getAdType() {
        return adType;
    }

    public AdInteraction getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getMessage() {
        // Callers never get null here; a null or empty message comes back as "".
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        return message;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        // Joins the fields between decoded labels; the token is included in the output.
        return ByteXorDecoder.decode(new byte[]{}, 219) + deadline + ByteXorDecoder.decode(new byte[]{}, 152) + sourceUrl + ByteXorDecoder.decode(new byte[]{}, 20) + createTime + ByteStringDecoder.decode(new byte[]{}, 71) + adType + ByteXorDecoder.decode(new byte[]{}, 107) + status + ByteXorDecoder.decode(new byte[]{}, 114) + token + ByteXorDecoder.decode(new byte[]{}, 116) + title + ByteXorDecoder.decode(new byte[]{}, 193) + content + ByteXorDecoder.decode(new byte[]{}, 104) + iconUrl + ByteStringDecoder.decode(new byte[]{}, 27) + width + ByteStringDecoder.decode(new byte[]{}, 229) + height + ByteXorDecoder.decode(new byte[]{}, 91) + code + ByteXorDecoder.decode(new byte[]{}, 162) + message + ByteXorDecoder.decode(new byte[]{}, 248);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setModel(AdInteraction model) {
        this.model = model;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getToken() {
        return token;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public static String fillTemplate(String url, Map<String, String> params) {
        // A null map returns the URL unchanged.
        if (params == null) {
            return url;
        }
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String value = params.get(key);
            // Entries with a null or empty value are skipped, so their placeholders stay in the
            // URL.
            if (!TextUtils.isEmpty(value)) {
                // url is reassigned on each pass, so replacements build on each other in the map's
                // iteration order.
                url = ReportManager.replaceParam(url, key, value);
            }
        }
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 106) + url);
        return url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public void setInstant(String instant) {
        this.instant = instant;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
