package com.vivo.httpdns;

/**
 * Answer of an asynchronous lookup as a result object.
 */
public interface DnsCallback<T> extends Callback {

    void succeed(T result);
}
