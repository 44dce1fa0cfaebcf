/*
 * Told when the secretary is enabled or disabled, with a reason, and when the message count
 * changes.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onSecretaryEnable(boolean enable, int reason);

    void onMessageCountChanged(int count);
}
