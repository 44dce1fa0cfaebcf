/*
 * Command 20024 carrying one channel info string under the channelInfo key.
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(20024);
    }

    public void setParams(String channelInfo) {
        params.put("channelInfo", channelInfo);
    }
}
