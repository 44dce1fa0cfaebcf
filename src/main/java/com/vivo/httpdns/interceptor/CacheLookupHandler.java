/*
 * Serves a DNS answer from the cache when the entry under the request's cache key is valid,
 * unexpired and covers at least one requested type flag. Otherwise it logs the reason and hands
 * the request to the next handler in the chain. Any usable entry that handler returns is stored
 * under the same key for later lookups. If there is no next handler, it returns code -13 instead.
 */
package com.vivo.httpdns.interceptor;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.Task;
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
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        HttpRequest2 request = chain.getTask().getRequest();
        DnsCacheManager cacheManager = chain.getTask().getCacheManager();
        DnsCacheEntry entry = cacheManager.getEntry(request.getCacheKey());
        Config config = chain.getTask().getConfig();
        // Each miss branch sets this message, which is logged as the reason before delegating.
        String message;
        if (entry == null || entry.isInvalid()) {
            message = EncodedStringLookup.decode(new byte[]{}, 218);
            new HttpResponse.ResponseBuilder(chain, this).setEntry(entry).setCode(-12).setMessage(message).build();
        } else if (entry.isExpired(config)) {
            message = EncodedStringLookup.decode(new byte[]{}, 40);
            new HttpResponse.ResponseBuilder(chain, this).setEntry(entry).setCode(-11).setSuccess(false).setMessage(message).build();
        } else {
            // A hit needs any shared bit between the entry state and the requested type flags,
            // e.g. state 0b01 with flags 0b11 gives 1 (hit), while flags 0b10 gives 0 (miss, code
            // -14).
            if ((entry.getState() & request.getTypeFlags()) != 0) {
                String hitMessage = EncodedStringDecoder.decode(new byte[]{}, 18) + request.getHost()
                        + EncodedStringDecoder.decode(new byte[]{}, 218)
                        + Arrays.toString(entry.getIps());
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info(EncodedStringDecoder.decode(new byte[]{}, 125), hitMessage);
                }
                // A hit returns code 10 with the entry's own state and never calls the chain, so
                // the cache is left unchanged.
                return new HttpResponse.ResponseBuilder(chain, this).setCode(10).setSuccess(true).setEntry(entry).setState(entry.getState()).setMessage(hitMessage).build();
            }
            message = EncodedStringDecoder.decode(new byte[]{}, 120);
            new HttpResponse.ResponseBuilder(chain, this).setEntry(entry).setCode(-14).setSuccess(false).setMessage(message).build();
        }
        // The flag is read once so that all logging on the miss path follows the same setting.
        boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
        if (logEnabled) {
            HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 124), message);
        }
        // With nothing left in the chain there is no way to refresh the entry, so a -13 failure is
        // returned.
        if (chain.getNext() == null) {
            String noNextMessage = EncodedStringDecoder.decode(new byte[]{}, 53);
            if (logEnabled) {
                HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 252), noNextMessage);
            }
            return new HttpResponse.ResponseBuilder(chain, this).setCode(-13).setMessage(noNextMessage).build();
        }
        if (logEnabled) {
            HttpDnsLog.warn(EncodedStringLookup.decode(new byte[]{}, 62), EncodedStringLookup.decode(new byte[]{}, 112) + chain.getNext().getName() + EncodedStringLookup.decode(new byte[]{}, 17));
        }
        // An IOException from later handlers propagates out of this method, and nothing is cached.
        HttpResponse response = chain.proceed();
        DnsCacheEntry fetchedEntry = response.getEntry();
        // Null, invalid or failed entries are not cached, but their response is still returned to
        // the caller.
        if (!(fetchedEntry == null || fetchedEntry.isInvalid() || fetchedEntry.isFailed())) {
            if (logEnabled) {
                HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 37), EncodedStringLookup.decode(new byte[]{}, 93) + Arrays.toString(fetchedEntry.getIps()));
            }
            // This replaces whatever expired or mismatched entry was stored under the same key.
            cacheManager.putEntry(request.getCacheKey(), fetchedEntry);
        }
        return response;
    }
}
