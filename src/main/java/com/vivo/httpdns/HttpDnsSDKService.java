package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.resolver.AppDnsManager;
import com.vivo.httpdns.resolver.DnsManager;

/**
 * The HTTP-DNS library's entry: one resolver per app, started by {@link #init}.
 */
public final class HttpDnsSDKService {

    private static final DnsManager MANAGER = new AppDnsManager();

    private HttpDnsSDKService() {
    }

    public static boolean init(Context context, ConfigOptions options) {
        return MANAGER.init(context, options);
    }

    public static String[] getIpsByHostSync(String appId, String host) {
        return MANAGER.lookupIps(appId, host);
    }
}
