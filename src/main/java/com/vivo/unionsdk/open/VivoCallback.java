/*
 * Answer to a command sent through sendCommand: the command, a code and data strings.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String code, String data);
}
