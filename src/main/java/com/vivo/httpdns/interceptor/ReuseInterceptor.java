/*
 * Calls the rest of the chain, then calls it again while the response is not usable and the
 * request says it can be reused. The request is cast to RetryableHttpRequest but used through the
 * DnsHttpRequest type.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.RetryableHttpRequest;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;

import java.io.IOException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 复用interceptor
 *
 */
public class ReuseInterceptor extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    public ReuseInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{},
                158));
    }


    /**
     * This is the same test as the retry step: a non-null response whose entry is non-null and not
     * invalid.
     */
    private boolean isUsable(HttpResponse response) {
        if (response == null) {
            return false;
        }
        DnsCacheEntry entry = response.getEntry();
        if (entry == null) {
            return false;
        }
        return !entry.isInvalid();
    }

    @Override
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        // Any request that is not a RetryableHttpRequest fails this cast with ClassCastException.
        DnsHttpRequest request = (RetryableHttpRequest) chain.getTask().getRequest();

        String message;
        if (HttpDnsLog.isInternalLogEnabled) {
            message = ByteStringDecoder.decode(new byte[]{}, 174) + request.getDomain();
            HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 32), message);
        }
        HttpResponse response = chain.proceed();

        // The loop changes no request state itself. It stops only when a proceeded response is
        // usable or canReuse() returns false.
        while (!isUsable(response) && request.canReuse()) {
            if (HttpDnsLog.isInternalLogEnabled) {
                message = ByteStringDecoder.decode(new byte[]{}, 202) + request.getDomain();
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 225), message);
            }

            response = chain.proceed();
        }


        return response;
    }

}
