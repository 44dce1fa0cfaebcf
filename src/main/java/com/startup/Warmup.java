package com.startup;

import app.dispatch.ServiceRegistry;

/**
 * Creates the analytics back-end before the trackers load, so that they can register with it.
 */
public final class Warmup {

    private Warmup() {
    }

    public static void warmUp() {
        ServiceRegistry.getInstance();
    }
}
