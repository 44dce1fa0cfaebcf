/*
 * Calls a declared method, private ones included, by class name and method name, returning its
 * result or null after logging the failure.
 */
package app.util;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.lang.reflect.Method;

/**
 * 使用反射API
 */
public class ReflectionUtils {

    public static Object invoke(String classPath, String method, Object... params) {
        try {
            Class<?> cls = Class.forName(classPath);
            Class<?>[] m = new Class[params.length];
            for (int i = 0; i < params.length; i++) {
                // Parameter types come from the arguments' runtime classes, so a method taking int
                // won't match an Integer argument, and a null argument throws, ending in null.
                m[i] = params[i].getClass();
            }
            Method s = cls.getDeclaredMethod(method, m);
            s.setAccessible(true);
            return s.invoke(cls, params);
        } catch (Exception e) {
            LogUtil.logDebugWithError(
                ByteXorDecoder.decode(new byte[]{}, 215),
                ByteStringDecoder.decode(new byte[]{}, 170) + classPath
                    + ByteXorDecoder.decode(new byte[]{}, 96) + method + ByteStringDecoder
                    .decode(new byte[]{}, 116),
                e);
        }
        return null;
    }
}
