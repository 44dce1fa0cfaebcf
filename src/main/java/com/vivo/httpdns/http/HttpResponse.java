package com.vivo.httpdns.http;

/**
 * A server's raw answer; {@code exception} is set when its body could not be read.
 */
public class HttpResponse {

    public int statusCode;
    public String body;
    public String message;
    public Exception exception;

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean hasBody() {
        return body != null;
    }

    public boolean hasError() {
        return exception != null;
    }
}
