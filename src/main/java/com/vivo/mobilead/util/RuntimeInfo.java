package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.SdkManager;

/** The SDK's run-time state for the reports: whether it has been started. */
public final class RuntimeInfo {
    public static final RuntimeInfo INSTANCE = new RuntimeInfo();

    public boolean getState() {
        return SdkManager.getInstance().getInitState();
    }
}
