package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.BaseResponse;

/** The channel check's answer: request ok (code 200) and whether the channel may be used. */
public class ChannelResponse extends BaseResponse {
    private boolean available;

    public boolean isOk() {
        return getCode() == 200;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
