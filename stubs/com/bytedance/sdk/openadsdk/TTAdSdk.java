// Stand-in for the Pangle ad SDK's entry class (a vendor AAR, not on Maven Central): the ad SDK only reads
// its version to check it mediates the version it was built for.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final AdManager AD_MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    public static class AdManager {
        public String getSDKVersion() {
            return "0-stand-in";
        }
    }
}
