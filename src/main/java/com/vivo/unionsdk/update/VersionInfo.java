/*
 * Describes one plugin version and converts it to and from JSON. toJson writes seven fields under
 * decoded keys, and fromJson reads seven fields from a JSON string. toString wraps the toJson
 * output between two decoded strings. compareTo orders versions by versionCode and puts any
 * instance after null.
 */
package com.vivo.unionsdk.update;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONObject;

public class VersionInfo implements Comparable<VersionInfo> {

    @Override
    public int compareTo(VersionInfo other) {
        if (other == null) {
            return 1;
        }
        // Only the sign matters: 5 against 3 gives 2, so this instance is newer, and 3 against 5
        // gives -2.
        return this.versionCode - other.versionCode;
    }

    @Override
    public String toString() {
        return ByteXorDecoder.decode(new byte[]{}, 61) + toJson(this) + ByteStringDecoder.decode(new byte[]{}, 220);
    }

    /**
     * Any failed put returns the empty string instead of partial JSON. A null versionInfo throws
     * NullPointerException at the first field read, and the outer catch also turns that into the
     * empty string.
     */
    public static String toJson(VersionInfo versionInfo) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key instead of writing it, so a
                // null key, URL or package name leaves that field out of the output.
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 241), versionInfo.key);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 252), versionInfo.versionCode);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 11), versionInfo.targetVersion);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 60), versionInfo.downloadUrl);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 142), versionInfo.packageName);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteStringDecoder.decode(new byte[]{}, 32), versionInfo.fileSize);
            } catch (Exception e) {
                return json;
            }
            try {
                jsonObject.put(ByteXorDecoder.decode(new byte[]{}, 125), versionInfo.forceUpdate);
            } catch (Exception e) {
                return json;
            }
            json = jsonObject.toString();
        } catch (Exception e) {
            return json;
        }
        return json;
    }

    /**
     * Every key is required: getString, getInt and getBoolean throw when a key is missing or
     * cannot be converted, and malformed text throws as well. Each such case returns null, so
     * callers must check the result.
     */
    public static VersionInfo fromJson(String json) {
        try {
            VersionInfo versionInfo = new VersionInfo();
            JSONObject jsonObject = new JSONObject(json);
            versionInfo.key = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 239));
            versionInfo.versionCode = jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 201));
            versionInfo.targetVersion = jsonObject.getInt(ByteStringDecoder.decode(new byte[]{}, 171));
            versionInfo.downloadUrl = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 243));
            versionInfo.packageName = jsonObject.getString(ByteStringDecoder.decode(new byte[]{}, 226));
            versionInfo.fileSize = jsonObject.getInt(ByteXorDecoder.decode(new byte[]{}, 221));
            versionInfo.forceUpdate = jsonObject.getBoolean(ByteStringDecoder.decode(new byte[]{}, 163));
            return versionInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * UpdateRequester compares this with the server's versionCode; a server code only strictly
     * greater than this counts as an update.
     */
    public int versionCode;

    public int targetVersion;

    public String downloadUrl;

    public String packageName;

    public int fileSize;

    public boolean forceUpdate;

    public String key;

}
