/*
 * Command 20007 with an empty parameter map, so its JSON argument is an empty object.
 */
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public QueryVibrateEnableStatusCommand() {
        super(20007);
    }
}
