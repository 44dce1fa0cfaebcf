/*
 * Static helpers around SdkBridge: openPage forwards a non-empty URL, setDebugEnabled toggles
 * DebugSwitch, and buildParams assembles request fields. buildParams always starts from four keys
 * with empty values. Only for a non-empty param does it add a bridge value, the encoded and raw
 * param, and an AdModelFactory value. Each stage is wrapped separately, and an early failure
 * returns the map built so far.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import lib.service.core.api.client.SdkBridge;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.mobilead.manager.AdModelFactory;

public class RequestParams {
    public static void openPage(Context context, String pageUrl) {
        // A null context or an empty URL does nothing.
        if (context == null || TextUtils.isEmpty(pageUrl)) {
            return;
        }

        SdkBridge.open(context, pageUrl);
    }

    public static Map<String, String> buildParams(String param) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 250), "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 156), "");
        map.put(ByteXorDecoder.decode(new byte[]{}, 193), "");
        map.put(ByteStringDecoder.decode(new byte[]{}, 45), "");
        // With an empty or null param, the caller gets only the four empty-valued keys.
        if (TextUtils.isEmpty(param)) {
            return map;
        }
        try {
            map.put(ByteXorDecoder.decode(new byte[]{}, 66), SdkBridge.getInstance().getValue(null));
        } catch (Exception e) {
            // If the bridge value cannot be read, neither form of param is added.
            return map;
        }
        try {
            // The encoded value is put before the raw one, so a failure in encode leaves out both
            // entries.
            map.put(ByteXorDecoder.decode(new byte[]{}, 183), SdkBridge.getInstance().encode(param));
            map.put(ByteStringDecoder.decode(new byte[]{}, 47), param);
        } catch (Exception e) {
            return map;
        }
        try {
            // A failure here only drops this one entry. The map is still returned with everything
            // added before it.
            map.put(ByteStringDecoder.decode(new byte[]{}, 165), AdModelFactory.getInstance().getValue());
        } catch (Exception e){

        }

        return map;
    }

    public static void setDebugEnabled(boolean debug) {
        lib.service.core.api.client.debug.DebugSwitch.setEnabled(debug);
    }
}
