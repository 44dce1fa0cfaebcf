package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

/** Handles a command the store app sends back: its key and its JSON parameters. */
public abstract class Callback {
    private final int key;
    private JSONObject params = new JSONObject();

    protected Callback(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setParams(String json) {
        try {
            params = new JSONObject(json);
        } catch (Exception e) {
            params = new JSONObject();
        }
    }

    public String getParam(String name) {
        return params.optString(name, null);
    }

    public abstract void doExec(Context context, boolean success);
}
