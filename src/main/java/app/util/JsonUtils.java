/*
 * Reads a string or int from a JSONObject by key, falling back to the given default when the key
 * is absent or its value cannot be read as that type.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        String value = defaultValue;

        // has() spares the exception for a missing key, and a present value that getString rejects
        // is caught, printed and replaced by the default.
        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        int value = defaultValue;

        if (jsonObject.has(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return value;
    }
}
