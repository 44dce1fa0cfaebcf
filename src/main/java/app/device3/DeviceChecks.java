package app.device3;

import android.app.Application;

import app.util.LogUtil;

// Watches the device from the app's start
public final class DeviceChecks {
    private static final DeviceChecks instance = new DeviceChecks();
    public Application application;

    public static DeviceChecks getInstance() {
        return instance;
    }

    public void startMonitoring(Application app) {
        application = app;
        LogUtil.logDebug("DeviceChecks", "monitoring " + app.getPackageName());
    }
}
