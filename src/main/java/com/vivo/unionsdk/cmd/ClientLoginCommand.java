/*
 * Command 20012 with login parameters and a skip-notify flag, the flag sent as the string true or
 * false.
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(20012);
    }

    public void setCommandParams(String loginParams, boolean skipNotify) {
        params.put("loginParams", loginParams);
        params.put("skipNotify", String.valueOf(skipNotify));
    }
}
