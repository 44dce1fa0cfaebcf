package com.vivo.httpdns.callback;

/**
 * Answer of a call run in the background.
 */
public interface TaskCallback<T> {

    void succeed(T result);

    void failed(int code, String message);
}
