/*
 * Turns a JSON DNS response body into a DnsCacheEntry and keeps either the IPv4 or the IPv6
 * address array, depending on the request's IP family. An empty body, JSON that fails to parse, a
 * code of 400 or more, or non-empty error text each produce a DnsCacheEntry.create holding only
 * the requested domain. Otherwise the entry holds the server's domain (or the request's domain if
 * the server gives none), the TTL and the current time in seconds.
 */
package com.vivo.httpdns.parser;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.resolver.IpFamily;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DualStackParser implements ResponseParser {

    @Override
    public DnsCacheEntry parse(HttpResponse h, HttpRequest2 r, Config cfg, String rawBody) {
        String body;
        String domain;
        JSONObject jo;
        if (TextUtils.isEmpty(rawBody)) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            body = rawBody;
        }
        JSONObject tmp = null;
        if (!TextUtils.isEmpty(body)) {
            try {
                // A parse failure is swallowed, so tmp stays null and the check below returns the
                // entry with only the domain.
                tmp = new JSONObject(body);
            } catch (Exception e) {}
        }
        jo = tmp;
        if (jo == null) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            int code = jo.optInt(ByteStringDecoder.decode(new byte[]{}, 125));
            String error = jo.optString(ByteStringDecoder.decode(new byte[]{}, 223));
            // optInt returns 0 when the key is missing, so a body with no code passes; 404 or 500
            // fails, 200 passes.
            boolean hasError = code >= 400;
            boolean errorText = !TextUtils.isEmpty(error);
            // Either signal alone is enough to fail: a code of 200 with a non-empty error string
            // still gives the entry with only the domain.
            if (hasError || errorText) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    String logMsg = ByteStringDecoder.decode(new byte[]{}, 204) + code
                            + ByteXorDecoder.decode(new byte[]{}, 71) + error;
                    HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 133), logMsg);
                }
                String fallbackDomain = r.getDomain();
                return DnsCacheEntry.create(fallbackDomain);
            } else {
                domain = jo.optString(ByteStringDecoder.decode(new byte[]{}, 69));
                String resolvedDomain = TextUtils.isEmpty(domain) ? r.getDomain() : domain;
                int ttl = jo.optInt(ByteStringDecoder.decode(new byte[]{}, 173));
                JSONArray ipv4List = jo.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 114));
                // Starts empty, so the entry has zero addresses, not null, when the matching array
                // is missing or the family is neither IPV4 nor IPV6.
                String[] ips = new String[0];
                if (ipv4List != null && r.getIpFamily() == IpFamily.IPV4) {
                    ips = new String[ipv4List.length()];
                    for (int i = 0; i < ipv4List.length(); i++) {
                        ips[i] = ipv4List.optString(i);
                    }
                }
                JSONArray ipv6List = jo.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 21));
                // The family holds one value, so at most one of the two loops fills ips.
                if (ipv6List != null && r.getIpFamily() == IpFamily.IPV6) {
                    ips = new String[ipv6List.length()];
                    for (int i = 0; i < ipv6List.length(); i++) {
                        ips[i] = ipv6List.optString(i);
                    }
                }
                // Unlike the other parsers, this one passes the creation time in seconds along
                // with the TTL.
                return DnsCacheEntry.create(resolvedDomain, ips, ttl, DnsCacheEntry.currentTimeSeconds());
            }
        }
    }
}
