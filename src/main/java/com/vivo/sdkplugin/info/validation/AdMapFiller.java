/*
 * Validates ad strings against regular expressions, with one check for URLs and one for a general
 * pattern.
 */
package com.vivo.sdkplugin.info.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdMapFiller {
    public static boolean isValidUrl(String imgUrl) {
        // The contains check rejects null, empty and marker-less strings before any regex is
        // compiled.
        if (TextUtils.isEmpty(imgUrl) || !imgUrl.contains(ByteStringDecoder.decode(new byte[]{}, 194))) {
            return false;
        }
        return Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 178)).matcher(imgUrl).matches();
    }

    public static boolean isValidPattern(String pattern) {
        // The pattern is compiled again on every call.
        return Pattern.compile(ByteXorDecoder.decode(new byte[]{}, 210)).matcher(pattern).matches();
    }
}
