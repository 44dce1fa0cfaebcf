/*
 * Requested address family; in HttpRequest2, only IPV6 gives request type 1 and only DUAL marks a
 * request as extended.
 */
package com.vivo.httpdns.resolver;

public enum IpFamily {
    IPV4,
    IPV6,
    DUAL
}
