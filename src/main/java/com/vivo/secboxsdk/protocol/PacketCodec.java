/*
 * Converts between ints and the big-endian byte fields of a cipher packet.
 */
package com.vivo.secboxsdk.protocol;

/**
 * Big-endian number fields of a cipher packet.
 */
public final class PacketCodec {

    private PacketCodec() {
    }

    /**
     * Folds bytes most significant first, so {0x01, 0xF4} gives 500; with more than 4 bytes only
     * the last four remain in the result.
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    static byte[] intToBytes(int value, int length) {
        byte[] bytes = new byte[length];
        // Writes the low length bytes of value, last byte first, and drops higher bits.
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
