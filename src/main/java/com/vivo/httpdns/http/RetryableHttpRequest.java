package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamsProvider;

/**
 * A lookup that moves on to the next HTTP-DNS server while no server has answered.
 */
public class RetryableHttpRequest extends DnsHttpRequest {

    public RetryableHttpRequest(String host, Config config, ParamsProvider params) {
        super(host, config, params);
    }

    public boolean hasMoreAttempts() {
        return !responseReceived && serverIndex + 1 < servers.length;
    }

    public void nextAttempt() {
        serverIndex++;
    }
}
