/*
 * Converts UTF-8 text to and from URL-safe Base64 without line breaks.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Packs a payload for a GET URL, and unpacks one
public final class StringCodec {
    public static String encode(String text) {
        // NO_WRAP keeps the output on one line and padding is kept: "hi" becomes "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.URL_SAFE), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Malformed input yields an empty string instead of an exception.
            return "";
        }
    }
}
