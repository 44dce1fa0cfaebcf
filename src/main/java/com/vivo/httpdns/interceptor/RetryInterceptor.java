/*
 * Runs the rest of the chain inside a retry loop. It proceeds once. Then, while the result is not
 * usable and the request has more attempts, it moves the request to its next attempt and proceeds
 * again. The last response is returned whether or not it became usable.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.http.RetryableHttpRequest;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;

import java.io.IOException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 结果不可用时切换到下一次尝试并重新请求
 *
 */
public class RetryInterceptor extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    public RetryInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{}, 119));
    }

    /**
     * A response is usable when it is non-null and its entry is non-null and not invalid.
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
        // The task's request must be a RetryableHttpRequest; any other type makes this cast throw
        // ClassCastException.
        RetryableHttpRequest request = (RetryableHttpRequest) chain.getTask().getRequest();

        String message;
        if (HttpDnsLog.isInternalLogEnabled) {
            message = ByteXorDecoder.decode(new byte[]{}, 136) + request.getHostName();
            HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 124), message);
        }

        HttpResponse response = chain.proceed();

        // nextAttempt() runs before each repeat. If hasMoreAttempts() turns false after two
        // nextAttempt() calls, the chain is called three times in all.
        while (!isUsable(response) && request.hasMoreAttempts()) {
            request.nextAttempt();
            if (HttpDnsLog.isInternalLogEnabled) {
                message = ByteXorDecoder.decode(new byte[]{}, 239)
                        + request.getHostName();
                HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 227), message);
            }
            response = chain.proceed();
        }
        return response;
    }

}
