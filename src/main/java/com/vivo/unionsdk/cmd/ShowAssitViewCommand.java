/*
 * Command 20017 with the view's x and y and a full-screen flag, each turned into a string, plus a
 * reason.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(20017);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("fullScreen", String.valueOf(fullScreen));
        params.put("reason", reason);
    }
}
