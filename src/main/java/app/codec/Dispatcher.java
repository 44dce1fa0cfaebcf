package app.codec;


/**
 * The hidden-string decoder under this name: the bytes come back as text, undecoded.
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static Object call(int kind, int index, long seed, String prefix, byte[] src) {
        return ByteXorDecoder.decode(src, index);
    }
}
