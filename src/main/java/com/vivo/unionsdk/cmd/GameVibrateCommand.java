/*
 * Command 20020 carrying one vibration effect id, sent as a decimal string.
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(20020);
    }

    public void setEffectID(int effectId) {
        params.put("effectId", String.valueOf(effectId));
    }
}
