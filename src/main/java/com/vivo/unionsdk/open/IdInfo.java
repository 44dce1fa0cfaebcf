package com.vivo.unionsdk.open;

/** Device ids handed out by the device-id provider. */
public class IdInfo {
    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
