/*
 * Carries the details of one ad click or event through the SDK as a mutable record: touch
 * coordinates, gesture measures, click flags, ids and material facts. Callers build it with
 * create() and chained setters, each of which stores its value and returns the same object. The
 * fields are public, so code may also read or write them directly, and many of them have no setter
 * at all. No setter checks or converts its value, and untouched fields keep the Java defaults of
 * 0, false or null.
 */
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.interaction.AdInteractionListener;

/** Where and how an ad was clicked: touch points, area, trigger and the page it came from. */
public class AdExtraInfo {
    /**
     * The raw pair and the plain pair are stored exactly as create() or the setters receive them;
     * nothing here derives one pair from the other.
     */
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    /**
     * The touch, down and up coordinates each have their own setters and are independent of
     * rawX/rawY and x/y.
     */
    public int touchX;
    public int touchY;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int area;
    public int adType;
    public int clickResult;
    public int clickScene;
    public int clickArea;
    public int clickType;
    public int buttonType;
    public int index;
    public int scene;
    public int sourceType;
    public int triggerType;
    public int type;
    /**
     * Gesture measures are kept as doubles; no unit or range is enforced here.
     */
    public double distance;
    public double speed;
    public double distanceX;
    public double distanceY;
    public double ratio;
    /**
     * realClick is the only flag that create() fills; the others stay false until their setters
     * run.
     */
    public boolean handlerJump;
    public boolean realClick;
    public boolean wiseClick;
    public boolean autoDownload;
    public boolean autoOpen;
    public boolean directDownload;
    public String requestId;
    public String pageType;
    public String sourceAppend;
    public String adId;
    /**
     * These references are held strongly for as long as this object lives, sourceView included.
     */
    public BackUrlInfo backUrlInfo;
    public View sourceView;
    /**
     * source, interaction and trigger take AdInteractionListener constants, whose ids run from 1
     * for CLICK to 4 for WEB_DOWNLOAD.
     */
    public AdInteractionListener source;
    public AdInteractionListener interaction;
    public AdInteractionListener trigger;
    public int jumpType;
    // for the click routing and the reports
    public String positionId;
    /**
     * From here on, every field except status has no setter and is filled by direct assignment.
     */
    public int channel;
    public int resultCode;
    public int count;
    public String traceId;
    public int adStyle;
    public int defaultResult;
    public String reportCode;
    public int callType;
    public int requestCode;
    public boolean forceOpen;
    public boolean mute;
    public String channelCode;
    public String adSlotId;
    public int status;
    public String materialVersion;
    public String materialAppName;
    public int materialType;
    public String dspName;
    public String materialTitle;
    public boolean hasShield;
    public int effectiveAd;
    public int hasVc;
    public String invalidMessage;
    public String dspToken;
    public int adMode;
    public boolean isNativeAd;
    public int subType;
    public int sdkVersion;
    public String sourceUrl;
    public String platform;
    public int rank;
    public int width;
    public int height;
    public int duration;
    public int flag;
    public String realPosId;
    public int adSourceType;
    public int bigImageAd;
    public int threePicAd;
    public int rankSdk;
    public int rank2Sdk;
    public int templateType;
    public int adSdkType;
    public String label;
    public int nativeAdStyle;

    /**
     * Example: create(100, 200, 10, 20, true, AdInteractionListener.CLICK) gives rawX 100, rawY
     * 200, x 10, y 20, realClick true and source CLICK, with every other field at its default.
     */
    public static AdExtraInfo create(int rawX, int rawY, int x, int y, boolean realClick, AdInteractionListener source) {
        return new AdExtraInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setRealClick(realClick).setSource(source);
    }

    /**
     * Each setter returns this, so calls chain: create(...).setClickArea(2).setRequestId(id) ends
     * with the same object that create made.
     */
    public AdExtraInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdExtraInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdExtraInfo setX(int x) {
        this.x = x;
        return this;
    }

    public AdExtraInfo setY(int y) {
        this.y = y;
        return this;
    }

    public AdExtraInfo setTouchX(int touchX) {
        this.touchX = touchX;
        return this;
    }

    public AdExtraInfo setTouchY(int touchY) {
        this.touchY = touchY;
        return this;
    }

    public AdExtraInfo setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public AdExtraInfo setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public AdExtraInfo setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public AdExtraInfo setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public AdExtraInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdExtraInfo setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public AdExtraInfo setClickResult(int clickResult) {
        this.clickResult = clickResult;
        return this;
    }

    public AdExtraInfo setTrigger(AdInteractionListener trigger) {
        this.trigger = trigger;
        return this;
    }

    public AdExtraInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public AdExtraInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public AdExtraInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    public AdExtraInfo setInteraction(AdInteractionListener interaction) {
        this.interaction = interaction;
        return this;
    }

    public AdExtraInfo setSource(AdInteractionListener source) {
        this.source = source;
        return this;
    }

    public AdExtraInfo setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public AdExtraInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public AdExtraInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public AdExtraInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public AdExtraInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public AdExtraInfo setType(int type) {
        this.type = type;
        return this;
    }

    public AdExtraInfo setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public AdExtraInfo setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public AdExtraInfo setDistanceX(double distanceX) {
        this.distanceX = distanceX;
        return this;
    }

    public AdExtraInfo setDistanceY(double distanceY) {
        this.distanceY = distanceY;
        return this;
    }

    public AdExtraInfo setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public AdExtraInfo setHandlerJump(boolean handlerJump) {
        this.handlerJump = handlerJump;
        return this;
    }

    public AdExtraInfo setRealClick(boolean realClick) {
        this.realClick = realClick;
        return this;
    }

    public AdExtraInfo setWiseClick(boolean wiseClick) {
        this.wiseClick = wiseClick;
        return this;
    }

    public AdExtraInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public AdExtraInfo setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public AdExtraInfo setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public AdExtraInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdExtraInfo setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public AdExtraInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdExtraInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdExtraInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    public AdExtraInfo setSourceView(View sourceView) {
        this.sourceView = sourceView;
        return this;
    }

    /**
     * The with* methods are aliases: withType(3) does exactly what setType(3) does and returns the
     * same object.
     */
    public AdExtraInfo withType(int type) {
        return setType(type);
    }

    public AdExtraInfo withRatio(double ratio) {
        return setRatio(ratio);
    }

    /**
     * withView stores into sourceView, the same field that setSourceView writes.
     */
    public AdExtraInfo withView(View view) {
        return setSourceView(view);
    }

    /**
     * This is the only setter for the fields in the lower block, and it chains like the rest.
     */
    public AdExtraInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
