package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into a response. */
public abstract class DataParser {
    public abstract BaseResponse parseData(JSONObject data) throws JSONException;

    public boolean ignorResultCodeCheck() {
        return false;
    }
}
