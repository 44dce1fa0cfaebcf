/*
 * Stores device identifiers and network facts as plain getter and setter pairs, with no checks and
 * no locking, so callers that share one instance across threads must order their own writes. Every
 * string field stays null until its setter runs.
 */
package com.vivo.mobilead.model;

// The device identifiers fetched so far.
public class DeviceInfoModel {
    private String systemSetting;
    private String carrierName;
    private String imei;
    private String location;
    private String macAddress;
    private String simOperator;
    private String oaid;
    /**
     * Starts at -1 rather than 0, so a value that was never set can be told apart from a stored 0.
     */
    private int networkStatus = -1;
    private String userAgent;
    private String uniqueId;

    public String getSystemSetting() {
        return systemSetting;
    }

    public void setSystemSetting(String systemSetting) {
        this.systemSetting = systemSetting;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Setters store whatever they are given, null or empty included, and replace the earlier
     * value.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
