package com.vivo.sdkplugin.handler;

/** One step of a request's handler chain. */
public interface ActionHandler {
    void handle(Request2 request);
}
