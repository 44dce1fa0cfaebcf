/*
 * Base for every request the library sends: subclasses give the server address and parameters,
 * while this class keeps the host, flags, headers and built URL. HttpRequest reads getParams,
 * getHeaders and getServerAddress, and writes the URL back through setUrl.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.params.ParamsProvider;
import com.vivo.httpdns.resolver.IpFamily;
import com.vivo.httpdns.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to one of the library's servers: the host it is about, the server it goes to, its parameters and
 * headers, the answer sources it accepts ({@code typeFlags}) and the sources a stale answer came from
 * ({@code flag}).
 */
public abstract class HttpRequest2 {

    protected final String host;
    protected final ParamsProvider params;
    protected int typeFlags;
    /**
     * Empty rather than null, so callers can iterate getUsedIps without a null check.
     */
    protected String[] usedIps = new String[0];
    protected boolean responseReceived;
    private final Map<String, String> headers = new HashMap<>();
    private int flag;
    private String url;

    protected HttpRequest2(String host, ParamsProvider params) {
        this.host = host;
        this.params = params;
    }

    public String getHost() {
        return host;
    }

    public String getDomain() {
        return host;
    }

    public String getCacheKey() {
        return NetUtils.buildCacheKey(host, getIpFamily());
    }

    public int getTypeFlags() {
        return typeFlags;
    }

    /**
     * getCacheKey, getRequestType and isExtended all derive from this, so overriding it changes
     * all three.
     */
    public IpFamily getIpFamily() {
        return IpFamily.IPV4;
    }

    public int getRequestType() {
        return getIpFamily() == IpFamily.IPV6 ? 1 : 0;
    }

    public boolean isExtended() {
        return getIpFamily() == IpFamily.DUAL;
    }

    public void onResponseReceived() {
        responseReceived = true;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Example: flag 4 with typeFlags 6 gives 4 & 6 = 4, so true; with typeFlags 3 the AND is 0, so
     * false. A flag of 0 is always true.
     */
    public boolean shouldRequest() {
        return flag == 0 || (flag & typeFlags) != 0;
    }

    public String[] getUsedIps() {
        return usedIps;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public boolean shiftServer() {
        return false;
    }

    public abstract String getServerAddress();

    abstract Map<String, String> getParams();

    /**
     * Builds a new map on each call, with provider headers first and then this request's own, so a
     * header from addHeader wins on a shared name.
     */
    Map<String, String> getHeaders() {
        Map<String, String> all = new HashMap<>();
        if (params != null && params.getHeaders() != null) {
            all.putAll(params.getHeaders());
        }
        all.putAll(headers);
        return all;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
