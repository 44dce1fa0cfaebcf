/*
 * Fetches a DNS answer over HTTP for the task's request, using the task's config, SSL socket
 * factory and hostname verifier. The body is parsed with the injected ResponseParser into a cache
 * entry on an HttpResponse. As a link in a Task.Chain, on a retry the request must already carry
 * flag 4 or the work passes to chain.proceed(). When NetUtils.removeMatching reports true for the
 * parsed entry, the response returns at once with code 0 and flag 4. Each other outcome gets its
 * own code (-2, 1, 2, 3, 4) and is returned only when the chain has no previous response;
 * otherwise chain.proceed() supplies the result.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpException;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.parser.ResponseParser;
import com.vivo.httpdns.util.NetUtils;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 发送请求获得解析结果拦截器
 *
 */
public class HostResolveInterceptor extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    /**
     * Turns a non-empty body from a successful response into the DnsCacheEntry; the caller
     * supplies it.
     */
    private ResponseParser resolver;

    public HostResolveInterceptor(ResponseParser resolver) {
        super(ByteStringDecoder.decode(new byte[]{}, 102));
        this.resolver = resolver;
    }

    @Override
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        DnsHttpRequest request = chain.getTask().getRequest();
        Config config = chain.getTask().getConfig();
        SSLSocketFactory sslSocketFactory = chain.getTask().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = chain.getTask().getHostnameVerifier();
        // The request object is built before the retry check, so it exists even when this step is
        // skipped.
        HttpRequest httpRequest = new HttpRequest(request, config, sslSocketFactory, hostnameVerifier);

        // On a retry pass this step runs only for a request that already carries flag 4; any other
        // request is handed on or fails.
        if (request.shouldRetry()) {
            // 重试时只有带有标记4的请求才由本拦截器处理
            if (!request.hasFlag(4)) {
                if (chain.getLastResponse() != null) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        String message = ByteXorDecoder.decode(new byte[]{}, 7)
                                + chain.getLastResponse().getMessage()
                                + ByteStringDecoder.decode(new byte[]{}, 146);
                        HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 183), message);
                    }
                    return chain.proceed();
                }
                String message = ByteXorDecoder.decode(new byte[]{}, 43);
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 81), message);
                }
                // There is no earlier response to fall back on, so the skip ends here with code
                // -45.
                return new HttpResponse.ResponseBuilder(chain, this).setCode(-45)
                        .setMessage(message)
                        .build();
            }
            request.addFlag(4);
        }
        String message;
        HttpResponse response;
        // A forbidden config gives code -2 without sending any request.
        if (config.isForbiden()) {
            message = ByteXorDecoder.decode(new byte[]{}, 246);
            response = new HttpResponse.ResponseBuilder(chain, this).setCode(-2)
                    .setMessage(message)
                    .build();
        } else {
            try {
                // There are three outcomes. A non-success status gives code 1, a success with a
                // non-empty body is parsed, and a success without a usable body gives code 4.
                com.vivo.httpdns.http.HttpResponse httpResponse = httpRequest.execute();
                if (!httpResponse.isSuccess()) {
                    message = ByteStringDecoder.decode(new byte[]{}, 251) + httpResponse.message;
                    response = new HttpResponse.ResponseBuilder(chain, this).setCode(1)
                            .setStatus(httpResponse.statusCode)
                            .setMessage(message)
                            .build();
                } else if (httpResponse.hasBody() && !TextUtils.isEmpty(httpResponse.body)) {
                    // The response is built first and then changed through its own setters, so the
                    // parsed entry exists before the error list is applied to it.
                    response = new HttpResponse.ResponseBuilder(chain, this)
                            .setStatus(httpResponse.statusCode)
                            .parse(httpResponse.body, this.resolver)
                            .build();

                    // removeMatching checks the parsed entry against the config's error IPs or
                    // regexes. A true result is taken as acceptance and returns at once, skipping
                    // the chain fallback below.
                    if (NetUtils.removeMatching(response.getEntry(), chain.getTask().getConfig().getErrorIpsOrRegexs())) {
                        String retryMessage = ByteStringDecoder.decode(new byte[]{}, 70)
                                + httpResponse.body;
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 145), retryMessage);
                        }
                        // The message keeps the raw body. release() is called last, both here and
                        // on the code 3 path.
                        response.setFromCache(true)
                                .addFlag(4)
                                .setCode(0)
                                .setStatus(httpResponse.statusCode)
                                .setMessage(retryMessage)
                                .release();

                        return response;
                    }
                    message = ByteXorDecoder.decode(new byte[]{}, 173)
                            + httpResponse.body;
                    // A false result keeps the parsed entry but reports code 3, which a previous
                    // response on the chain can still override.
                    response.setCode(3)
                            .setStatus(httpResponse.statusCode)
                            .setMessage(message)
                            .release();
                } else {
                    int status = httpResponse.statusCode;
                    // This covers a success with no body or an empty body; the message records
                    // both the status and the body text.
                    message = ByteStringDecoder.decode(new byte[]{}, 126)
                            + status
                            + ByteStringDecoder.decode(new byte[]{}, 252)
                            + httpResponse.body;
                    response = new HttpResponse.ResponseBuilder(chain, this).setCode(4)
                            .setStatus(status)
                            .setMessage(message)
                            .build();
                }
            } catch (HttpException e) {
                message = ByteXorDecoder.decode(new byte[]{}, 69) + e;
                // An HttpException maps to code 2 with status -1.
                response = new HttpResponse.ResponseBuilder(chain, this).setCode(2)
                        .setStatus(-1)
                        .setMessage(message)
                        .build();
            }
        }
        boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
        if (logEnabled) {
            HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 124), message);
        }

        // Every outcome that was not accepted is replaced by the rest of the chain's result when a
        // previous response exists.
        if (chain.getLastResponse() != null) {
            if (logEnabled) {
                String proceedMessage = ByteStringDecoder.decode(new byte[]{}, 26)
                        + chain.getLastResponse().getMessage()
                        + ByteXorDecoder.decode(new byte[]{}, 251);
                HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 207), proceedMessage);
            }
            response = chain.proceed();
        }
        return response;
    }
}
