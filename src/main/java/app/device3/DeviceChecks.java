package app.device3;

import android.app.Application;

// Checks the device once the app is created: emulator, debuggable build, hook framework, rooted files
public final class DeviceChecks {
    private static final DeviceChecks instance = new DeviceChecks();
    public boolean flagged;

    public static DeviceChecks getInstance() {
        return instance;
    }

    public void startMonitoring(Application application2) {
        flagged = app.guard.checks.DeviceChecks.checkEmulator() || app.guard.checks.DeviceChecks.checkDebuggable(application2)
                || app.guard.checks.DeviceChecks.checkFramework() || app.guard.checks.DeviceChecks.checkSuspiciousState();
    }
}
