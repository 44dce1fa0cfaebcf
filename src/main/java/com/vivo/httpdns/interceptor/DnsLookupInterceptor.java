/*
 * Resolves the request's host name with the platform resolver (InetAddress.getByName) and wraps
 * the address in an HttpResponse whose cache entry holds that one address. It is one link in a
 * Task.Chain. On a retry the request must already carry flag 2, or the work passes to
 * chain.proceed(). An address that is not matched by the configured error IPs or regexes returns
 * at once with code 20. An excluded address (-21) or a failed lookup (-22) is returned only when
 * the chain has no previous response; otherwise chain.proceed() supplies the result.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.parser.ResponseParser;
import com.vivo.httpdns.util.NetUtils;

import java.io.IOException;
import java.net.InetAddress;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 获取服务器地址拦截器（基于系统dns服务器）
 *
 */
public class DnsLookupInterceptor extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    public DnsLookupInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{}, 183));
    }

    @Override
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        String ip = "";
        DnsHttpRequest request = chain.getTask().getRequest();
        String host = request.getHostName();

        // On a retry pass this lookup runs only for a request that already carries flag 2; any
        // other request skips it.
        if (request.shouldRetry()) {
            // 重试时只有带有标记2的请求才由本拦截器处理
            if (!request.hasFlag(2)) {
                // With a previous response on the chain, the skip hands control on instead of
                // failing.
                if (chain.getLastResponse() != null) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        String message = ByteStringDecoder.decode(new byte[]{}, 188) + chain.getLastResponse().getMessage()
                                + ByteXorDecoder.decode(new byte[]{}, 50);
                        HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 98), message);
                    }
                    return chain.proceed();
                }
                String message = ByteStringDecoder.decode(new byte[]{}, 189);
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 91), message);
                }
                // There is no earlier response to fall back on, so the skip ends here with code
                // -44.
                return new HttpResponse.ResponseBuilder(chain, this).setCode(-44)
                        .setMessage(message)
                        .build();
            }
            // This line is reached only when the request already has flag 2.
            request.addFlag(2);
        }
        String error;
        try {
            // Any exception from the lookup is caught, which leaves ip empty and keeps the
            // exception text for the -22 message.
            InetAddress inetAddress = InetAddress.getByName(host);
            ip = inetAddress != null ? inetAddress.getHostAddress() : "";
            error = "";
        } catch (Exception e) {
            error = e.toString();
            if (HttpDnsLog.isInternalLogEnabled) {
                String exceptionMessage = e.toString();
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 86), exceptionMessage);
            }
        }

        String message;
        HttpResponse response;
        if (!TextUtils.isEmpty(ip)) {
            HttpResponse.ResponseBuilder builder = new HttpResponse.ResponseBuilder(chain, this)
                    .parse(ip, new ResponseParser() {
                        @Override
                        public DnsCacheEntry parse(HttpResponse dnsResponse, HttpRequest2 dnsRequest, Config config, String address) {
                            return DnsCacheEntry.create(dnsRequest.getHost(), new String[]{address});
                        }
                    });

            // An address that no error IP or regex matches is accepted. It returns here with code
            // 20, marked as from cache and tagged with flag 2, even when the chain has a previous
            // response.
            if (NetUtils.isNotExcluded(ip, chain.getTask().getConfig().getErrorIpsOrRegexs())) {
                String retryMessage = ByteStringDecoder.decode(new byte[]{}, 135) + ip;
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 32), retryMessage);
                }

                return builder.setCode(20)
                        .setFromCache(true)
                        .addFlag(2)
                        .setMessage(retryMessage)
                        .build();
            }

            // A matched address still sits in the builder's parsed entry but is reported with code
            // -21.
            message = ByteXorDecoder.decode(new byte[]{}, 158) + ip;
            response = builder.setCode(-21)
                    .setMessage(message)
                    .build();
        } else {
            // An empty ip means the lookup threw or gave an empty address; in the second case
            // error is empty.
            message = ByteStringDecoder.decode(new byte[]{}, 33) + error;
            response = new HttpResponse.ResponseBuilder(chain, this).setCode(-22)
                    .setMessage(message)
                    .build();
        }
        boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
        if (logEnabled) {
            HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 140), message);
        }
        // When a previous response exists, a -21 or -22 result is replaced by whatever the rest of
        // the chain returns.
        if (chain.getLastResponse() != null) {
            if (logEnabled) {
                String proceedMessage = ByteStringDecoder.decode(new byte[]{}, 113)
                        + chain.getLastResponse().getMessage()
                        + ByteXorDecoder.decode(new byte[]{}, 113);
                HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 147), proceedMessage);
            }
            response = chain.proceed();
        }
        return response;
    }
}
