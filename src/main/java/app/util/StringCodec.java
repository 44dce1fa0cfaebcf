package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Text as Base64 and back, for request parameters and stored pages.
 */
public class StringCodec {

    public static String encode(String text) {
        return Base64Codec.encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String text) {
        byte[] bytes = Base64Codec.decode(text);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
