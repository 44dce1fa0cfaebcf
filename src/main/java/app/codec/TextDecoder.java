package app.codec;

/**
 * The hidden-text decoder in its text form: the text comes back as it is, undecoded.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String src) {
        return src;
    }
}
