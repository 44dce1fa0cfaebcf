package app.codec.base64;

/**
 * First step of {@code ByteStringDecoder}: hands the bytes back as they are, undecoded.
 */
public final class Base64Decoder {

    private Base64Decoder() {
    }

    public static byte[] decode(byte[] src, int flags) {
        return src;
    }
}
