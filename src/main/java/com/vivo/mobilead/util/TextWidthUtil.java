/*
 * Estimates the display width of text by counting characters below 128 as half a unit and all
 * others as one, then rounding up. truncateToWidth uses that estimate to return short text
 * unchanged. Otherwise it keeps the longest prefix that fits, measuring each character by its
 * encoded byte length instead.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import app.codec.EncodedStringDecoder;

public class TextWidthUtil {

    private static boolean isSingleByte(char c) {
        // Integer division yields 0 only for codes 0 to 127.
        if (c / 128 == 0) {
            return true;
        }
        return false;
    }

    public static double getTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        double textWidth = 0;
        char[] chars = text.toCharArray();
        for (char c : chars) {
            textWidth = isSingleByte(c) ? textWidth + 0.5 : textWidth + 1;
        }
        // For example, "abc" totals 1.5 and rounds to 2, and "ab中" totals exactly 2.
        textWidth = Math.ceil(textWidth);
        return textWidth;
    }

    public static String truncateToWidth(String text, int maxWidth) {
        if (TextUtils.isEmpty(text) || maxWidth < 1) {
            return "";
        }

        try {
            // The comparison is strict, so text whose width equals maxWidth still goes through the
            // loop.
            if (maxWidth > getTextWidth(text)) {
                return text;
            }

            double count = 0;
            StringBuffer stringBuffer = new StringBuffer();
            char[] chars = text.toCharArray();
            for (char c : chars) {
                int length = String.valueOf(c).getBytes(EncodedStringDecoder.listeners(new byte[]{}, 248)).length;
                // Only characters that encode to exactly 3 bytes count as a full unit; every other
                // length counts as half.
                count = (length == 3) ? count + 1 : count + 0.5;

                if (count <= maxWidth) {
                    stringBuffer.append(c);
                } else {
                    break;
                }
            }

            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the fallback cuts by character count, not by width.
            return text.length() > maxWidth ? text.substring(0, maxWidth) : text;
        }
    }
}
