/*
 * Returns true only when the version string from EncodedStringDecoder.getSdkVersion exactly equals
 * a value decoded by ByteXorDecoder, with case-sensitive comparison.
 */
package com.vivo.mobilead.util.sdkcheck;

import thirdparty.sdk.core.common.version.provider.EncodedStringDecoder;
import app.codec.ByteXorDecoder;

public class SdkKeyChecker {
    public static boolean isSdkKeyValid() {
        String expected = EncodedStringDecoder.getSdkVersion();
        String actual = ByteXorDecoder.decode(new byte[]{}, 73);
        return actual.equals(expected);
    }
}
