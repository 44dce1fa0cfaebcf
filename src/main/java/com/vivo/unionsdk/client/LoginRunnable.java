package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.CookieLoadCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Once the cookies are restored, opens the login page on the UI thread. */
public class LoginRunnable implements CookieLoadCallback {
    public final LoginWorker outer;

    public LoginRunnable(LoginWorker outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginTask(this));
    }
}
