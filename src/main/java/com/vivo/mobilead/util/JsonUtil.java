/*
 * Converts JSON text into nested maps, keyed by property name for objects and by element index as
 * a string for arrays, going down at most depth levels. Each nested array or object is serialized
 * again and parsed recursively with depth minus one. Scalar values are stored as strings. A parse
 * failure logs and returns null, so a nested failure leaves a null value under its key instead of
 * failing the outer call. putString writes one field and ignores failures.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
    public static void putString(JSONObject jsonObject, String name, String value) {
        // A null object is skipped, and any exception thrown by put is dropped.
        if (jsonObject == null) return;
        try {
            jsonObject.put(name, value);
        } catch (Exception e) {
        }
    }

    public static Map<String, Object> parseToMap(String json, int depth) {
        Map<String, Object> map = new HashMap<>();
        try {
            //异常情况,depth<1或json为空
            if (depth <= 0 || TextUtils.isEmpty(json)) {
                return map;
            }

            // Whitespace-only input passes the isEmpty check but is empty after trim, so charAt(0)
            // throws and the method returns null.
            json = json.trim();
            //对json子字符串逐层分析,最后把所有层级信息保存到map中
            if (json.charAt(0) == '[') {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object object = jsonArray.get(i);
                    if (object instanceof JSONArray || object instanceof JSONObject) {
                        // When depth reaches zero the nested value becomes an empty map; for
                        // example, parseToMap("{\"a\":{\"b\":1}}", 1) gives {a={}}.
                        map.put(String.valueOf(i), parseToMap(object.toString().trim(), (depth - 1)));
                    } else {
                        // Array scalars are not trimmed, whereas object values below are.
                        map.put(String.valueOf(i), jsonArray.getString(i));
                    }
                }
            } else if (json.charAt(0) == '{') {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String name = it.next();
                    Object object = jsonObject.get(name);
                    if (object instanceof JSONArray || object instanceof JSONObject) {
                        map.put(name, parseToMap(object.toString().trim(), (depth - 1)));
                    } else {
                        map.put(name, object.toString().trim());
                    }
                }
            } else {
                LogUtils.logDebug(EncodedStringLookup.lookup(new byte[]{}, 11), EncodedStringLookup.lookup(new byte[]{}, 146));
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(EncodedStringDecoder.listeners(new byte[]{}, 29), EncodedStringLookup.lookup(new byte[]{}, 125), e);
            map = null;
        }
        return map;
    }
}
