/*
 * Command 20023 carrying the completed orders' trans numbers as a single string.
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(20023);
    }

    public void setParams(String transNos) {
        params.put("transNos", transNos);
    }
}
