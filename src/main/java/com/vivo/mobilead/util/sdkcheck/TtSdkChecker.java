/*
 * Returns true only when the SDK version reported by the TTAdSdk ad manager exactly equals a
 * string decoded by ByteStringDecoder.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.codec.ByteStringDecoder;

public class TtSdkChecker {
    public static boolean isTtSdkVersionMatch() {
        String expected = TTAdSdk.getAdManager().getSDKVersion();
        String actual = ByteStringDecoder.decode(new byte[]{}, 242);
        return actual.equals(expected);
    }
}
