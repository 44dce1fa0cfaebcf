package app.ads.limit;

import app.ads.bridge.AdManager;

/** Starts the ad layer once the config allows ads. */
public class SplashAdController {

    public static String logTag = "SplashAdController";

    public void initAds() {
        AdManager.sharedInstance().init();
    }
}
