/*
 * Parses a flat JSON body into a DnsCacheEntry from a domain field, an expiry and one array of IP
 * strings. Every failure path returns DnsCacheEntry.create with only the requested domain: an
 * empty body, unparseable JSON, a missing array or an empty array. A successful result uses the
 * server's domain when it is non-empty and the request's domain otherwise.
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

public class IpListParser implements ResponseParser {

    @Override
    public DnsCacheEntry parse(HttpResponse h, HttpRequest2 r, Config cfg, String rawBody) {
        String body;
        String domain;
        String domainFromServer;
        JSONArray ips;
        if (TextUtils.isEmpty(rawBody)) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            body = rawBody;
        }
        JSONObject jo;
        if (TextUtils.isEmpty(body)) {
            jo = null;
        } else {
            JSONObject tmpJo = null;
            try {
                tmpJo = new JSONObject(body);
            } catch (Exception e) {}
            // A parse exception leaves tmpJo null, which the next check treats like an empty body.
            jo = tmpJo;
        }
        if (jo == null) {
            domain = r.getDomain();
            return DnsCacheEntry.create(domain);
        } else {
            domainFromServer = jo.optString(ByteStringDecoder.decode(new byte[]{}, 140));
            // A missing expiry reads as 0 and is passed on as the TTL.
            int expire = jo.optInt(ByteStringDecoder.decode(new byte[]{}, 166));
            ips = jo.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 127));
            // optJSONArray also returns null when the value exists but is not an array, so that
            // case takes this path too.
            if (ips == null) {
                domain = r.getDomain();
                return DnsCacheEntry.create(domain);
            } else {
                int ipGroupCount = ips.length();
                String[] strings = new String[ipGroupCount];
                for (int i = 0; i < ips.length(); i++) {
                    strings[i] = ips.optString(i);
                }
                // An empty array such as [] gives length 0 and lands here, so an entry with no
                // addresses is never built.
                if (strings.length == 0) {
                    domain = r.getDomain();
                    return DnsCacheEntry.create(domain);
                } else {
                    String finalDomain = TextUtils.isEmpty(domainFromServer)
                            ? r.getDomain()
                            : domainFromServer;
                    return DnsCacheEntry.create(finalDomain, strings, expire);
                }
            }
        }
    }
}
