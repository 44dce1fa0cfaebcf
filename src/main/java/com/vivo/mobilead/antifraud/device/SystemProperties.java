/*
 * Reads four fixed system properties by reflection and returns the non-empty ones keyed by
 * property name. The class name, method name and keys each pass through a byte decoder and then
 * StringCodec. The class is loaded through the class loader that loaded Context. Any failure
 * returns the map built so far, possibly empty.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;

public final class SystemProperties {

    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> result = new HashMap<>();
        try {
            Class<?> SystemProperties = Context.class.getClassLoader().loadClass(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 85)));

            Class paramTypes[] = new Class[1];
            paramTypes[0] = String.class;

            // Looked up as a public method taking one String; it is invoked below with the Class
            // object as receiver.
            Method get = SystemProperties.getMethod(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 32)), paramTypes);
            get.setAccessible(true);

            List<String> keys = new ArrayList<>();
            keys.add(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 183)));
            keys.add(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 251)));
            keys.add(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 28)));
            keys.add(StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 128)));

            for (String key : keys) {
                String property = (String) get.invoke(SystemProperties, key);
                // Null or empty values are dropped, so a missing property simply has no key in the
                // map.
                if (null != property && !property.isEmpty()) {
                    result.put(key, property);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

}
