package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.http.RetryableHttpRequest;
import com.vivo.httpdns.interceptor.BaseFetcher;
import com.vivo.httpdns.log.LogUtils;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 结果不可用时切换到下一次尝试并重新请求
 *
 */
public class RetryInterceptor extends BaseFetcher<DnsResponse> {
    private static final String TAG = null;

    public RetryInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{}, 119));
    }

    private boolean isUsable(DnsResponse response) {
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
    public DnsResponse intercept(Interceptor.Chain<DnsResponse> chain) throws IOException {
        RetryableHttpRequest request = (RetryableHttpRequest) chain.getTask().getRequest();

        String message;
        if (LogUtils.isInternalLogEnabled) {
            message = ByteXorDecoder.decode(new byte[]{}, 136) + request.getHostName();
            LogUtils.info(ByteStringDecoder.decode(new byte[]{}, 124), message);
        }

        DnsResponse response = chain.proceed();

        while (!isUsable(response) && request.hasMoreAttempts()) {
            request.nextAttempt();
            if (LogUtils.isInternalLogEnabled) {
                message = ByteXorDecoder.decode(new byte[]{}, 239)
                        + request.getHostName();
                LogUtils.info(ByteXorDecoder.decode(new byte[]{}, 227), message);
            }
            response = chain.proceed();
        }
        return response;
    }

}
