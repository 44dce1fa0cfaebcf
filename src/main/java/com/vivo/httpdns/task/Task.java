package com.vivo.httpdns.task;

import com.vivo.httpdns.http.HttpCall;

import java.io.IOException;

/**
 * A step of a resolve or config chain.
 */
public interface Task<T> {

    String getName();

    T intercept(Chain<T> chain) throws IOException;

    /**
     * The running chain: its call, the step after the current one and the last response a step built.
     */
    interface Chain<T> {

        HttpCall<T> getTask();

        Task<T> getNext();

        T getLastResponse();

        void setLastResponse(T response);

        T proceed() throws IOException;
    }
}
