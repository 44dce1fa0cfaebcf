package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

/** Measures the play session: started, suspended while the game is away, resumed, stopped. */
public class SessionManager {
    private long startTime;
    private long playedTime;
    private boolean active;
    private boolean initialized;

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
        startTime = SystemClock.elapsedRealtime();
    }

    public void suspend() {
        if (active) {
            playedTime += SystemClock.elapsedRealtime() - startTime;
            active = false;
        }
    }

    public void resume() {
        start();
    }

    public void stop() {
        suspend();
        playedTime = 0;
    }
}
