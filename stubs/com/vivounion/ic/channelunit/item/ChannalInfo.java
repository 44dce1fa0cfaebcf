// Stand-in for the store's channel-reader library (not served by any registry): one channel read result.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
