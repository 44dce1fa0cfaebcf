// Stand-in for the renamed version class of the Tencent ad SDK (a vendor AAR, not on Maven Central; the
// name is the obfuscated one the code imports): the ad SDK only reads its version.
package thirdparty.sdk.core.common.version.provider;

public class EncodedStringDecoder {
    public static String getSdkVersion() {
        return "0-stand-in";
    }
}
