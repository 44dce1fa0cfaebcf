/*
 * Command 20021 wrapping another command's name and its parameter string, passed through
 * unchanged.
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(20021);
    }

    public void setCommandParams(String command, String commandParams) {
        params.put("command", command);
        params.put("params", commandParams);
    }
}
