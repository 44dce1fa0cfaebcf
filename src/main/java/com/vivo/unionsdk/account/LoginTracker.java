package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.info.AccountInfo;

/** Remembers the account of the last login and when it logged in. */
public class LoginTracker {
    private static final LoginTracker sInstance = new LoginTracker();
    private AccountInfo lastAccount;
    private long lastLoginTime;

    public static LoginTracker getInstance() {
        return sInstance;
    }

    public void onLogin(AccountInfo account) {
        lastAccount = account;
        lastLoginTime = System.currentTimeMillis();
    }
}
