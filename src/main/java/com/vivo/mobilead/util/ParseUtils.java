package com.vivo.mobilead.util;

public final class ParseUtils {

    // The number the text holds; 0 when it holds none.
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
