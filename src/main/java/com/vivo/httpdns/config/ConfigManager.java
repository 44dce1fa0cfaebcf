/*
 * Owns the resolver's Config and keeps it current. init loads the Config from prefs; start or
 * refresh then queue one background task that runs the fetch chain (server shifting, then the
 * config fetch) and, if the config reports success, hands it to the DNS cache. init must run
 * before start, refresh or shouldRefresh, because they all read config.
 */
package com.vivo.httpdns.config;

import android.content.Context;

import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.fetch.config.ConfigFetcher;
import com.vivo.httpdns.fetch.config.ShiftServerHandler;
import com.vivo.httpdns.http.HttpCall;
import com.vivo.httpdns.http.ServerHttpRequest;
import com.vivo.httpdns.params.HttpDnsParams;
import com.vivo.httpdns.resolver.BaseTask;
import com.vivo.httpdns.resolver.SdkParams;
import com.vivo.httpdns.task.Task;

import java.io.IOException;
import java.util.Arrays;

/**
 * Holds the resolver's config: read from prefs at init, fetched from the config servers in the background when
 * it is older than its expire time, and handed to the DNS cache once fetched.
 */
public class ConfigManager {

    private final SdkParams sdkParams;
    private Config config;
    private HttpDnsParams params;
    private volatile boolean fetching;

    public ConfigManager(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void init(Context context, String appId) {
        config = new Config(context, appId);
        config.readAll();
        params = new HttpDnsParams(context, appId, config);
    }

    public Config getConfig() {
        return config;
    }

    public void start() {
        refresh();
    }

    public boolean shouldRefresh() {
        // The 1000L keeps the product in long; with the default 3600 seconds the config is stale
        // once more than 3,600,000 ms have passed since updateTime, and an updateTime of 0 always
        // counts as stale.
        return System.currentTimeMillis() - config.getUpdateTime() > config.getExpireTime() * 1000L;
    }

    public synchronized void refresh() {
        // Together with synchronized, this flag allows one queued or running fetch at a time; a
        // call made during one returns without queueing.
        if (fetching) {
            return;
        }
        fetching = true;
        sdkParams.enqueue(new BaseTask("config") {
            @Override
            public void execute() {
                try {
                    fetch();
                } finally {
                    // It is cleared in finally so an exception in fetch does not block later
                    // refreshes.
                    fetching = false;
                    sdkParams.onTaskFinished(this);
                }
            }
        });
    }

    private void fetch() {
        config.startFetch();
        try {
            new HttpCall<>(sdkParams, Arrays.<Task<Config>>asList(new ShiftServerHandler(), new ConfigFetcher()),
                    new ServerHttpRequest(params), config, null, null).execute();
        } catch (IOException e) {
            return;
        }
        DnsCacheManager cache = sdkParams.getDnsCache();
        // shouldShiftServer is false only if a step called success() during this run; otherwise,
        // or when there is no cache, the cache keeps its old config.
        if (!config.shouldShiftServer() && cache != null) {
            DnsCacheManager.onConfigChanged(cache, config);
        }
    }
}
