// Stand-in for the Kuaishou ad SDK's entry class (a vendor AAR, not on Maven Central): the ad SDK only reads
// its version to check it mediates the version it was built for.
package com.kwad.sdk.api;

public class KsAdSDK {

    public static String getSDKVersion() {
        return "0-stand-in";
    }
}
