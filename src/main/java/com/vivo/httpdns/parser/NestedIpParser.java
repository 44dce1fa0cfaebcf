/*
 * Parses a nested JSON body in which a data object maps each domain to its own object holding an
 * expiry and an IP array. The server's domain is copied onto the response before anything else is
 * checked. A result with addresses needs a non-null response with status 200, a data object, an
 * entry keyed by the requested domain, and an IP array in that entry. Failing any of these returns
 * DnsCacheEntry.create with only the requested domain.
 */
package com.vivo.httpdns.parser;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.HttpResponse;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class NestedIpParser implements ResponseParser {

    @Override
    public DnsCacheEntry parse(HttpResponse h, HttpRequest2 r, Config cfg, String rawBody) {
        String body;
        String domain;
        JSONObject jsonObj = null;
        int state = 200;
        if (TextUtils.isEmpty(rawBody)) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            body = rawBody;
        }
        if (TextUtils.isEmpty(body)) {
            jsonObj = null;
        } else {
            JSONObject tmp = null;
            try {
                tmp = new JSONObject(body);
            } catch (Exception e) {}
            jsonObj = tmp;
        }
        if (jsonObj == null) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            domain = jsonObj.optString(ByteStringDecoder.decode(new byte[]{}, 208));
            if (h != null) {
                // This runs before the status check, so the response gets the domain even when the
                // status is not 200.
                h.setDomain(domain);
            }
            int globalTtl = jsonObj.optInt(ByteStringDecoder.decode(new byte[]{}, 123));
            JSONObject dataObj = jsonObj.optJSONObject(ByteXorDecoder.decode(new byte[]{}, 63));
            // A null response, or any status other than 200 (for example 304), gives the entry
            // with only the domain, even when the body parsed.
            if (h == null || h.getStatusCode() != state) {
                return DnsCacheEntry.create(r.getDomain());
            } else {
                // A missing data object is handled like a missing entry for the domain.
                JSONObject itemObj = dataObj == null ? null : dataObj.optJSONObject(r.getDomain());
                if (itemObj == null) {
                    String firstDomain = r.getDomain();
                    return DnsCacheEntry.create(firstDomain);
                } else {
                    // The TTL comes from the domain's own object, not from the top level.
                    int expire = itemObj.optInt(ByteXorDecoder.decode(new byte[]{}, 121));
                    byte[] encodedKey = {105, 25};
                    JSONArray ipGroup = itemObj.optJSONArray(ByteStringDecoder.decode(encodedKey, 0));
                    if (ipGroup == null) {
                        String secondDomain = r.getDomain();
                        return DnsCacheEntry.create(secondDomain);
                    } else {
                        String[] list = new String[ipGroup.length()];
                        for (int i = 0; i < ipGroup.length(); i++) {
                            list[i] = ipGroup.optString(i);
                        }
                        // The request's domain is used here, not the domain the server sent.
                        return DnsCacheEntry.create(r.getDomain(), list, expire);
                    }
                }
            }
        }
    }
}
