/*
 * Decides per request whether HTTPS is required and whether the query parameters are complete.
 * Both rules are relaxed or tightened only for DnsHttpRequest instances under particular provider
 * values from Config.
 */
package com.vivo.httpdns.util;

import androidx.annotation.NonNull;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest2;

import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class RequestChecks {

    private static final String TAG = null;

    public static boolean isHttpsRequired(@NonNull HttpRequest2 request, @NonNull Config config) {
        // DNS requests for provider 3 follow the configured scheme; everything else uses HTTPS
        if (request instanceof DnsHttpRequest && config.getProvider() == 3) {
            return config.isHttps();
        }
        return true;
    }

    /**
     * Requests that are not DnsHttpRequest, or whose config names a provider other than 1, pass
     * without inspection.
     */
    public static boolean isParamsValid(@NonNull HttpRequest2 request, Map<String, String> params, @NonNull Config config) {
        if (!(request instanceof DnsHttpRequest) || config.getProvider() != 1) {
            return true;
        }

        // A null map fails, and all four keys must be present; only the keys are checked, so an
        // entry with an empty value still passes.
        return null != params
                && params.containsKey(ByteStringDecoder.decode(new byte[0], 79))
                && params.containsKey(ByteStringDecoder.decode(new byte[0], 94))
                && params.containsKey(ByteXorDecoder.decode(new byte[0], 146))
                && params.containsKey(ByteXorDecoder.decode(new byte[0], 18));
    }
}
