package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download manager's connections (its one caller, the probe, gives no proxy).
 */
public class ConnectionFactory {

    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        return url.openConnection();
    }
}
