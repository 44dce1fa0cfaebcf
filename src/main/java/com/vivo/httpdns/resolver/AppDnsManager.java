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
    private final DnsResolver defaultCore = new DnsResolver();
    private final Map<String, DnsResolver> coreByApp = new ConcurrentHashMap<>();
    private Context context;

    @Override
    public boolean init(Context context2, ConfigOptions configOptions) {
        this.context = context2;
        String appId = (configOptions == null || TextUtils.isEmpty(configOptions.getPackageName())) ? context2.getPackageName() : configOptions.getPackageName();
        if (this.coreByApp.containsKey(appId)) {
            HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 109), EncodedStringLookup.decode(new byte[]{}, 163) + appId);
            return false;
        }
        DnsResolver core = new DnsResolver();
        if (!core.init(context2, configOptions)) {
            return false;
        }
        this.coreByApp.put(appId, core);
        return true;
    }

    @Override
    public DnsResult resolve(String str, String str2) {
        return getCore(str).resolve(str2);
    }

    private DnsResolver getCore(String str) {
        DnsResolver dnsResolver;
        if (this.context == null) {
            HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 180), EncodedStringDecoder.decode(new byte[]{}, 91));
            return this.defaultCore;
        }
        if (TextUtils.isEmpty(str)) {
            dnsResolver = this.coreByApp.get(this.context.getPackageName());
        } else {
            dnsResolver = this.coreByApp.containsKey(str) ? this.coreByApp.get(str) : null;
        }
        if (dnsResolver != null) {
            return dnsResolver;
        }
        HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 155), EncodedStringLookup.decode(new byte[]{}, 91) + str);
        return this.defaultCore;
    }

    @Override
    public void setCollector(String str, BaseCollector baseCollector) {
        getCore(str).setCollector(baseCollector);
    }

    @Override
    public String[] lookupIps(String str, String str2) {
        return getCore(str).resolveIps(str2);
    }

    @Override
    public void resolveAsyncWithCallback(String str, String str2, Callback callback) {
        getCore(str).resolveAsync(str2, callback);
    }

    @Override
    public String[] resolveIps(String str, String str2, int i) {
        return getCore(str).resolveHosts(str2, i);
    }

    @Override
    public void resolveIpsAsync(String str, String str2, int i, Callback callback) {
        getCore(str).resolveAsync(str2, i, callback);
    }

    @Override
    public void resolveAsync(String str, String str2, DnsCallback<DnsResult> dnsCallback) {
        getCore(str).resolveAsync(str2, dnsCallback);
    }

    @Override
    public DnsResult resolveWithHosts(String str, String str2, String[] strArr) {
        return getCore(str).resolveWithPreset(str2, strArr);
    }

    @Override
    public void resolveWithHostsAsync(String str, String str2, String[] strArr, DnsCallback<DnsResult> dnsCallback) {
        getCore(str).resolveAsync(str2, strArr, dnsCallback);
    }

    @Override
    public void setDegradationFilter(String str, DegradationFilter degradationFilter) {
        getCore(str).setDegradationFilter(degradationFilter);
    }

    @Override
    public void setConfigOptions(String str, ConfigOptions configOptions) {
        getCore(str).setOptions(configOptions);
    }

    @Override
    public void setApiInterface(String str, ApiInterface apiInterface) {
        getCore(str).setApiInterface(apiInterface);
    }
}
