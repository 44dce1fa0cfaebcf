package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A 200 reply: its body stream and flattened headers. */
public class HttpResponse {
    public final InputStream content;
    public final Map<String, String> headers;

    public HttpResponse(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
