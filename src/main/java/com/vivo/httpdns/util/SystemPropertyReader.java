/*
 * Reads platform system properties by reflection. A static initializer loads the properties class
 * once, and each typed getter resolves its accessor method on first use, caches it in a static
 * field and invokes it statically. The getters catch every Throwable, including those caused by
 * the class never loading. On failure they return the caller's default, or an empty string for the
 * one-argument form.
 */
package com.vivo.httpdns.util;

import java.lang.reflect.Method;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SystemPropertyReader {

    private static Class<?> systemPropertiesClass = null;
    private static Method getStringMethod = null;
    private static Method getStringWithDefaultMethod = null;
    private static Method getIntMethod = null;
    private static Method getLongMethod = null;
    private static Method getBooleanMethod = null;
    private static final String TAG;
    private static final String MODULE_TAG;

    static {
        try {
            // If this fails the field stays null, and every later getMethod call throws a
            // NullPointerException that the getters catch.
            systemPropertiesClass = Class.forName(ByteXorDecoder.decode(new byte[0], 96));
        } catch (Throwable throwable) {
            // Class unavailable: every lookup falls back to its default value
        }

        TAG = ByteXorDecoder.decode(new byte[0], 61);
        MODULE_TAG = ByteStringDecoder.decode(new byte[0], 9);
    }

    public static String getStringProperty(String propertyKey) {
        try {
            if (getStringMethod == null) {
                // Resolved only once, after which calls reuse the cached Method; a failed
                // resolution leaves the field null, so the next call tries again.
                getStringMethod = systemPropertiesClass.getMethod(ByteXorDecoder.decode(new byte[0], 208), String.class);
            }

            // The receiver is null, so this is a static call; a result that is not a String fails
            // the cast and yields the empty string.
            return (String) getStringMethod.invoke(null, propertyKey);
        } catch (Throwable throwable) {
            // fall through to the default value
        }

        return "";
    }

    public static String getStringProperty(String propertyKey, String defaultValue) {
        try {
            if (getStringWithDefaultMethod == null) {
                getStringWithDefaultMethod = systemPropertiesClass.getMethod(ByteStringDecoder.decode(new byte[0], 29),
                        String.class, String.class);
            }

            return (String) getStringWithDefaultMethod.invoke(null, propertyKey, defaultValue);
        } catch (Throwable throwable) {
            // fall through to the default value
        }

        return defaultValue;
    }

    public static int getIntProperty(String propertyKey, int defaultValue) {
        try {
            if (getIntMethod == null) {
                getIntMethod = systemPropertiesClass.getMethod(ByteXorDecoder.decode(new byte[0], 106),
                        String.class, int.class);
            }

            // The cast unboxes the result, so a null result throws inside the try and returns the
            // default instead.
            return (int) getIntMethod.invoke(null, propertyKey, defaultValue);
        } catch (Throwable throwable) {
            // fall through to the default value
        }

        return defaultValue;
    }

    public static long getLongProperty(String propertyKey, long defaultValue) {
        try {
            if (getLongMethod == null) {
                getLongMethod = systemPropertiesClass.getMethod(ByteXorDecoder.decode(new byte[0], 1),
                        String.class, long.class);
            }

            // A result that is not a Long fails the cast inside the try, returning the default
            // instead.
            return (long) getLongMethod.invoke(null, propertyKey, defaultValue);
        } catch (Throwable throwable) {
            // fall through to the default value
        }

        return defaultValue;
    }

    public static boolean getBooleanProperty(String propertyKey, boolean defaultValue) {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = systemPropertiesClass.getMethod(ByteStringDecoder.decode(new byte[0], 229),
                        String.class, boolean.class);
            }

            // Follows the same resolve-once pattern as the other typed readers; a null or
            // non-Boolean result is caught and gives back defaultValue.
            return (boolean) getBooleanMethod.invoke(null, propertyKey, defaultValue);
        } catch (Throwable throwable) {
            // fall through to the default value
        }

        return defaultValue;
    }
}
