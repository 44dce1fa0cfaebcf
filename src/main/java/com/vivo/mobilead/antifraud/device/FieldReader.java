/*
 * Reads chosen static fields of one class by reflection into a map from lowercased field name to
 * value text. The class name, an optional extra field and the wanted names are decoded at run
 * time, and includeExtra switches the name list and adds the extra field. Errors end the scan
 * quietly and return whatever was gathered.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.antifraud.codec.ReflectUtil;
import com.vivo.mobilead.antifraud.codec.StringCodec;

public final class FieldReader {

    public static HashMap<String, String> readStaticFields(boolean includeExtra) {
        HashMap<String, String> fieldInfo = new HashMap<>();

        try {
            String className = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{
                    (byte)0xcf, (byte)0xaa, (byte)0x93,
                    (byte)0xa2, (byte)0x9b, (byte)0xf9, (byte)0xc1, (byte)0xa5, (byte)0x9c, (byte)0xac,
                    (byte)0x95, (byte)0xa3, (byte)0x9a, (byte)0xf8, (byte)0x9c, (byte)0xad, (byte)0x94,
                    (byte)0xa4, (byte)0x9c, (byte)0xff, (byte)0x9b, (byte)0xaa, (byte)0xc8, (byte)0xac,
                    (byte)0x94, (byte)0xf5, (byte)0xcc, (byte)0xfa, (byte)0xc3, (byte)0xf0, (byte)0xc9, (byte)0xab} , 246));
            Field[] fields = ReflectUtil.getFields(className);
            if (includeExtra) {
                // This read has its own catch, so a missing extra field still lets the field scan
                // below run.
                try {
                    String extraFieldName = StringCodec.decodeString(ByteXorDecoder.decode(new byte[]{}, 40));
                    Object value = ReflectUtil.getFieldValue(className, extraFieldName);
                    if (value != null) {
                        fieldInfo.put(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{}, 207)), value.toString());
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }

            String keyWords = StringCodec.decodeString(!includeExtra
                    ? ByteXorDecoder.decode(new byte[]{}, 129)
                    : ByteStringDecoder.decode(new byte[]{}, 85));

            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // This is a substring test: a field is taken if its lowercased name occurs
                // anywhere in the decoded text.
                if (keyWords.contains(fieldName)) {
                    // An instance field or a null value throws here, and the outer catch then ends
                    // the loop, so later fields are skipped.
                    fieldInfo.put(fieldName, field.get(null).toString());
                }
            }

        } catch (Exception e) {
            // ignore
        }
        return fieldInfo;
    }
}
