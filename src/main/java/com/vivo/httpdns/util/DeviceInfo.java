/*
 * Gathers device identity strings by reading system properties through SystemPropertyReader. Each
 * getter tries property keys in a fixed order and falls back to Build.MODEL or a built-in string
 * when a lookup yields nothing. The getters share no state and can be called in any order. A
 * failed reflective read shows up here as the default value passed to the reader.
 */
package com.vivo.httpdns.util;

import android.os.Build;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DeviceInfo {

    private static final String TAG = null;

    /**
     * Chooses the property key and the default by platform level, with API 26 and above using one
     * pair and older releases another, and returns whatever the reader yields.
     */
    public static String getSerial() {
        if (Build.VERSION.SDK_INT >= 26) {
            return SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[0], 74), ByteXorDecoder.decode(new byte[0], 150));
        } else {
            return SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[0], 138), ByteStringDecoder.decode(new byte[0], 46));
        }
    }

    /**
     * The first read uses an empty default, so the second read, whose default is Build.MODEL, only
     * runs when the first comes back empty. A non-empty result has every occurrence of a fixed
     * substring removed, while an empty one is replaced by a fixed fallback.
     */
    public static String getDeviceModel() {
        String deviceModel = SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[0], 101), "");
        String deviceTypeKey;
        if ("".equals(deviceModel)) {
            deviceTypeKey = Build.MODEL;
            deviceModel = SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[0], 124), deviceTypeKey);
        }
        if ("".equals(deviceModel)) {
            deviceModel = ByteStringDecoder.decode(new byte[0], 213);
        } else {
            deviceModel = deviceModel.replace(ByteXorDecoder.decode(new byte[0], 185), "");
        }
        return deviceModel;
    }

    /**
     * Checks a first property and, if it is empty or equals a sentinel, a second one. Either value
     * is returned unchanged when its lower-cased form contains a marker, and otherwise gets a
     * fixed prefix. Build.MODEL is used when both properties are unusable.
     */
    public static String getRomVersion() {
        String romVersion = null;
        String str = SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[0], 159), ByteStringDecoder.decode(new byte[0], 95));
        if (!TextUtils.isEmpty(str) && !ByteXorDecoder.decode(new byte[0], 139).equals(str)) {
            if (str.toLowerCase().contains(ByteXorDecoder.decode(new byte[0], 83))) {
                romVersion = str;
            } else {
                romVersion = ByteStringDecoder.decode(new byte[0], 229) + str;
            }
        } else {
            String deviceModel = SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[0], 207), ByteStringDecoder.decode(new byte[0], 154));
            if (!ByteXorDecoder.decode(new byte[0], 3).equals(deviceModel) && !TextUtils.isEmpty(deviceModel)) {
                if (!deviceModel.toLowerCase().contains(ByteXorDecoder.decode(new byte[0], 222))) {
                    romVersion = ByteXorDecoder.decode(new byte[0], 174) + deviceModel;
                } else {
                    romVersion = deviceModel;
                }
            } else {
                romVersion = Build.MODEL;
            }
        }
        // Only the Build.MODEL branch can leave this empty, since the other branches start from a
        // non-empty value; this check keeps the method from returning an empty string.
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = ByteStringDecoder.decode(new byte[0], 7);
        }
        return romVersion;
    }

    /**
     * Tries three keys in turn, and the first non-empty value wins; only when all three are empty
     * is the fixed fallback returned.
     */
    public static String getRomName() {
        String deviceRom = SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[0], 154), "");
        if ("".equals(deviceRom)) {
            deviceRom = SystemPropertyReader.getStringProperty(ByteXorDecoder.decode(new byte[0], 97), "");
        }
        if ("".equals(deviceRom)) {
            deviceRom = SystemPropertyReader.getStringProperty(ByteStringDecoder.decode(new byte[0], 100), "");
        }
        return "".equals(deviceRom) ? ByteXorDecoder.decode(new byte[0], 97) : deviceRom;
    }

    public static class Keys {

        private static final String DEVICE_MODEL_PROPERTY_KEY_E = null;

        private static final String DEVICE_MODEL_PROPERTY_KEY_F = null;

        private static final String DEVICE_MODEL_PROPERTY_KEY_G = null;

        private static final String DEVICE_MODEL_PROPERTY_KEY_H = null;

        private static final String SYSTEM_VERSION_PROPERTY_KEY_A = null;

        private static final String SYSTEM_VERSION_PROPERTY_KEY_B = null;

        private static final String SYSTEM_VERSION_PROPERTY_KEY_C = null;

        private static final String SYSTEM_VERSION_PROPERTY_KEY_D = null;
    }
}
