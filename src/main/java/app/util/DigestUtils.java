/*
 * Hashes strings with java.security.MessageDigest and renders the digest bytes as text.
 * digestToHex formats each byte itself through Integer.toHexString, while hashToHex goes through
 * bytesToHex and byteToHex, which build each byte's two characters from the 16 entries of
 * HEX_DIGITS. The algorithm names and the table entries are produced at runtime by the decoder
 * classes.
 */
package app.util;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.security.MessageDigest;

public final class DigestUtils {
    /**
     * Sixteen entries built at class load and indexed by a 4-bit value 0..15 in byteToHex.
     */
    public static final String[] HEX_DIGITS = {ByteStringDecoder.decode(new byte[]{}, 100), ByteXorDecoder.decode(new byte[]{53}, 4), ByteStringDecoder.decode(new byte[]{}, 176), ByteStringDecoder.decode(new byte[]{}, 190), ByteXorDecoder.decode(new byte[]{-128}, 180),
            ByteStringDecoder.decode(new byte[]{}, 159), ByteStringDecoder.decode(new byte[]{}, 37), ByteStringDecoder.decode(new byte[]{}, 109), ByteXorDecoder.decode(new byte[]{-120}, 176), ByteXorDecoder.decode(new byte[]{123}, 66), ByteXorDecoder.decode(new byte[]{-53}, 170), ByteXorDecoder.decode(new byte[]{-44}, 182), ByteStringDecoder.decode(new byte[]{}, 59),
            ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 181)};

    public static String digestToHex(String input) {
        byte[] encrypt;
        StringBuilder builder;
        try {
            encrypt = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{116, 102, 72, 69, 10}, 248)).digest(input.getBytes());
            builder = new StringBuilder();
            for (byte b : encrypt) {
                // OR with -256 sets every bit above the low byte, so toHexString always returns 8
                // characters and substring(6) keeps the last two; e.g. byte 10 gives "ffffff0a"
                // and then "0a", keeping the leading zero.
                builder.append(Integer.toHexString(b & 255 | -256).substring(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input or an unknown algorithm, gives "".
            builder = new StringBuilder("");
        }
        return builder.toString();
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Maps the signed byte into 0..255; e.g. -1 becomes 255, which splits into high nibble 15
        // and low nibble 15.
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String bytesToHex(byte[] byteArray) {
        StringBuffer strDigest = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            strDigest.append(byteToHex(byteArray[i]));
        }
        return strDigest.toString();
    }

    public static String hashToHex(String strIn) {
        String strOut = null;
        try {
            // On any exception, strOut is returned as it stands: null when strIn is null,
            // otherwise the unhashed copy made here.
            strOut = new String(strIn);
            MessageDigest messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 236));
            strOut = bytesToHex(messageDigest.digest(strOut.getBytes()));
        } catch (Exception ex) {
        }
        return strOut;
    }
}
