package idclient;

import app.codec.ByteXorDecoder;

/**
 * The hidden-string decoder under this name: the bytes come back as text, undecoded.
 */
final class Dispatcher {
    private Dispatcher() {
    }

    static Object call(int kind, int index, long seed, String prefix, byte[] src) {
        return ByteXorDecoder.decode(src, index);
    }
}
