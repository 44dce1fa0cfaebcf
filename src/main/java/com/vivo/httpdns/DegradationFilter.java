package com.vivo.httpdns;

/**
 * Says which hosts skip HTTP-DNS.
 */
public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String host);
}
