package com.vivo.mobilead.net;

/** Base of the SDK's network tasks: a task runs and returns its parsed result. */
public class BaseRequest {

    public Object execute() throws RequestException {
        return null;
    }
}
