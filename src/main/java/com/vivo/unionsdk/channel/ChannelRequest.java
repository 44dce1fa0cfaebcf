/*
 * Posts a request built from a time and a uuid, then turns the reply into one integer result with
 * an optional message for ChannelInfoManager.ResultCallback. The parser builds a ChannelResponse
 * from the JSON, and the listener maps that response, or the failure, to a code.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseResponse;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONObject;

public class ChannelRequest {

    public static void postRequest(String uuid, String time, final ChannelInfoManager.ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ByteStringDecoder.decode(new byte[]{}, 116), time);
        params.put(ByteStringDecoder.decode(new byte[]{}, 237), uuid);
        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failure with a nonzero error code gives -2, while a null error or code 0 gives
                // -1; neither passes a message.
                if (error != null && error.getErrorCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(BaseResponse response) {
                // The cast relies on the parser below, which always returns a ChannelResponse.
                ChannelResponse res = (ChannelResponse) response;
                if (res.isOk()) {
                    // An OK response yields 1 when available and 0 when not, so callers see four
                    // codes in all: 1, 0, -1 and -2.
                    int rlt = res.isAvailable() ? 1 : 0;
                    callback.onResult(rlt, res.getMessage());
                } else {
                    callback.onResult(-2, res.getMessage());
                }
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public BaseResponse parseData(JSONObject json) {
                ChannelResponse response = new ChannelResponse();
                response.setCode(JsonParser.getInt(json, ByteStringDecoder.decode(new byte[]{}, 106)));
                response.setMessage(JsonParser.getString(json, ByteXorDecoder.decode(new byte[]{}, 94)));
                // The code, the message and the availability flag are each read by key from the
                // top-level object.
                response.setAvailable(JsonParser.getBoolean(json, ByteStringDecoder.decode(new byte[]{}, 162)).booleanValue());
                return response;
            }
        };
        DataRequester.request(ByteStringDecoder.decode(new byte[]{}, 49), params, loadListener, parser);
    }
}
