/*
 * Fetches the config through the rest of the chain, then keeps retrying it against the next server
 * while the returned config asks for a shift and the request can still move to another server.
 * Each failed attempt is logged and swallowed rather than thrown. The result is the config from
 * the last successful attempt, or the task's own config if every attempt failed.
 */
package com.vivo.httpdns.fetch.config;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.http.ServerHttpRequest;
import com.vivo.httpdns.logging.HttpDnsLog;

import java.io.IOException;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class ShiftServerHandler extends BaseFetcher<Config> {
    private static final String TAG = null;

    public ShiftServerHandler() {
        super(EncodedStringLookup.decode(new byte[]{}, 85));
    }

    @Override
    public Config intercept(Task.Chain<Config> chain) {
        // Starting from the task's config means a failed first attempt leaves that config to be
        // returned and to decide whether a shift is needed.
        Config config = chain.getTask().getConfig();
        // The cast throws ClassCastException unless the task's request is really a
        // ServerHttpRequest.
        HttpRequest2 request = (ServerHttpRequest) chain.getTask().getRequest();
        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 221), EncodedStringDecoder.decode(new byte[]{}, 212) + request.getUrl());
        }
        // Only IOException is caught on the first attempt; the retries below catch any Exception.
        try {
            config = chain.proceed();
        } catch (IOException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 82), EncodedStringLookup.decode(new byte[]{}, 45) + request.getServerAddress(), e);
            }
        }
        // Retry against the next server as long as the config asks for it and one is left
        while (config.shouldShiftServer() && request.shiftServer()) {
            try {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 165), EncodedStringDecoder.decode(new byte[]{}, 91) + request.getUrl());
                }
                // A failed retry keeps the previous config, so the loop ends only when a config
                // stops asking to shift or shiftServer returns false.
                config = chain.proceed();
            } catch (Exception e2) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.error(EncodedStringLookup.decode(new byte[]{}, 159), EncodedStringDecoder.decode(new byte[]{}, 9) + request.getServerAddress(), e2);
                }
            }
        }
        return config;
    }
}
