package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.chain.Interceptor;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.RetryableHttpRequest;
import com.vivo.httpdns.interceptor.BaseFetcher;
import com.vivo.httpdns.log.LogUtils;
import com.vivo.httpdns.response.DnsResponse;

import java.io.IOException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 复用interceptor
 *
 */
public class ReuseInterceptor extends BaseFetcher<DnsResponse> {
    private static final String TAG = null;

    public ReuseInterceptor() {
        super(ByteXorDecoder.decode(new byte[]{},
                158));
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
        DnsHttpRequest request = (RetryableHttpRequest) chain.getTask().getRequest();

        String message;
        if (LogUtils.isInternalLogEnabled) {
            message = ByteStringDecoder.decode(new byte[]{}, 174) + request.getDomain();
            LogUtils.info(ByteXorDecoder.decode(new byte[]{}, 32), message);
        }
        DnsResponse response = chain.proceed();

        while (!isUsable(response) && request.canReuse()) {
            if (LogUtils.isInternalLogEnabled) {
                message = ByteStringDecoder.decode(new byte[]{}, 202) + request.getDomain();
                LogUtils.info(ByteXorDecoder.decode(new byte[]{}, 225), message);
            }

            response = chain.proceed();
        }


        return response;
    }

}
