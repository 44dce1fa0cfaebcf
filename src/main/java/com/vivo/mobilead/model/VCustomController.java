package com.vivo.mobilead.model;

// The host app's say over which device identifiers the SDK may use; it overrides what it decides.
public abstract class VCustomController {

    public boolean isCanUseMac() {
        return true;
    }

    public boolean isCanUseImsi() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseIp() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseApplist() {
        return true;
    }

    public boolean isCanPersonalRecommend() {
        return true;
    }

    // The location the host app hands in itself, if any.
    public VLocation getLocation() {
        return null;
    }

    // The IMEI the host app hands in itself, if any.
    public String getImei() {
        return "";
    }
}
