/*
 * Builds lookup requests and the calls that resolve them. newRequest gives a request that can move
 * between servers. newCall puts a fresh, ordered list of steps into one HttpCall, together with
 * that request, the SDK params, this client's config, the resolver's cache and the listener.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.interceptor.CacheLookupHandler;
import com.vivo.httpdns.interceptor.DnsLookupInterceptor;
import com.vivo.httpdns.interceptor.GuaranteedIpHandler;
import com.vivo.httpdns.interceptor.HostResolveInterceptor;
import com.vivo.httpdns.interceptor.RetryInterceptor;
import com.vivo.httpdns.params.ParamsProvider;
import com.vivo.httpdns.parser.DualStackParser;
import com.vivo.httpdns.parser.IpListParser;
import com.vivo.httpdns.parser.NestedIpParser;
import com.vivo.httpdns.parser.ResponseParser;
import com.vivo.httpdns.parser.SingleIpParser;
import com.vivo.httpdns.resolver.SdkParams;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.task.TaskListener;

import java.util.Arrays;
import java.util.List;

/**
 * Makes lookups and runs them through the resolve chain: cache, stale-cache retry, server retry, the HTTP-DNS
 * server (its answer read by the config's provider format), system DNS, then the config's fallback IPs.
 */
public class HttpClient {

    private final Config config;
    private final ParamsProvider params;

    public HttpClient(Config config, ParamsProvider params) {
        this.config = config;
        this.params = params;
    }

    public DnsHttpRequest newRequest(String host) {
        return new RetryableHttpRequest(host, config, params);
    }

    /**
     * Each call gets new step objects and a new parser. The step from the resolve package and the
     * one imported from interceptor are two different classes that share the simple name
     * RetryInterceptor.
     */
    public HttpCall<HttpResponse> newCall(SdkParams sdkParams, DnsHttpRequest request, TaskListener<HttpResponse> listener) {
        List<Task<HttpResponse>> tasks = Arrays.<Task<HttpResponse>>asList(new CacheLookupHandler(),
                new com.vivo.httpdns.resolve.RetryInterceptor(), new RetryInterceptor(),
                new HostResolveInterceptor(parserFor(config.getProvider())), new DnsLookupInterceptor(),
                new GuaranteedIpHandler());
        // The cache comes from sdkParams, so sdkParams must be non-null here.
        return new HttpCall<>(sdkParams, tasks, request, config, sdkParams.getDnsCache(), listener);
    }

    /**
     * 1 gives SingleIpParser, 2 gives IpListParser and 3 gives DualStackParser; any other provider
     * value, such as 0 or 7, falls to NestedIpParser.
     */
    private static ResponseParser parserFor(int provider) {
        switch (provider) {
            case 1:
                return new SingleIpParser();
            case 2:
                return new IpListParser();
            case 3:
                return new DualStackParser();
            default:
                return new NestedIpParser();
        }
    }
}
