/*
 * Base for chain steps, supplying only the fixed name that getName returns; subclasses implement
 * intercept.
 */
package com.vivo.httpdns.fetch;

import com.vivo.httpdns.task.Task;

/**
 * A named chain step.
 */
public abstract class BaseFetcher<T> implements Task<T> {

    private final String name;

    public BaseFetcher(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
