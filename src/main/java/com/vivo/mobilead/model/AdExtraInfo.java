package com.vivo.mobilead.model;

// What the SDK knows about one showing of an ad beyond the ad itself, for the click routing and the reports.
public class AdExtraInfo {
    // the click: where it came from and how its result is reported
    public String positionId;
    public int channel;
    public int resultCode;
    public int count;
    public BackUrlInfo backUrlInfo;
    public String traceId;
    public int adStyle;
    public int defaultResult;
    public int clickType;
    public String reportCode;
    public int callType;
    public int requestCode;
    public boolean forceOpen;
    public boolean mute;
    public String channelCode;
    public String adSlotId;
    public int status;

    // the material shown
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

    // the ad's display state
    public int sourceType;
    public int adMode;
    public int pageType;
    public boolean isNativeAd;
    public int subType;
    public int sdkVersion;
    public String sourceUrl;

    // the video
    public String platform;
    public int rank;
    public int width;
    public int height;
    public int duration;
    public int flag;

    // the native ad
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
    public String type;

    public AdExtraInfo setStatus(int status) {
        this.status = status;
        return this;
    }
}
