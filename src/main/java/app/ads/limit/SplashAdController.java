package app.ads.limit;

import app.ads.bridge.AdManager;

/** Starts the ad layer once the config allows ads. */
public class SplashAdController {

    public static String logTag = "SplashAdController";

    private boolean started;

    public void initAds() {
        if (!started) {
            started = true;
            AdManager.sharedInstance().init();
        }
    }
}
