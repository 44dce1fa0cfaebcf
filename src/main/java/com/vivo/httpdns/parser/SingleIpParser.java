/*
 * Parses a plain-text body in two fields: a list of IPs, a separator, then a TTL. The first field
 * is split again into separate addresses. A TTL that is missing or not numeric becomes 0. An empty
 * body returns DnsCacheEntry.create with only the domain.
 */
package com.vivo.httpdns.parser;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.logging.HttpDnsLog;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SingleIpParser implements ResponseParser {
    private final String tag = ByteStringDecoder.decode(new byte[]{}, 107);

    @Override
    public DnsCacheEntry parse(HttpResponse h, HttpRequest2 r, Config cfg, String rawBody) {
        if (!TextUtils.isEmpty(rawBody)) {
            // The request is told about a response only when the body has content.
            r.onResponseReceived();
        }
        String[] split = null;
        if (!TextUtils.isEmpty(rawBody)) {
            // String.split treats the decoded separator as a regular expression, and trailing
            // empty fields are dropped.
            split = rawBody.split(ByteXorDecoder.decode(new byte[]{}, 25));
            // A second field means a TTL follows the IP list.
            if (split.length > 1) {
                String ttlStr = split[1];
                int ttlVal;
                try {
                    // A value such as "abc" throws here; it is logged when internal logging is on,
                    // and the TTL falls back to 0.
                    ttlVal = Integer.parseInt(ttlStr);
                } catch (Throwable t) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 212),
                                ByteStringDecoder.decode(new byte[]{}, 44),
                                t);
                    }
                    ttlVal = 0;
                }
                String[] ips = split[0].split(ByteStringDecoder.decode(new byte[]{}, 1));
                return DnsCacheEntry.create(r.getDomain(), ips, ttlVal);
            } else {
                String[] ips = split[0].split(ByteStringDecoder.decode(new byte[]{}, 1));
                // With no TTL field, the addresses are stored with a TTL of 0.
                return DnsCacheEntry.create(r.getDomain(), ips, 0);
            }
        } else {
            return DnsCacheEntry.create(r.getDomain());
        }
    }
}
