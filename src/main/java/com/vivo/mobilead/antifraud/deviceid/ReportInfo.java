/*
 * A mutable error report filled through setters; getContent exposes only the stack trace. The
 * other fields have no getters, so only code that reads fields by reflection can see them.
 */
package com.vivo.mobilead.antifraud.deviceid;

/** An anti-fraud error report: the app, the device and the stack trace. */
public class ReportInfo {
    private String appName;
    private String appPackage;
    private String sdkType;
    private String osVersion;
    private String deviceModel;
    private String appId;
    private String appKey;
    private String hashValue;
    private String dirFileValue;
    private String firstAvailable;
    private String stackTrace;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setDirFileValue(String dirFileValue) {
        this.dirFileValue = dirFileValue;
    }

    public void setFirstAvailable(String firstAvailable) {
        this.firstAvailable = firstAvailable;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Returns the stack trace alone; the app and device fields are not part of this string.
     */
    public String getContent() {
        return stackTrace;
    }
}
