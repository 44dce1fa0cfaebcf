/*
 * Wraps a real-name query as an SdkCall carrying the activity, and turns the string map it gets
 * back into a call on the VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client.loader;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.codec.ByteStringDecoder;

public class RealNameHelper {
    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() { // from class: com.vivo.unionsdk.client.loader.RealNameHelper.1
            @Override // com.vivo.unionsdk.open.template.SdkCallback
            public void onSdkResult(Map<String, String> response) {
                // A missing or unparseable flag defaults to false, so a reply without it is
                // reported as a failure.
                boolean success = Helpers.stringToBoolean(response.get(ByteStringDecoder.decode(new byte[]{}, 54)), false);
                if (success) {
                    boolean realName = Helpers.stringToBoolean(response.get(ByteStringDecoder.decode(new byte[]{}, 187)), false);
                    // Age falls back to 0 when it is absent or not a number.
                    int age = Helpers.stringToInt(response.get(ByteStringDecoder.decode(new byte[]{}, 72)), 0);
                    callback.onGetRealNameInfoSucc(realName, age);
                    return;
                }
                callback.onGetRealNameInfoFailed();
            }
        };
        // The activity becomes the call's context, and the anonymous callback above receives the
        // single reply map.
        SdkCall.newCall(ByteStringDecoder.decode(new byte[]{}, 18)).withContext(activity).setCallback(sdkCallback).call();
    }
}
