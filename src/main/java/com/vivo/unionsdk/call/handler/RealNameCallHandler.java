/*
 * Serves a real-name query by asking the ISdkClient for real-name info, then turning the client's
 * callback into a string map that it hands to the call's SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class RealNameCallHandler implements CallHandler {
    @Override // com.vivo.unionsdk.call.handler.CallHandler
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call built with any other Context fails
        // here with ClassCastException before the client is asked.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() { // from class: com.vivo.unionsdk.call.handler.RealNameCallHandler.1
            @Override // com.vivo.unionsdk.open.VivoRealNameInfoCallback
            public void onGetRealNameInfoSucc(boolean realName, int age) {
                // Every value is stored as a string via String.valueOf, so true becomes "true" and
                // an age of 18 becomes "18"; readers must parse them back.
                Map<String, String> result = new HashMap<>();
                result.put(ByteXorDecoder.decode(new byte[]{}, 182), String.valueOf(true));
                result.put(ByteStringDecoder.decode(new byte[]{}, 79), String.valueOf(realName));
                result.put(ByteXorDecoder.decode(new byte[]{}, 32), String.valueOf(age));
                call.getCallback().onSdkResult(result);
            }

            @Override // com.vivo.unionsdk.open.VivoRealNameInfoCallback
            public void onGetRealNameInfoFailed() {
                // The failure map holds a single entry, with no real-name flag and no age.
                Map<String, String> result = new HashMap<>();
                result.put(ByteStringDecoder.decode(new byte[]{}, 252), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
