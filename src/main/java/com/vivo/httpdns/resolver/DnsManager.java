/*
 * Every method except init takes an app id first, so one implementation can serve several apps.
 * The non-async lookups return a DnsResult or an IP array, while the async ones take a callback.
 */
package com.vivo.httpdns.resolver;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

/**
 * The resolver API, each call naming the app whose resolver answers it.
 */
public interface DnsManager {

    boolean init(Context context, ConfigOptions options);

    DnsResult resolve(String appId, String host);

    void setCollector(String appId, BaseCollector collector);

    String[] lookupIps(String appId, String host);

    void resolveAsyncWithCallback(String appId, String host, Callback callback);

    /**
     * Sync form of resolveIpsAsync, taking the same host and flags but returning the IPs.
     */
    String[] resolveIps(String appId, String host, int flags);

    void resolveIpsAsync(String appId, String host, int flags, Callback callback);

    void resolveAsync(String appId, String host, DnsCallback<DnsResult> callback);

    DnsResult resolveWithHosts(String appId, String host, String[] ips);

    /**
     * Async counterpart of resolveWithHosts, taking the same caller-supplied IP array.
     */
    void resolveWithHostsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> callback);

    void setDegradationFilter(String appId, DegradationFilter filter);

    void setConfigOptions(String appId, ConfigOptions options);

    void setApiInterface(String appId, ApiInterface apiInterface);
}
