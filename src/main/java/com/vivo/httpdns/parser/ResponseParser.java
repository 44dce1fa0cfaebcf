package com.vivo.httpdns.parser;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.response.HttpResponse;

/**
 * Turns a server answer into a cache entry.
 */
public interface ResponseParser {

    DnsCacheEntry parse(HttpResponse response, HttpRequest2 request, Config config, String body);
}
