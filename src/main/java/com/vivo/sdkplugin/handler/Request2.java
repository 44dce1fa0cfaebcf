package com.vivo.sdkplugin.handler;

import java.util.ArrayList;
import java.util.List;

/** A request run through a chain of handlers: each step calls onSuccess to hand it to the next. */
public abstract class Request2 {
    private final List<ActionHandler> handlers = new ArrayList<>();
    private int next;

    protected void addHandler(ActionHandler handler) {
        handlers.add(handler);
    }

    public void execute() {
        next = 0;
        onSuccess();
    }

    public void onSuccess() {
        if (next < handlers.size()) {
            handlers.get(next++).handle(this);
        } else {
            onFinished();
        }
    }

    /** Every handler passed the request. */
    protected abstract void onFinished();
}
