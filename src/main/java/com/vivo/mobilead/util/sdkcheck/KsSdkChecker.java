/*
 * Compares the SDK version string reported by KsAdSDK with a decoded constant and returns true
 * only on exact, case-sensitive equality.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.codec.ByteXorDecoder;

public class KsSdkChecker {
    public static boolean isKsSdkVersionMatch() {
        String expected = KsAdSDK.getSDKVersion();
        String actual = ByteXorDecoder.decode(new byte[]{}, 34);
        return actual.equals(expected);
    }
}
