/*
 * Keeps one DnsResolver per app id in a concurrent map and sends each call to the resolver found
 * for the given id. Ids that match no entry fall back to a shared default resolver. init must run
 * first, because it stores the context and adds the entry; until then every call goes to the
 * default. Every other public method only delegates through getCore.
 */
package com.vivo.httpdns.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class AppDnsManager implements DnsManager {
    private static final String TAG = null;
    /**
     * Fallback target for unknown ids; init is never called on it in this class.
     */
    private final DnsResolver defaultCore = new DnsResolver();
    /**
     * Keyed by the package name from the options, or by the context's package name when the
     * options give none.
     */
    private final Map<String, DnsResolver> coreByApp = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public boolean init(Context context, ConfigOptions configOptions) {
        this.context = context;
        // Null options or an empty package name give context.getPackageName(), so a plain init
        // registers the host app's own id.
        String appId = (configOptions == null || TextUtils.isEmpty(configOptions.getPackageName())) ? context.getPackageName() : configOptions.getPackageName();
        // A duplicate id is rejected and the existing resolver is kept; the context field has
        // still been replaced by this call.
        if (this.coreByApp.containsKey(appId)) {
            HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 109), EncodedStringLookup.decode(new byte[]{}, 163) + appId);
            return false;
        }
        DnsResolver core = new DnsResolver();
        // The resolver is stored only after its init succeeds, so the map never holds one whose
        // init returned false.
        if (!core.init(context, configOptions)) {
            return false;
        }
        this.coreByApp.put(appId, core);
        return true;
    }

    @Override
    public DnsResult resolve(String appId, String host) {
        return getCore(appId).resolve(host);
    }

    private DnsResolver getCore(String appId) {
        DnsResolver dnsResolver;
        // With no context yet, init has not run, so every id goes to the default resolver.
        if (this.context == null) {
            HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 180), EncodedStringDecoder.decode(new byte[]{}, 91));
            return this.defaultCore;
        }
        // A null or empty id maps to the entry for the context's package name, which is the one a
        // plain init creates.
        if (TextUtils.isEmpty(appId)) {
            dnsResolver = this.coreByApp.get(this.context.getPackageName());
        } else {
            dnsResolver = this.coreByApp.containsKey(appId) ? this.coreByApp.get(appId) : null;
        }
        if (dnsResolver != null) {
            return dnsResolver;
        }
        // An unknown id is logged and served by the default resolver, so callers never receive
        // null.
        HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 155), EncodedStringLookup.decode(new byte[]{}, 91) + appId);
        return this.defaultCore;
    }

    @Override
    public void setCollector(String appId, BaseCollector baseCollector) {
        // Setters also route through getCore, so a setting for an unknown id lands on the shared
        // default and affects every other fallback call.
        getCore(appId).setCollector(baseCollector);
    }

    @Override
    public String[] lookupIps(String appId, String host) {
        return getCore(appId).resolveIps(host);
    }

    @Override
    public void resolveAsyncWithCallback(String appId, String host, Callback callback) {
        getCore(appId).resolveAsync(host, callback);
    }

    @Override
    public String[] resolveIps(String appId, String host, int flags) {
        // The flags are passed through unchanged to resolveHosts.
        return getCore(appId).resolveHosts(host, flags);
    }

    @Override
    public void resolveIpsAsync(String appId, String host, int flags, Callback callback) {
        getCore(appId).resolveAsync(host, flags, callback);
    }

    @Override
    public void resolveAsync(String appId, String host, DnsCallback<DnsResult> dnsCallback) {
        getCore(appId).resolveAsync(host, dnsCallback);
    }

    @Override
    public DnsResult resolveWithHosts(String appId, String host, String[] ips) {
        // The given ips go to resolveWithPreset together with the host.
        return getCore(appId).resolveWithPreset(host, ips);
    }

    @Override
    public void resolveWithHostsAsync(String appId, String host, String[] ips, DnsCallback<DnsResult> dnsCallback) {
        getCore(appId).resolveAsync(host, ips, dnsCallback);
    }

    @Override
    public void setDegradationFilter(String appId, DegradationFilter degradationFilter) {
        getCore(appId).setDegradationFilter(degradationFilter);
    }

    @Override
    public void setConfigOptions(String appId, ConfigOptions configOptions) {
        getCore(appId).setOptions(configOptions);
    }

    @Override
    public void setApiInterface(String appId, ApiInterface apiInterface) {
        getCore(appId).setApiInterface(apiInterface);
    }
}
