package com.vivo.mobilead.manager;

/** Tracks whether the host app is in the foreground, as the activity monitor reports it. */
public class ManagerService {
    private static final ManagerService INSTANCE = new ManagerService();

    private volatile boolean foreground;
    private volatile boolean autoInstall;

    public static ManagerService getInstance() {
        return INSTANCE;
    }

    public void onAppResumed() {
        foreground = true;
    }

    public void onAppPaused() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }
}
