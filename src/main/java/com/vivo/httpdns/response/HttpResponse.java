/*
 * Result object passed along a Task.Chain; its constructor is private, so instances come only from
 * ResponseBuilder. The state, cache and flag setters forward to the DnsCacheEntry and do nothing
 * without one, while code, status and message stay on the response. URL, host and IP are read from
 * the call's request when asked for.
 */
package com.vivo.httpdns.response;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest2;
import com.vivo.httpdns.parser.ResponseParser;
import com.vivo.httpdns.task.Task;

/**
 * A chain step's answer: the entry it found (if any), a code, the server's status and a message. Building one
 * makes it the chain's last response.
 */
public class HttpResponse {

    private final Task.Chain<HttpResponse> chain;
    /**
     * Taken from chain.getTask() at construction, so the chain must already hold its call.
     */
    private final HttpRequest2 request;
    private DnsCacheEntry entry;
    private int code;
    private int status;
    private String message;
    /**
     * When set, getHost returns it instead of the request's host.
     */
    private String domain;

    private HttpResponse(Task.Chain<HttpResponse> chain) {
        this.chain = chain;
        this.request = chain.getTask().getRequest();
    }

    public DnsCacheEntry getEntry() {
        return entry;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return status;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getHost() {
        return domain != null ? domain : request.getHost();
    }

    /**
     * Only a DnsHttpRequest carries an IP; other requests give null.
     */
    public String getIp() {
        return request instanceof DnsHttpRequest ? ((DnsHttpRequest) request).getIp() : null;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public HttpResponse setFromCache(boolean fromCache) {
        if (entry != null) {
            entry.setFromCache(fromCache);
        }
        return this;
    }

    public HttpResponse addFlag(int flag) {
        if (entry != null) {
            entry.updateState(flag);
        }
        return this;
    }

    public HttpResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public HttpResponse setStatus(int status) {
        this.status = status;
        return this;
    }

    public HttpResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Overwrites the chain's last response, so the most recent release wins.
     */
    public HttpResponse release() {
        chain.setLastResponse(this);
        return this;
    }

    public static class ResponseBuilder {

        private final HttpResponse response;

        public ResponseBuilder(Task.Chain<HttpResponse> chain, Task<HttpResponse> task) {
            response = new HttpResponse(chain);
        }

        public ResponseBuilder setEntry(DnsCacheEntry entry) {
            response.entry = entry;
            return this;
        }

        public ResponseBuilder setCode(int code) {
            response.code = code;
            return this;
        }

        public ResponseBuilder setSuccess(boolean success) {
            return this;
        }

        /**
         * Order matters: calling setState, setFromCache or addFlag before setEntry or parse is
         * silently dropped.
         */
        public ResponseBuilder setState(int state) {
            if (response.entry != null) {
                response.entry.updateState(state);
            }
            return this;
        }

        public ResponseBuilder setStatus(int status) {
            response.status = status;
            return this;
        }

        public ResponseBuilder setMessage(String message) {
            response.message = message;
            return this;
        }

        public ResponseBuilder setFromCache(boolean fromCache) {
            response.setFromCache(fromCache);
            return this;
        }

        public ResponseBuilder addFlag(int flag) {
            response.addFlag(flag);
            return this;
        }

        /**
         * The parser gets this half-built response, the request, the call's config and the body.
         * Its result replaces any earlier entry, and a null result leaves the response with none.
         */
        public ResponseBuilder parse(String body, ResponseParser parser) {
            response.entry = parser.parse(response, response.request, response.chain.getTask().getConfig(), body);
            return this;
        }

        /**
         * The builder still points at the same response, so setters used after build change the
         * object the chain now holds.
         */
        public HttpResponse build() {
            return response.release();
        }
    }
}
