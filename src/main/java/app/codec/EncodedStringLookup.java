package app.codec;

/**
 * The hidden-string decoder under this name: the bytes come back as text, undecoded.
 */
public final class EncodedStringLookup {

    private EncodedStringLookup() {
    }

    public static String decode(byte[] src, int key) {
        return ByteXorDecoder.decode(src, key);
    }

    public static String lookup(byte[] src, int key) {
        return ByteXorDecoder.decode(src, key);
    }
}
