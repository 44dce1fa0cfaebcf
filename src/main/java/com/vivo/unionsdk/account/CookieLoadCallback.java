/*
 * Called once a cookie load finishes; LoginRunnable implements it to go on with login.
 */
package com.vivo.unionsdk.account;

public interface CookieLoadCallback {
    void onComplete();
}
