package app.codec;

/**
 * The hidden-string decoder the code calls: it hands the bytes back as they are, as text, and decodes nothing.
 */
public final class ByteXorDecoder {

    private ByteXorDecoder() {
    }

    public static String decode(byte[] src, int key) {
        return new String(src);
    }

    public static String xor(byte[] src, int key) {
        return decode(src, key);
    }
}
