package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

// Packs a payload for a GET URL
public final class StringCodec {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
