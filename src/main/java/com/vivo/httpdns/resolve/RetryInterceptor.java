/*
 * Decides from the cache state whether to call the next fetcher in the task chain, retries that
 * call a bounded number of times, and reconciles the returned addresses with those the request
 * already used. A usable cached entry must be expired before a fresh lookup is allowed, and its
 * flags are copied onto the request first so shouldRequest can judge. Each result with addresses
 * is split: the part outside remainIps goes into the cache manager under the request's cache key,
 * while the response carries only the remaining addresses. Failures come back as responses with
 * negative codes rather than exceptions, apart from IOException from the chain.
 */
package com.vivo.httpdns.resolve;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.util.NetUtils;

import java.io.IOException;
import java.util.Arrays;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 重试拦截器
 */
public class RetryInterceptor extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;
    private final int maxAttempts;

    public RetryInterceptor() {
        super(ByteStringDecoder.decode(new byte[]{}, 83));
        // Bounds the loop below to at most two chain.proceed calls per intercept.
        maxAttempts = 2;
    }

    @Override
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        HttpRequest2 request = chain.getTask().getRequest();
        DnsCacheManager cacheManager = chain.getTask().getCacheManager();
        DnsCacheEntry cacheEntry = cacheManager.getEntry(request.getCacheKey());
        Config config = chain.getTask().getConfig();
        HttpResponse response;
        // A missing or empty entry and a fresh entry each build an error response but fall
        // through. That response is returned only if the retry loop never replaces it and it
        // passes the final check.
        if (cacheEntry != null && !cacheEntry.isEmpty()) {
            if (cacheEntry.isExpired(config)) {
                // 设置缓存flag
                int flag = cacheEntry.getFlags();
                request.setFlag(flag);
                boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
                if (logEnabled) {
                    HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 19) + flag + ByteStringDecoder.decode(new byte[]{}, 62) + request.getFlag());
                }
                // Runs after setFlag so the copied flags take part in the decision. Returning -5
                // here skips the next fetcher entirely.
                if (!request.shouldRequest()) {
                    String errorMsg = ByteStringDecoder.decode(new byte[]{}, 142);
                    if (logEnabled) {
                        HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 218), errorMsg);
                    }
                    return new HttpResponse.ResponseBuilder(chain, this).setCode(-5).setMessage(errorMsg).build();
                }
                // Null marks that no fallback response exists yet. If the loop assigns none, the
                // final check turns it into -7.
                response = null;
            } else {
                String errorMsg = ByteXorDecoder.decode(new byte[]{}, 102);
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.warn(ByteStringDecoder.decode(new byte[]{}, 200), errorMsg);
                }
                response = new HttpResponse.ResponseBuilder(chain, this).setCode(-41).setMessage(errorMsg).build();
            }
        } else {
            // 没有缓存
            String errorMsg = ByteStringDecoder.decode(new byte[]{}, 10);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.warn(ByteStringDecoder.decode(new byte[]{}, 234), errorMsg);
            }
            response = new HttpResponse.ResponseBuilder(chain, this).setCode(-42).setMessage(errorMsg).build();
        }
        // With no next fetcher nothing can be fetched, so -43 is returned whatever code was built
        // above.
        if (chain.getNext() == null) {
            String errorMsg = ByteXorDecoder.decode(new byte[]{}, 59);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 104), errorMsg);
            }
            return new HttpResponse.ResponseBuilder(chain, this).setCode(-43).setMessage(errorMsg).build();
        }
        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 4) + chain.getNext().getName() + ByteXorDecoder.decode(new byte[]{}, 214));
        }
        int defaultFlag = 0;
        int retryCount = 0;
        // Both conditions are rechecked on each pass. Example: if the first proceed returns no
        // addresses and the second returns none either, retryCount reaches 2 and control falls to
        // the final check.
        while (request.shouldRequest() && retryCount < maxAttempts) {
            retryCount++;
            // 交给下一个chain处理
            response = chain.proceed();
            DnsCacheEntry newCacheEntry = response.getEntry();
            if (newCacheEntry != null && !newCacheEntry.isEmpty()) {
                String[] entryIps = newCacheEntry.getIps();
                // remainIps is what NetUtils leaves of the returned addresses after taking away
                // the request's used addresses.
                String[] remainIps = NetUtils.subtractArraysSimple(entryIps, request.getUsedIps());
                // 设置flag
                newCacheEntry.addFlag(cacheEntry != null ? cacheEntry.getFlags() : defaultFlag);
                if (remainIps != null && remainIps.length > 0) {
                    // 将去除remainIps的保存到缓存中
                    newCacheEntry.setIps(NetUtils.subtractArrays(entryIps, remainIps));
                    // Entries that were served from the cache are not written back to it.
                    if (!newCacheEntry.isFromCache()) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 251), ByteXorDecoder.decode(new byte[]{}, 67) + Arrays.toString(newCacheEntry.getIps()));
                        }
                        cacheManager.putEntry(request.getCacheKey(), newCacheEntry);
                    }
                    // 替换成remainIps
                    newCacheEntry.setIps(remainIps);
                    return response;
                }
                // 去除后为空则代表没有获取到新ip
                if (!newCacheEntry.isFromCache()) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 182), ByteStringDecoder.decode(new byte[]{}, 152) + Arrays.toString(newCacheEntry.getIps()));
                    }
                    cacheManager.putEntry(request.getCacheKey(), newCacheEntry);
                }
                String errorMsg = ByteXorDecoder.decode(new byte[]{}, 39);
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 24), errorMsg);
                }
                return new HttpResponse.ResponseBuilder(chain, this).setCode(-6).setMessage(errorMsg).build();
            }
        }

        // response为null/response中的cacheEntry不可用
        if (response == null || response.getEntry() == null || response.getEntry().isEmpty()) {
            String errorMsg = ByteXorDecoder.decode(new byte[]{}, 102);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 200), errorMsg);
            }
            response = new HttpResponse.ResponseBuilder(chain, this).setCode(-7).setMessage(errorMsg).build();
        }
        return response;
    }
}
