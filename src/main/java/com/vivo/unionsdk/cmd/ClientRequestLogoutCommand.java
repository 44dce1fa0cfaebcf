/*
 * Command 20013 carrying a logout code, turned into its decimal string in the parameters.
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(20013);
    }

    public void setCommandParams(int code) {
        params.put("code", String.valueOf(code));
    }
}
