/*
 * A process-wide holder for the ServerConfig most recently stored, shared by reference through
 * getInstance; it returns null until a setter call.
 */
package com.vivo.mobilead.antifraud.common;

import com.vivo.mobilead.antifraud.report.ServerConfig;

/** The anti-fraud server's last settings, or null before it sent any. */
public class ServerConfigProvider {
    private static final ServerConfigProvider INSTANCE = new ServerConfigProvider();

    /**
     * volatile makes a config set on one thread visible to readers on other threads without
     * locking.
     */
    private volatile ServerConfig serverConfig;

    public static ServerConfigProvider getInstance() {
        return INSTANCE;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }
}
