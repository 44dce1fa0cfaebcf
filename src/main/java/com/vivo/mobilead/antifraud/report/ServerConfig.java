package com.vivo.mobilead.antifraud.report;

/** The anti-fraud server's settings: how often a failed id request is retried, and whether the fingerprint is made. */
public class ServerConfig {
    private final int retryLimit;
    private final boolean enabled;

    public ServerConfig(int retryLimit, boolean enabled) {
        this.retryLimit = retryLimit;
        this.enabled = enabled;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
