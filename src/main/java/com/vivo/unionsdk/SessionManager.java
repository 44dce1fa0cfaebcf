/*
 * Tracks one session flag that start sets only after initialize has run, and that suspend and stop
 * clear. resume is just start, so a session resumes only once initialized, and starting an active
 * session does nothing.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** The play session's state: started, suspended while the game is away, resumed, stopped. */
public class SessionManager {
    private boolean active;
    private boolean initialized;

    /**
     * Both arguments are ignored; the session keeps neither a context nor an app type.
     */
    public SessionManager(Context context, int appType) {
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isActive() {
        return active;
    }

    public void start() {
        if (!initialized || active) {
            return;
        }
        active = true;
    }

    public void suspend() {
        active = false;
    }

    public void resume() {
        start();
    }

    public void stop() {
        suspend();
    }
}
