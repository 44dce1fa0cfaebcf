/*
 * Parses bytes in CipherPacket's layout inside the constructor: it skips the 12-byte head and
 * reads six length-prefixed parts in order. Only after all six parse does it build the header from
 * the first 8 bytes; the getters then return what was stored.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads a packet written by {@link CipherPacket#toBytes()}; a part that is missing or cut short reads as null.
 */
public class PacketReader {

    private final byte[][] parts = new byte[6][];
    private CryptoHeader header;

    public PacketReader(byte[] data) {
        // Data shorter than the head leaves every part and the header null.
        if (data.length < CipherPacket.HEAD_LENGTH) {
            return;
        }
        int offset = CipherPacket.HEAD_LENGTH;
        for (int i = 0; i < parts.length; i++) {
            if (offset + 4 > data.length) {
                return;
            }
            int length = PacketCodec.bytesToInt(Arrays.copyOfRange(data, offset, offset + 4));
            offset += 4;
            // A negative or overlong length stops parsing: earlier parts keep their values, and
            // later parts and the header stay null, so a null header marks a packet that did not
            // parse fully.
            if (length < 0 || length > data.length - offset) {
                return;
            }
            // A zero-length part reads as null, the same as a part that toBytes wrote from null.
            parts[i] = length == 0 ? null : Arrays.copyOfRange(data, offset, offset + length);
            offset += length;
        }
        header = new CryptoHeader(new String(data, 0, 4, StandardCharsets.UTF_8),
                PacketCodec.bytesToInt(Arrays.copyOfRange(data, 4, 6)),
                PacketCodec.bytesToInt(Arrays.copyOfRange(data, 6, 8)));
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getCipherText() {
        return parts[0];
    }

    public byte[] getIv() {
        return parts[1];
    }

    public byte[] getEncryptedKey() {
        return parts[2];
    }

    public byte[] getExtension() {
        return parts[3];
    }

    public byte[] getAttachment() {
        return parts[4];
    }

    public byte[] getTrailer() {
        return parts[5];
    }
}
