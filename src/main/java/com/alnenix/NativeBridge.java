/*
 * Declares static native methods whose bodies live in native code; the private constructor blocks
 * instantiation.
 */
package com.alnenix;

public final class NativeBridge {

    private NativeBridge() {}

    public static native void RSJYQzeVYVyJXpy();

    public static native void o0ooO0(
            int side, int behavior,
            int level, String type
    );
}
