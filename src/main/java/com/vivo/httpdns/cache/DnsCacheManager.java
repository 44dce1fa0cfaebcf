/*
 * Keeps DNS cache entries in an in-memory map keyed by cache key, backed by a persistent
 * DnsCacheHelper store. The constructor builds the store and a one-thread executor, then queues a
 * task that deletes expired records, loads the rest into the map and drops entries that fail the
 * config's error-IP check. getEntry reads only the map, so it returns null until that load has
 * run. putEntry updates the map at once and queues the disk write on the same executor, which runs
 * tasks in submission order, so writes always follow the initial load.
 */
package com.vivo.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.resolver.BaseTask;
import com.vivo.httpdns.resolver.SdkParams;
import com.vivo.httpdns.util.NetUtils;
import com.vivo.httpdns.util.PackageUtils;
import com.vivo.httpdns.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DnsCacheManager {
    private static final String TAG = null;
    /**
     * Written both from the caller's thread in putEntry and from the worker thread in applyConfig,
     * hence a concurrent map.
     */
    private final ConcurrentHashMap<String, DnsCacheEntry> cache = new ConcurrentHashMap<>();
    private final DnsCacheHelper store;

    private ThreadPoolExecutor executor;
    private final boolean enabled = true;

    /**
     * The store is built from the sanitized app id and the process suffix; the config is applied
     * on the worker thread, so loading may still be pending when the constructor returns.
     */
    public DnsCacheManager(Context context, String thisAppId, SdkParams sdkParams) {
        ProcessUtils processUtils = sdkParams.getNetworkHelper();
        String sanitizedAppId = PackageUtils.sanitizePackageName(context, thisAppId);

        this.store = new DnsCacheHelper(context, sanitizedAppId, processUtils.getProcessSuffix());

        scheduleConfigUpdate(sdkParams.getConfigManager().getConfig());
    }

    public static void onConfigChanged(DnsCacheManager dnsCacheManager, final Config config) {
        dnsCacheManager.applyConfig(config);
    }

    private void applyConfig(final Config config) {

        // Expired records are deleted on disk first so they are never loaded into the map; the
        // count is only logged.
        int updatedDataCounts = store.deleteExpired(config);
        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.debug(ByteXorDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 213) + updatedDataCounts);
        }

        // load persisted entries into the memory cache
        List<DnsCacheEntry> allEntries = store.loadAll();
        for (DnsCacheEntry entry : allEntries) {
            // Null keys are skipped because ConcurrentHashMap rejects them.
            if (entry.getCacheKey() != null) {
                cache.put(entry.getCacheKey(), entry);
            }
        }

        // remove error IPs
        final List<DnsCacheEntry> rejectedItems = new ArrayList<>();
        // An entry is rejected when NetUtils.removeMatching returns false for it against the
        // config's error IPs or patterns; rejected entries are collected first and removed
        // afterwards, not while iterating.
        for (DnsCacheEntry entry : allEntries) {
            if (NetUtils.removeMatching(entry, config.getErrorIpsOrRegexs())) {
                continue;
            }
            rejectedItems.add(entry);
        }
        if (rejectedItems.size() > 0) {
            for (DnsCacheEntry entry : rejectedItems) {
                if (entry.getCacheKey() != null) {
                    cache.remove(entry.getCacheKey());
                }
            }
            store.removeAll(rejectedItems);
        }

        if (HttpDnsLog.isInternalLogEnabled) {
            HttpDnsLog.debug(ByteStringDecoder.decode(new byte[]{}, 241), ByteXorDecoder.decode(new byte[]{}, 122) + cache.size());
        }
    }

    public static DnsCacheHelper getStore(DnsCacheManager dnsCacheManager) {
        return dnsCacheManager.store;
    }

    private void scheduleConfigUpdate(final Config config) {

        // Unbounded queue with one core and one maximum thread: tasks are never refused for
        // capacity and run one at a time, in order.
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
        this.executor = new ThreadPoolExecutor(1,
                1, 60L, TimeUnit.SECONDS,
                workQueue,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, ByteStringDecoder.decode(new byte[]{}, 1));
                        t.setDaemon(true);
                        return t;
                    }
                }
        );
        // Lets the lone worker exit after 60 s idle; the next execute starts a fresh thread.
        this.executor.allowCoreThreadTimeOut(true);

        executor.execute(
                new BaseTask(ByteXorDecoder.decode(new byte[]{}, 72), new Object[0]) {
                    @Override
                    public void execute() {
                        DnsCacheManager.onConfigChanged(DnsCacheManager.this, config);
                    }
                }
        );

        return;
    }

    public DnsCacheEntry getEntry(String cacheKey) {
        // Null or empty keys return null without touching the map.
        if (TextUtils.isEmpty(cacheKey)) return null;
        return cache.get(cacheKey);
    }

    public void putEntry(final String cacheKey, final DnsCacheEntry entry) {
        if (cacheKey == null || entry == null) return;
        DnsCacheEntry previous = cache.put(cacheKey, entry);
        // A replacing entry inherits the sequence value of the entry it replaces.
        if (previous != null) {
            entry.setSequence(previous.getSequence());
        }
        // persist async
        executor.execute(
                new BaseTask(ByteStringDecoder.decode(new byte[]{}, 201), new Object[0]) {
                    @Override
                    public void execute() {
                        getStore(DnsCacheManager.this).saveRecord(entry);
                    }
                }
        );
    }
}
