/*
 * Holds the fields of a cipher packet and serializes them with toBytes: a 12-byte head, then six
 * length-prefixed parts in fixed order, with every number written big-endian by PacketCodec.
 * PacketReader parses the same layout back.
 */
package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A cipher packet. Layout: tag (4 bytes), version (2), algorithm (2), reserved (2), packet type 500 (2), then
 * cipher text, IV, encrypted key, extension, attachment and trailer, each as a 4-byte length and its bytes.
 */
public class CipherPacket {

    static final int TYPE = 500;
    /**
     * Tag 4, version 2, algorithm 2, reserved 2 and type 2 make 12 bytes, the offset where
     * PacketReader starts reading parts.
     */
    static final int HEAD_LENGTH = 12;

    private final String tag;
    private final int version;
    private final int algorithm;
    private final byte[] cipherText;
    private final byte[] iv;
    private final byte[] encryptedKey;
    private byte[] extension;
    private byte[] attachment;
    private byte[] trailer;

    public CipherPacket(String tag, int version, int algorithm, byte[] cipherText, byte[] iv, byte[] encryptedKey) {
        this.tag = tag;
        this.version = version;
        this.algorithm = algorithm;
        this.cipherText = cipherText;
        this.iv = iv;
        this.encryptedKey = encryptedKey;
    }

    public void setExtension(byte[] extension) {
        this.extension = extension;
    }

    public void setAttachment(byte[] attachment) {
        this.attachment = attachment;
    }

    public void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] tagBytes = new byte[4];
        byte[] given = tag.getBytes(StandardCharsets.UTF_8);
        // The tag is cut or zero-padded to exactly 4 UTF-8 bytes; AB becomes the bytes A, B, 0, 0.
        System.arraycopy(given, 0, tagBytes, 0, Math.min(given.length, 4));
        out.write(tagBytes, 0, 4);
        // Only the low 16 bits of version and algorithm are kept; 65537 is written as 1.
        out.write(PacketCodec.intToBytes(version, 2), 0, 2);
        out.write(PacketCodec.intToBytes(algorithm, 2), 0, 2);
        out.write(new byte[2], 0, 2);
        out.write(PacketCodec.intToBytes(TYPE, 2), 0, 2);
        // Part order must match PacketReader's indices 0 to 5; an unset part is written as length
        // 0 with no bytes, and the reader reads it back as null, as it does an empty array.
        for (byte[] part : new byte[][]{cipherText, iv, encryptedKey, extension, attachment, trailer}) {
            int length = part == null ? 0 : part.length;
            out.write(PacketCodec.intToBytes(length, 4), 0, 4);
            out.write(part == null ? new byte[0] : part, 0, length);
        }
        return out.toByteArray();
    }
}
