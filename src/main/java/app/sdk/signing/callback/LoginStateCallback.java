/*
 * Callback with one method for a completed login step and one for a cancelled one.
 */
package app.sdk.signing.callback;

public interface LoginStateCallback {
    void onComplete();

    void onCancel();
}
