/*
 * Base for receivers of resolver events: subclasses implement the one-argument init and onEvent,
 * and each DnsRecord reaches onEvent as its JSON string.
 */
package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.collector.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamsProvider;

/**
 * Receives the resolver's lookup reports.
 */
public abstract class BaseCollector {

    public abstract void init(Context context);

    public abstract void onEvent(String event);

    /**
     * By default the config and params are ignored.
     */
    public void init(Context context, Config config, ParamsProvider params) {
        init(context);
    }

    public void dealEvent(DnsRecord record) {
        onEvent(record.toJson());
    }
}
