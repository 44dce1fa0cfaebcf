package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.interceptor.BaseFetcher;
import com.vivo.httpdns.log.LogUtils;
import com.vivo.httpdns.response.DnsResponse;
import com.vivo.httpdns.parser.ResponseParser;
import com.vivo.httpdns.util.IpUtils;

import java.io.IOException;
import java.net.InetAddress;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 获取服务器地址拦截器（基于系统dns服务器）
 *
 */
public class DnsLookupInterceptor extends BaseFetcher<DnsResponse> {
    private static final String TAG = null;

    public DnsLookupInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{}, 183));
    }

    @Override
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        String ip = "";
        DnsHttpRequest request = chain.getTask().getRequest();
        String host = request.getHostName();

        if (request.shouldRetry()) {
            // 重试时只有带有标记2的请求才由本拦截器处理
            if (!request.hasFlag(2)) {
                if (chain.getLastResponse() != null) {
                    if (LogUtils.isInternalLogEnabled) {
                        String message = ByteStringDecoder.decode(new byte[]{}, 188) + chain.getLastResponse().getMessage()
                                + ByteXorDecoder.decode(new byte[]{}, 50);
                        LogUtils.warn(ByteXorDecoder.decode(new byte[]{}, 98), message);
                    }
                    return chain.proceed();
                }
                String message = ByteStringDecoder.decode(new byte[]{}, 189);
                if (LogUtils.isInternalLogEnabled) {
                    LogUtils.error(ByteStringDecoder.decode(new byte[]{}, 91), message);
                }
                return new DnsResponse.ResponseBuilder(chain, this).setCode(-44)
                        .setMessage(message)
                        .build();
            }
            request.addFlag(2);
        }
        String error;
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            ip = inetAddress != null ? inetAddress.getHostAddress() : "";
            error = "";
        } catch (Exception e) {
            error = e.toString();
            if (LogUtils.isInternalLogEnabled) {
                String exceptionMessage = e.toString();
                LogUtils.error(ByteXorDecoder.decode(new byte[]{}, 86), exceptionMessage);
            }
        }

        String message;
        DnsResponse response;
        if (!TextUtils.isEmpty(ip)) {
            DnsResponse.ResponseBuilder builder = new DnsResponse.ResponseBuilder(chain, this)
                    .parse(ip, new ResponseParser() {
                        @Override
                        public DnsCacheEntry parse(DnsResponse dnsResponse, DnsHttpRequest dnsRequest, Config config, String address) {
                            return DnsCacheEntry.create(dnsRequest.getHostName(), new String[]{address});
                        }
                    });

            if (IpUtils.isErrorIp(ip, chain.getTask().getConfig().getErrorIpsOrRegexs())) {
                String retryMessage = ByteStringDecoder.decode(new byte[]{}, 135) + ip;
                if (LogUtils.isInternalLogEnabled) {
                    LogUtils.info(ByteStringDecoder.decode(new byte[]{}, 32), retryMessage);
                }

                return builder.setCode(20)
                        .setFromCache(true)
                        .addFlag(2)
                        .setMessage(retryMessage)
                        .build();
            }

            message = ByteXorDecoder.decode(new byte[]{}, 158) + ip;
            response = builder.setCode(-21)
                    .setMessage(message)
                    .build();
        } else {
            message = ByteStringDecoder.decode(new byte[]{}, 33) + error;
            response = new DnsResponse.ResponseBuilder(chain, this).setCode(-22)
                    .setMessage(message)
                    .build();
        }
        boolean logEnabled = LogUtils.isInternalLogEnabled;
        if (logEnabled) {
            LogUtils.error(ByteXorDecoder.decode(new byte[]{}, 140), message);
        }
        if (chain.getLastResponse() != null) {
            if (logEnabled) {
                String proceedMessage = ByteStringDecoder.decode(new byte[]{}, 113)
                        + chain.getLastResponse().getMessage()
                        + ByteXorDecoder.decode(new byte[]{}, 113);
                LogUtils.warn(ByteXorDecoder.decode(new byte[]{}, 147), proceedMessage);
            }
            response = chain.proceed();
        }
        return response;
    }
}
