/*
 * A request to resolve one host, sent to a server picked from the config's comma-separated list
 * for the required scheme. Its setters hold per-request options and flags that chain steps read,
 * and getParams builds the query through the params provider.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamsProvider;
import com.vivo.httpdns.util.RequestChecks;

import java.util.Map;

/**
 * A lookup of one host at the HTTP-DNS servers named by the config.
 */
public class DnsHttpRequest extends HttpRequest2 {

    protected final String[] servers;
    protected int serverIndex;
    private final Config config;
    private boolean preset;
    private boolean notWhiteListed;
    private boolean httpOnly;

    public DnsHttpRequest(String host, Config config, ParamsProvider params) {
        super(host, params);
        this.config = config;
        // The server list is fixed at construction: "s1,s2" gives two entries, and with
        // serverIndex at 0, getIp and getServerAddress return s1.
        this.servers = config.getServerIps(RequestChecks.isHttpsRequired(this, config)).split(",");
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setPresetIps(String[] ips) {
        // A null argument becomes an empty array.
        usedIps = ips == null ? new String[0] : ips;
    }

    public void setNotWhiteListed(boolean notWhiteListed) {
        this.notWhiteListed = notWhiteListed;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    public void setFlags(int flags) {
        typeFlags = flags;
    }

    public String getHostName() {
        return host;
    }

    public boolean shouldRetry() {
        // True when any flag bit is set.
        return getFlag() != 0;
    }

    public boolean hasFlag(int flag) {
        // A bit test: with flags 0b101, hasFlag(0b100) is true and hasFlag(0b010) is false.
        return (getFlag() & flag) != 0;
    }

    public void addFlag(int flag) {
        setFlag(getFlag() | flag);
    }

    // an answer is not reused: each attempt asks a server again
    public boolean canReuse() {
        return false;
    }

    public String getIp() {
        return servers[serverIndex];
    }

    public String getScheme() {
        return RequestChecks.isHttpsRequired(this, config) ? "https" : "http";
    }

    public boolean isFallbackEnabled() {
        return notWhiteListed;
    }

    public boolean isPrefetchEnabled() {
        return preset;
    }

    public boolean isFallbackAllowed() {
        // httpOnly defaults to false, so this returns true unless setHttpOnly(true) was called.
        return !httpOnly;
    }

    @Override
    public String getServerAddress() {
        return servers[serverIndex];
    }

    @Override
    Map<String, String> getParams() {
        // Delegates to the params provider, passing this request.
        return params.getRequestParams(this);
    }
}
