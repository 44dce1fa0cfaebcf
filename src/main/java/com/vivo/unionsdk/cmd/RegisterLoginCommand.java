/*
 * Command 20015 carrying a login's user id, open id, token and extra value under four fixed keys.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(20015);
    }

    public void setCommandParams(String userId, String openId, String token, String extra) {
        params.put("userId", userId);
        params.put("openId", openId);
        params.put("token", token);
        params.put("extra", extra);
    }
}
