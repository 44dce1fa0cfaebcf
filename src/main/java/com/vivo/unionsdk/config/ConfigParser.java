/*
 * Unpacks a config reply whose payload is JSON text nested inside an object field, and returns it
 * as a flat string map in a BaseResponse for ConfigManager to save.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {

    public ConfigParser(Context context) {

    }

    @Override
    public BaseResponse parseData(JSONObject json) throws JSONException {
        json = json.getJSONObject(ByteXorDecoder.decode(new byte[]{}, 12));
        // The inner field holds JSON as a string, so it is parsed a second time; a missing field
        // or text that is not valid JSON throws JSONException to the caller.
        String dataStr  = json.getString(ByteStringDecoder.decode(new byte[]{}, 161));
        JSONObject dataJson = new JSONObject(dataStr);
        Map<String, String> maps = new HashMap<>();
        Iterator<String> it = dataJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            maps.put(key, dataJson.getString(key));
        }

        BaseResponse response = new BaseResponse();
        response.setData(maps);
        return response;
    }
}
