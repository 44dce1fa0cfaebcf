package com.vivo.unionsdk.account;

import com.vivo.unionsdk.lifecycle.ActivityStateListener;
import com.vivo.unionsdk.lifecycle.LifecycleManager;

/**
 * Whether the SDK's init has finished (the lifecycle left its first state). A store connect result
 * that comes earlier is kept and handed to VivoUnionManager once init has finished.
 */
public class InitState {
    private static final InitState sInstance = new InitState();

    public static InitState getInstance() {
        return sInstance;
    }

    public boolean isReady() {
        return LifecycleManager.getInstance().getState() > 1;
    }

    public void savePendingLaunchResult(final int result) {
        LifecycleManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void setState(int state) {
                if (state > 1) {
                    LifecycleManager.getInstance().removeListener(this);
                    VivoUnionManager.getInstance().onLaunchResult(result);
                }
            }
        });
    }
}
