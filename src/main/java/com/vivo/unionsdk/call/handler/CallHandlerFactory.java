/*
 * Maps an SdkCall's name to its handler: one recognised name gets a RealNameCallHandler, and every
 * other name gets an UnsupportedCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.codec.ByteXorDecoder;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall call) {
        char c;
        String str = call.getCall();
        // The hash picks a candidate case and equals confirms it. If the hash matches but the
        // string does not, control falls through into default, so c becomes 65535.
        switch (str.hashCode()) {
            case 444983309:
                if (str.equals(ByteXorDecoder.decode(new byte[]{}, 21))) {
                    c = 0;
                    break;
                }
            default:
                c = 65535;
                break;
        }
        switch (c) {
            case 0:
                return new RealNameCallHandler();
            default:
                return new UnsupportedCallHandler();
        }
    }
}
