/*
 * Shortens a string for display by keeping a few leading characters and the last one around a
 * decoded filler. One of three branches is chosen by AdMapFiller.isValidUrl, by
 * AdMapFiller.isValidPattern, or by neither. Null or empty input returns an empty string.
 */
package com.vivo.sdkplugin.info;

import android.text.TextUtils;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DataMasker {
    public static String maskValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        boolean isEmail = com.vivo.sdkplugin.info.validation.AdMapFiller.isValidUrl(value);
        if (isEmail) {
            String[] parts = value.split(ByteXorDecoder.decode(new byte[]{}, 6));
            int prefixLen = parts[0].length();
            if (prefixLen > 3) {
                // The kept prefix is prefixLen minus 3, capped at 4: a 5-character part keeps 2,
                // and a part of 7 or more keeps 4. A part of 3 or fewer characters leaves the
                // value unchanged.
                int stars = prefixLen - 3 > 4 ? 4 : prefixLen - 3;
                value = parts[0].substring(0, stars)
                    + ByteXorDecoder.decode(new byte[]{}, 88)
                    + parts[0].substring(parts[0].length() - 1)
                    + ByteStringDecoder.decode(new byte[]{}, 101)
                    + parts[1];
            }
        } else if (com.vivo.sdkplugin.info.validation.AdMapFiller.isValidPattern(value)) {
            // Keeps the first three characters and everything from index 7 on, replacing
            // characters 3 to 6, so the value must be at least seven characters long.
            value = value.substring(0, 3)
                + ByteXorDecoder.decode(new byte[]{}, 114)
                + value.substring(7);
        } else {
            int contentLen = value.length();
            if (contentLen > 3) {
                // For length 6 this keeps 3 leading characters plus the last one; for length 10 it
                // keeps 4 plus the last. A one-character value is returned unchanged.
                int stars = contentLen - 3 > 4 ? 4 : contentLen - 3;
                value = value.substring(0, stars)
                    + ByteStringDecoder.decode(new byte[]{}, 52)
                    + value.substring(value.length() - 1);
            } else if (contentLen == 3) {
                value = value.substring(0, 1)
                    + ByteXorDecoder.decode(new byte[]{}, 251)
                    + value.substring(value.length() - 1);
            } else if (contentLen == 2) {
                value = value.substring(0, 1)
                    + ByteStringDecoder.decode(new byte[]{}, 51);
            }
        }

        return value;
    }
}
