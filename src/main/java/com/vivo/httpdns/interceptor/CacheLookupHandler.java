package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Task;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;

import java.io.IOException;
import java.util.Arrays;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class CacheLookupHandler extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    public CacheLookupHandler() {
        super(EncodedStringLookup.decode(new byte[]{}, 17));
    }

    @Override
    public HttpResponse handle(Task.Chain<HttpResponse> chain) throws IOException {
        HttpRequest2 request = chain.getTask().getRequest();
        DnsCacheManager cacheManager = chain.getTask().getCacheManager();
        DnsCacheEntry entry = cacheManager.getEntry(request.getCacheKey());
        Config config = chain.getTask().getConfig();
        String message;
        if (entry == null || entry.isInvalid()) {
            message = EncodedStringLookup.decode(new byte[]{}, 218);
            new HttpResponse.ResponseBuilder(chain, this).entry(entry).code(-12).message(message).build();
        } else if (entry.isExpired(config)) {
            message = EncodedStringLookup.decode(new byte[]{}, 40);
            new HttpResponse.ResponseBuilder(chain, this).entry(entry).code(-11).success(false).message(message).build();
        } else {
            if ((entry.getState() & request.getTypeFlags()) != 0) {
                String hitMessage = EncodedStringDecoder.decode(new byte[]{}, 18) + request.getHost()
                        + EncodedStringDecoder.decode(new byte[]{}, 218)
                        + Arrays.toString(entry.getIps());
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info(EncodedStringDecoder.decode(new byte[]{}, 125), hitMessage);
                }
                return new HttpResponse.ResponseBuilder(chain, this).code(10).success(true).entry(entry).state(entry.getState()).message(hitMessage).build();
            }
            message = EncodedStringDecoder.decode(new byte[]{}, 120);
            new HttpResponse.ResponseBuilder(chain, this).entry(entry).code(-14).success(false).message(message).build();
        }
        boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
        if (logEnabled) {
            HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 124), message);
        }
        if (chain.next() == null) {
            String noNextMessage = EncodedStringDecoder.decode(new byte[]{}, 53);
            if (logEnabled) {
                HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 252), noNextMessage);
            }
            return new HttpResponse.ResponseBuilder(chain, this).code(-13).message(noNextMessage).build();
        }
        if (logEnabled) {
            HttpDnsLog.warn(EncodedStringLookup.decode(new byte[]{}, 62), EncodedStringLookup.decode(new byte[]{}, 112) + chain.next().getName() + EncodedStringLookup.decode(new byte[]{}, 17));
        }
        HttpResponse response = chain.proceed();
        DnsCacheEntry fetchedEntry = response.getEntry();
        if (!(fetchedEntry == null || fetchedEntry.isInvalid() || fetchedEntry.isFailed())) {
            if (logEnabled) {
                HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 37), EncodedStringLookup.decode(new byte[]{}, 93) + Arrays.toString(fetchedEntry.getIps()));
            }
            cacheManager.putEntry(request.getCacheKey(), fetchedEntry);
        }
        return response;
    }
}
