/*
 * Handles any call name the factory does not recognise by logging an error message that ends with
 * that call's name.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class UnsupportedCallHandler implements CallHandler {
    @Override // com.vivo.unionsdk.call.handler.CallHandler
    public void handle(ISdkClient client, SdkCall call) {
        // Nothing is sent to the call's callback here, so a caller waiting on onSdkResult gets no
        // reply.
        String message = ByteXorDecoder.decode(new byte[]{}, 120) + call.getCall();
        LOG.e(ByteStringDecoder.decode(new byte[]{}, 213), message);
    }
}
