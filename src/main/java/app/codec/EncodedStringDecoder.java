package app.codec;

/**
 * The hidden-string decoder under this name: the bytes come back as text, undecoded.
 */
public final class EncodedStringDecoder {

    private EncodedStringDecoder() {
    }

    public static String decode(byte[] src, int key) {
        return ByteXorDecoder.decode(src, key);
    }

    public static String listeners(byte[] src, int key) {
        return ByteXorDecoder.decode(src, key);
    }
}
