/*
 * Identifies the device maker by comparing Build.MANUFACTURER, Build.BRAND and Build.DISPLAY
 * against decoded constants, and by checking whether certain system properties read as non-empty.
 * getSystemProperty looks up a class by a decoded name through reflection and calls its method
 * that takes two String arguments, logging any failure through DebugLog. The property checks and
 * isVendorEight build on it, while the other checks read Build fields directly. The class holds no
 * fields, so the checks share no state and can be called in any order.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class DeviceUtils {

    // Reads a system property via reflection; returns "" when it cannot be read.
    public static String getSystemProperty(String propName, String defaultValue) {
        // value stays null if either reflection step throws, and the null check below turns that
        // into "".
        String value = null;
        try {
            Class clazz = Class.forName(ByteXorDecoder.decode(new byte[0], 76));
            byte[] b2 = new byte[0];
            // The outer try covers only the class lookup, and this inner one covers the method
            // lookup and the call, so each failure gets its own log line.
            try {
                Method get = clazz.getMethod(ByteStringDecoder.decode(b2, 104), String.class, String.class);
                // The class object is passed as the receiver, which Method.invoke ignores for a
                // static method.
                value = (String) get.invoke(clazz, propName, defaultValue);
            } catch (Exception e2) {
                DebugLog.log(ByteStringDecoder.decode(b2, 245) + e2);
            }
        } catch (Exception e3) {
            DebugLog.log(ByteStringDecoder.decode(new byte[0], 245) + e3);
        }
        // defaultValue only reaches the reflected call, so a failed lookup returns "" rather than
        // it: getSystemProperty("x", "fallback") gives "" when reflection throws.
        if (value == null) {
            return "";
        }
        return value;
    }

    public static boolean isVendorOne() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        // Matches when either field equals its constant, ignoring case; || short-circuits, so
        // BRAND is read only when MANUFACTURER differs.
        return Build.MANUFACTURER.equalsIgnoreCase(ByteStringDecoder.decode(b3, 249)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b2, 132));
    }

    public static boolean hasPropertyOne() {
        byte[] b2 = new byte[0];
        // Because failures come back as "", a property that cannot be read counts the same as an
        // unset one and yields false.
        return !TextUtils.isEmpty(getSystemProperty(ByteXorDecoder.decode(b2, 28), ""));
    }

    public static boolean isVendorTwo() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        byte[] b4 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 4)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b3, 0)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b4, 26));
    }

    public static boolean isVendorThree() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        byte[] b4 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 122)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b3, 133)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b4, 146));
    }

    public static boolean isVendorFour() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        byte[] b4 = new byte[0];
        // DISPLAY is upper-cased before the substring test, so the decoded constant can match only
        // if it has no lowercase letters.
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 199)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 93)) || Build.DISPLAY.toUpperCase().contains(ByteXorDecoder.decode(b4, 127));
    }

    public static boolean hasPropertyTwo() {
        byte[] b2 = new byte[0];
        return !TextUtils.isEmpty(getSystemProperty(ByteXorDecoder.decode(b2, 243), ""));
    }

    public static boolean isVendorFive() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 122)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b3, 177));
    }

    public static boolean isVendorSix() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteStringDecoder.decode(b2, 128)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 159));
    }

    public static boolean isVendorSeven() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 164)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b3, 160));
    }

    public static boolean isVendorEight() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        byte[] b4 = new byte[0];
        byte[] b5 = new byte[0];
        // The property lookup, which goes through reflection, runs only when all three Build
        // comparisons have failed.
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 237)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 151)) || Build.BRAND.equalsIgnoreCase(ByteXorDecoder.decode(b4, 33)) || !TextUtils.isEmpty(getSystemProperty(ByteStringDecoder.decode(b5, 196), ""));
    }

    public static boolean isVendorNine() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 104)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 182));
    }

    public static boolean isVendorTen() {
        // TextUtils.isEmpty also covers null, which the toLowerCase calls below would otherwise
        // throw on.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        // Unlike the other checks, this uses a substring and a prefix match on the lowercased
        // manufacturer, so longer manufacturer names can also pass.
        return Build.MANUFACTURER.toLowerCase().contains(ByteXorDecoder.decode(b2, 168)) || Build.MANUFACTURER.toLowerCase().startsWith(ByteStringDecoder.decode(b3, 27));
    }

    public static boolean isVendorEleven() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        byte[] b4 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 209)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 30)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b4, 88));
    }

    public static boolean isVendorTwelve() {
        byte[] b2 = new byte[0];
        byte[] b3 = new byte[0];
        return Build.MANUFACTURER.equalsIgnoreCase(ByteXorDecoder.decode(b2, 126)) || Build.BRAND.equalsIgnoreCase(ByteStringDecoder.decode(b3, 229));
    }
}
