package com.vivo.mobilead.antifraud.common.config;

import com.vivo.mobilead.antifraud.common.ServerConfigProvider;
import com.vivo.mobilead.antifraud.report.ServerConfig;

/** Keeps the retry count and interval the anti-fraud server sent, as the current server settings. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void save(int retry, int interval) {
        ServerConfigProvider.getInstance().setServerConfig(new ServerConfig(retry, interval > 0));
    }
}
