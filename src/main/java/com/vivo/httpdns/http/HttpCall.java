/*
 * Runs a request through an ordered list of steps: proceed hands control to the next step, which
 * can call proceed again to continue or return a result of its own. The steps share the request,
 * config, cache and last response through this object, and an optional listener hears each step
 * start, produce a result and finish. execute runs on the calling thread, while enqueue runs the
 * same chain as a background task and reports through a callback.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.callback.TaskCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.resolver.BaseTask;
import com.vivo.httpdns.resolver.SdkParams;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.task.TaskListener;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * One run of a request through its chain of steps; the steps reach the request, config and cache through it.
 */
public class HttpCall<T> implements Task.Chain<T> {

    private final SdkParams sdkParams;
    private final List<Task<T>> tasks;
    private final HttpRequest2 request;
    private final Config config;
    private final DnsCacheManager cacheManager;
    private final TaskListener<T> listener;
    /**
     * The position of the next step; it is raised while a step runs and restored afterwards, so it
     * tracks the nesting depth.
     */
    private int index;
    private T lastResponse;

    public HttpCall(SdkParams sdkParams, List<Task<T>> tasks, HttpRequest2 request, Config config,
                    DnsCacheManager cacheManager, TaskListener<T> listener) {
        this.sdkParams = sdkParams;
        this.tasks = tasks;
        this.request = request;
        this.config = config;
        this.cacheManager = cacheManager;
        this.listener = listener;
    }

    @Override
    public HttpCall<T> getTask() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R extends HttpRequest2> R getRequest() {
        // Unchecked: the type the caller picks is not verified here, so a mismatch fails with
        // ClassCastException where the result is used.
        return (R) request;
    }

    public Config getConfig() {
        return config;
    }

    public DnsCacheManager getCacheManager() {
        return cacheManager;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public Task<T> getNext() {
        return index < tasks.size() ? tasks.get(index) : null;
    }

    @Override
    public T getLastResponse() {
        return lastResponse;
    }

    @Override
    public void setLastResponse(T response) {
        lastResponse = response;
    }

    @Override
    public T proceed() throws IOException {
        Task<T> task = getNext();
        if (task == null) {
            // Past the last step the chain returns whatever a step stored with setLastResponse, or
            // null if none did.
            return lastResponse;
        }
        index++;
        if (listener != null) {
            listener.onTaskStarted(this, task);
        }
        try {
            T result = task.intercept(this);
            if (listener != null) {
                listener.onTaskResult(this, task, result);
            }
            return result;
        } finally {
            // The index is restored even on exception, so a step can call proceed again to rerun
            // the rest. With steps [A, B], A's proceed runs B at index 1, and after B returns the
            // index is 1 again.
            index--;
            if (listener != null) {
                listener.onTaskFinished(this, task);
            }
        }
    }

    public T execute() throws IOException {
        return proceed();
    }

    public void enqueue(final TaskCallback<T> callback) {
        sdkParams.enqueue(new BaseTask(request.getHost()) {
            @Override
            public void execute() {
                try {
                    callback.succeed(HttpCall.this.execute());
                } catch (IOException e) {
                    // Only IOException becomes a failure, with code -1; other exceptions are not
                    // caught here.
                    callback.failed(-1, e.toString());
                } finally {
                    sdkParams.onTaskFinished(this);
                }
            }
        });
    }
}
