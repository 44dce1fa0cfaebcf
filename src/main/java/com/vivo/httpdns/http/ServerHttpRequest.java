/*
 * Config request whose host is its current server; it sends only the provider's common parameters,
 * or none without a provider, and its retries move forward through the list without wrapping.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.params.ParamsProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A config request; it goes to the config servers in turn (setting {@code vivo.httpdns.config}: host:port list).
 */
public class ServerHttpRequest extends HttpRequest2 {

    private final String[] servers = System.getProperty("vivo.httpdns.config", "127.0.0.1:8031").split(",");
    private int index;

    public ServerHttpRequest(ParamsProvider params) {
        super(null, params);
    }

    @Override
    public String getHost() {
        return getServerAddress();
    }

    @Override
    public String getServerAddress() {
        return servers[index];
    }

    @Override
    public boolean shiftServer() {
        // At the last entry it returns false without moving, so with two servers only one shift
        // succeeds.
        if (index + 1 >= servers.length) {
            return false;
        }
        index++;
        return true;
    }

    @Override
    Map<String, String> getParams() {
        return params == null ? new HashMap<String, String>() : params.getCommonParams();
    }
}
