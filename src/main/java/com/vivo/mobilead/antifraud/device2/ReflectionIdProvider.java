/*
 * Gets a device identifier by loading a class by its decoded name, creating an instance through
 * its no-arg constructor, and calling a decoded-name method that takes a Context. Any failure
 * along the way yields "".
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;

import java.lang.reflect.Method;

import app.codec.ByteXorDecoder;

public final class ReflectionIdProvider extends IdProvider {
    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public final String getDeviceId() {
        String deviceId = "";
        Class<?> cls;
        Object obj;
        try {
            cls = Class.forName(ByteXorDecoder.decode(new byte[] {}, 0x27));
            obj = cls.newInstance();
            Method method = cls.getMethod(ByteXorDecoder.decode(new byte[] {}, 0xba), Context.class);
            // The result is returned unchanged, so a null from the invoked method reaches the
            // caller as null rather than "".
            String id = (String) method.invoke(obj, context);
            return id;
        } catch (Exception ignore) {
        }
        return deviceId;
    }
}
