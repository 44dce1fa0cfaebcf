/*
 * Command 20018 with a delay, sent as a decimal string, and a free-text reason string.
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(20018);
    }

    public void setCommandParams(long delay, String reason) {
        params.put("delay", String.valueOf(delay));
        params.put("reason", reason);
    }
}
