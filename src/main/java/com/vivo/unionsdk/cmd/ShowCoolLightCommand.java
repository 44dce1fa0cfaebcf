/*
 * Command 20019 carrying one level, sent as its decimal string.
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(20019);
    }

    public void setLevel(int level) {
        params.put("level", String.valueOf(level));
    }
}
