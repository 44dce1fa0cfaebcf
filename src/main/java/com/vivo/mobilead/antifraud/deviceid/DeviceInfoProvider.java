package com.vivo.mobilead.antifraud.deviceid;

/** Gives the device fingerprint a device id request sends. */
public interface DeviceInfoProvider {
    String getDeviceInfo();
}
