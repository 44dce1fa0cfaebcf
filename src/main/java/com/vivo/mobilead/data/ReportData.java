/*
 * Holds four report fields and serializes them into a JSONObject under decoded keys. channel and
 * version default to "", while packageName and deviceId default to null.
 */
package com.vivo.mobilead.data;

import com.vivo.mobilead.util.LogUtils;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class ReportData {

    private String channel = "";
    private String version = "";

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private String packageName;
    private String deviceId;

    public JSONObject toJson(){
        JSONObject object = null;
        try {
            object = new JSONObject();
            // In Android's org.json, putting a null value removes the key, so an unset deviceId or
            // packageName is left out of the JSON.
            object.put(ByteXorDecoder.decode(new byte[]{}, 105), deviceId);
            object.put(ByteStringDecoder.decode(new byte[]{}, 219), packageName);
            object.put(ByteStringDecoder.decode(new byte[]{}, 26), channel);
            object.put(ByteStringDecoder.decode(new byte[]{}, 16), version);
        }catch (Exception e){
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 173) + e);
            // Callers get null rather than a partly filled object when any put throws.
            return null;
        }
        return object;
    }
}
