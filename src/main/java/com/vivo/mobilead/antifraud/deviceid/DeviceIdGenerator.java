package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.codec.BytesEncoder;
import com.vivo.mobilead.antifraud.device.DeviceInfo;
import com.vivo.mobilead.antifraud.device.ProcessInfo;

/**
 * Makes the local device fingerprint: the hash of the device's facts (storage, process, build, and the
 * ids the collector stored), kept once made.
 */
public class DeviceIdGenerator {
    private static final DeviceIdGenerator INSTANCE = new DeviceIdGenerator();

    private volatile String cachedDeviceId;

    public static DeviceIdGenerator getInstance() {
        return INSTANCE;
    }

    /** {@code flags}: bit 0 test mode. */
    public synchronized String generate(int flags) {
        DeviceInfoHolder holder = new DeviceInfoHolder();
        DeviceInfo.fillStorageInfo(holder);
        ProcessInfo.reportProcessInfo(holder);
        holder.setFirstAvailable(DeviceIdCollector.getInstance().getFirstAvailable());
        String facts = BytesEncoder.serialize(holder).toString() + Build.FINGERPRINT + Build.MODEL + (flags & 1);
        cachedDeviceId = BytesEncoder.hashString(facts);
        return cachedDeviceId;
    }

    public String getCachedDeviceId() {
        return cachedDeviceId;
    }
}
