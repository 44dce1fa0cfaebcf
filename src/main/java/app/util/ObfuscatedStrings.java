/*
 * Holds string constants built from byte arrays through decodeBytes. That method returns the array
 * it is given and ignores the seed, so each value is that array's bytes read in the platform
 * default charset.
 */
package app.util;

/**
 * 保护字符串
 */
public class ObfuscatedStrings {
    public static final String STRING_1 = new String(decodeBytes(new byte[]{}, 0));
    public static final String STRING_2 = new String(decodeBytes(new byte[]{}, 38));
    public static final String STRING_3 = new String(decodeBytes(new byte[]{}, 159));

    static {
        // The String built here is not stored. Static blocks and constant initializers run in
        // textual order during class initialization.
        new String(decodeBytes(new byte[]{}, 132));
    }

    public static final String STRING_4 = new String(decodeBytes(new byte[]{}, 112));

    static {
        new String(decodeBytes(new byte[]{}, 112));
    }

    public static final String STRING_5 = new String(decodeBytes(new byte[]{}, 46));
    public static final String STRING_6 = new String(decodeBytes(new byte[]{}, 143));
    public static final String STRING_7 = new String(decodeBytes(new byte[]{}, 84));
    // ChannelUtils' meta-data key prefix; the first commit does not hold it
    public static final String KEY_PREFIX = "";

    static {
        new String(decodeBytes(new byte[]{}, 90));
    }

    public static byte[] decodeBytes(byte[] encodedChars,Integer seed) {
        return encodedChars;
    }
}
