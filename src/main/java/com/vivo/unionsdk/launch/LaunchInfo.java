package com.vivo.unionsdk.launch;

/** The parameters the game was launched with, handed to the store app once and then cleared. */
public class LaunchInfo {
    private static final LaunchInfo sInstance = new LaunchInfo();
    private String launchParams = "";

    public static LaunchInfo getInstance() {
        return sInstance;
    }

    public String getLaunchParams() {
        return launchParams;
    }

    public void reset() {
        launchParams = "";
    }
}
