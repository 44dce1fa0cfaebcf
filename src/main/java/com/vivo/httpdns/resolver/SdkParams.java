/*
 * HttpClient.newCall reads the cache from it. enqueue and onTaskFinished take a BaseTask, whose
 * run renames the thread for as long as the task runs.
 */
package com.vivo.httpdns.resolver;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.call.BaseResolver;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.util.ProcessUtils;

/**
 * What a resolver lends to its config manager, cache and calls.
 */
public interface SdkParams {

    void onEvent(BaseResolver event);

    BaseCollector getCollector();

    ProcessUtils getNetworkHelper();

    DnsCacheManager getDnsCache();

    void preResolve(String host);

    ConfigManager getConfigManager();

    HttpClient getHttpClient();

    void enqueue(BaseTask task);

    void onTaskFinished(BaseTask task);
}
