/*
 * Callback for a click: onSuccess, or onError with a code and a message.
 */
package com.vivo.ad.callback;

public interface ClickCallback {
    void onSuccess();

    void onError(int code, String message);
}
