package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.AccountCookieManager;

/** The web client's login, off the UI thread: restores the last account's cookies, then opens the login page. */
public class LoginWorker implements Runnable {
    public final SdkImpl client;
    public final Activity activity;

    public LoginWorker(SdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountCookieManager.getInstance(activity).loadCookies(new LoginRunnable(this));
    }
}
