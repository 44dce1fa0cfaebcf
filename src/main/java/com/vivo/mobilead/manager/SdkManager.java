package com.vivo.mobilead.manager;

import android.content.Context;

// The ad SDK's core: the app context it runs in and the consent settings it runs under.
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private final Config config = new Config();
    private Context context;
    private int initState;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.initState = 1;
    }

    public Context getContext() {
        return context;
    }

    public int getInitState() {
        return initState;
    }

    public Config getConfig() {
        return config;
    }

    // Whether the user agreed that the SDK reads device identifiers.
    public boolean isDeviceInfoAllowed() {
        return ConfigManager.getInstance().getInt("device_info_allowed", 1) == 1;
    }

    // 1: the restricted mode (e.g. a minor or a personalised-ads opt-out).
    public int getRestrictionMode() {
        return ConfigManager.getInstance().getInt("restriction_mode", 0);
    }

    // Which other ad networks the server lets the SDK mediate.
    public static class Config {
        private boolean gdt;
        private boolean ks;
        private boolean tt;
        private boolean third;

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isTt() {
            return tt;
        }

        public boolean isThird() {
            return third;
        }
    }
}
