/*
 * Static reflection helpers: invokeMethod looks up a public method on the target's runtime class
 * and calls it, with callMethod as its no-argument form. getFields and getFieldValue load a class
 * by name; getFieldValue reads a static field, including a private one.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reflection helpers: calls a method by name, reads a class's static fields. */
public class ReflectUtil {

    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) throws Exception {
        // getMethod finds public methods, including inherited ones, but not private or protected
        // ones.
        Method method = target.getClass().getMethod(name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object callMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class<?>[0], new Object[0]);
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // A null receiver works only for static fields; an instance field makes get throw
        // NullPointerException.
        return field.get(null);
    }
}
