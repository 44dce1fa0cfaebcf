package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdResponseListener;

/** The base of the SDK's per-source ad handlers: its answer goes to the response listener. */
public abstract class BaseAdHandler {
    protected AdResponseListener responseListener;

    public abstract void destroy();

    public void setResponseListener(AdResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
