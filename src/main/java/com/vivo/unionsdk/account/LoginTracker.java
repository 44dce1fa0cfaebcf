package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.info.AccountInfo;

/** Told of each login; nothing in the app reads the last login back, so it keeps none. */
public class LoginTracker {
    private static final LoginTracker sInstance = new LoginTracker();

    public static LoginTracker getInstance() {
        return sInstance;
    }

    public void onLogin(AccountInfo account) {
    }
}
