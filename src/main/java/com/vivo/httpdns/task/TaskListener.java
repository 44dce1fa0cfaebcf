package com.vivo.httpdns.task;

/**
 * Told when each step of a chain starts, gives its result and finishes.
 */
public interface TaskListener<T> {

    void onTaskStarted(Task.Chain<T> chain, Task<T> task);

    void onTaskFinished(Task.Chain<T> chain, Task<T> task);

    void onTaskResult(Task.Chain<T> chain, Task<T> task, T result);
}
