/*
 * Builds a named request with an optional activity and callback, then hands itself to the current
 * proxy client's doCall. doCall reads the three fields back through the getters.
 */
package com.vivo.unionsdk.open.template;

import android.app.Activity;

import com.vivo.unionsdk.client.loader.SdkInitManager;

/** A named call to the SDK client, answered through its callback. */
public class SdkCall {
    private final String call;
    private Activity context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    /**
     * Returns this so calls chain. This setter and setCallback must be used before call(), because
     * call() passes the object on at once.
     */
    public SdkCall withContext(Activity context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The client is fetched when call() runs. A callback that was never set reaches doCall as
     * null.
     */
    public void call() {
        SdkInitManager.getInstance().getProxyClient().doCall(this);
    }

    public String getCall() {
        return call;
    }

    public Activity getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
