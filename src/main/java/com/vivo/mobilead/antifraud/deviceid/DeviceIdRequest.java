package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/** Gets the device id for a caller off the main thread; a forced request also asks the server again. */
public class DeviceIdRequest implements Runnable {
    private final DeviceIdManager manager;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequest(DeviceIdManager manager, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (force) {
            manager.startTask();
        }
        if (callback != null) {
            callback.onResult(manager.getDeviceId());
        }
    }
}
