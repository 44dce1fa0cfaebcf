/*
 * The answer of one lookup, built from a cache entry or from a host and an IP array; the code and
 * message are set afterwards by chained setters.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.cache.DnsCacheEntry;

/**
 * A lookup's answer: the host, its IPs, a code (0 when resolved) and a message.
 */
public class DnsResult {

    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(DnsCacheEntry entry) {
        this(entry.getDomain(), entry.getIps());
    }

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    /**
     * Uses a zero-length array rather than null, so callers can loop over the IPs without a null
     * check.
     */
    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[0]);
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
