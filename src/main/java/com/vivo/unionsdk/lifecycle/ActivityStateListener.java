package com.vivo.unionsdk.lifecycle;

/** Told each state of the game's activities (1..7, see LifecycleManager). */
public interface ActivityStateListener {
    void setState(int state);
}
