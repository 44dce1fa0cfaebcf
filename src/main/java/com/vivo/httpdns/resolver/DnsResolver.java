/*
 * Resolves host names to IP addresses over HTTP for an Android app and gates each lookup before
 * any network call. init moves the resolver from idle to initializing and hands the rest of setup
 * to InitTask on a background thread; only when that task finishes does the state become ready.
 * Sync, async and pre-resolve lookups share one pipeline: check readiness, refresh the config if
 * due, reject bad or degraded hosts, apply the white list and flag rules, then run the request
 * through the HTTP client. Queued background tasks are capped by a running/pending pair of deques.
 */
package com.vivo.httpdns.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.call.BaseResolver;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.callback.TaskCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpClient;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.metrics.report.RecordCollector;
import com.vivo.httpdns.params.HttpDnsParams;
import com.vivo.httpdns.params.ParamsProvider;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.util.NetUtils;
import com.vivo.httpdns.util.NetworkUtils;
import com.vivo.httpdns.util.PackageUtils;
import com.vivo.httpdns.util.ProcessUtils;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class DnsResolver implements SdkParams {

    private static final String tag = null;

    /**
     * Holds the application context when one is available. It stays null until init receives a
     * non-null context.
     */
    private Context appContext;
    /**
     * Built by InitTask from the context, app id and current config. It is null until
     * initialization completes.
     */
    private ParamsProvider store;
    private String appId;
    private ConfigOptions options;
    private BaseCollector collector;
    private DegradationFilter degradationFilter;
    /**
     * Holds one of the State values (0 idle, 1 initializing, 2 ready). It is volatile, so a thread
     * that reads 2 also sees every field InitTask wrote before setting it.
     */
    private volatile int state = State.IDLE;
    private final ConfigManager configManager = new ConfigManager(this);
    /**
     * Upper bound on tasks run at once through enqueue. Any further tasks wait in pendingTasks in
     * FIFO order.
     */
    private int maxConcurrent = 16;
    private final Deque<BaseTask> pendingTasks = new ArrayDeque<>();
    private final Deque<BaseTask> runningTasks = new ArrayDeque<>();
    private final ExecutorService executor = ThreadPools.newCachedThreadPool();
    private DnsCacheManager dnsCache;
    private HttpClient httpClient;
    private ProcessUtils networkHelper;
    /**
     * Optional hook called before each sync or async lookup. It is stored only while internal
     * logging is enabled.
     */
    private ApiInterface apiInterface;

    @Override
    public void onEvent(BaseResolver collector) {

    }

    /**
     * Uses the default flags 14 and no preset IPs. A failed, blocked or empty lookup yields an
     * empty array, never null.
     */
    public String[] resolveIps(String host) {
        HttpResponse response = this.requestSync(host, 14, false, (String[])null);
        return response != null && response.getEntry() != null && !response.getEntry().isEmpty() ? response.getEntry().getIps() : new String[0];
    }

    /**
     * Maps the response three ways. Resolved addresses give a result with code 0. An empty entry
     * gives no addresses but keeps the response's code and message. A null response, meaning the
     * lookup was not ready, was blocked or hit an I/O error, gives DnsResult.empty.
     */
    public DnsResult resolve(String host) {
        HttpResponse response = this.requestSync(host, 14, false, (String[])null);
        if (response != null) {
            DnsResult result;
            if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                result = new DnsResult(response.getEntry());
                result.setCode(0).setMsg(ByteXorDecoder.decode(new byte[]{}, 160));
            } else {
                result = new DnsResult(host, new String[0]);
                result.setCode(response.getCode()).setMsg(response.getMessage());
            }

            return result;
        } else {
            return DnsResult.empty(host);
        }
    }

    /**
     * The options are stored before the context is checked, so they stay set even when this
     * returns false for a null context. With null options, a default set is built and the app id
     * is left as it was.
     */
    public boolean init(Context context, ConfigOptions options){
        if(options == null){
            this.options = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            this.collector = this.options.getCollector();
        }else{
            this.options = options;
            this.appId = options.getAppId();
            this.collector = options.getCollector();
        }

        if (context == null) {
            HttpDnsLog.error(ByteStringDecoder.decode(new byte[]{}, 195), ByteStringDecoder.decode(new byte[]{}, 239));
            return false;
        } else {
            // Prefers the application context so the resolver does not hold on to a short-lived
            // component.
            if (context.getApplicationContext() != null) {
                this.appContext = context.getApplicationContext();
            } else {
                this.appContext = context;
            }

            // Any state other than idle, including initializing, returns true without starting a
            // second setup. This makes repeated calls harmless.
            if (this.state != 0) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 7), ByteXorDecoder.decode(new byte[]{}, 111));
                }

                return true;
            } else {
                // The state is set to initializing before the task is submitted. A second init
                // that races in sees a non-zero state and stops there.
                this.state = 1;
                HttpDnsLog.init(this.appContext, false);
                android.content.Context appCtx = this.appContext;
                this.networkHelper = new ProcessUtils(appCtx);
                // Runs on the executor directly rather than through enqueue, so setup does not
                // count against maxConcurrent. The caller's original context goes along only for
                // the package lookup in the final log line.
                this.executor.execute(new InitTask(this, ByteStringDecoder.decode(new byte[]{}, 255), new Object[0], context));
                return true;
            }
        }
    }

    /**
     * Same as resolveIps, except the caller supplies the flag bits that requestSync checks.
     */
    public String[] resolveHosts(String host, int flag) {
        HttpResponse response = this.requestSync(host, flag, false, (String[])null);
        return response != null && response.getEntry() != null && !response.getEntry().isEmpty() ? response.getEntry().getIps() : new String[0];
    }

    /**
     * Marks the request as preset and attaches the given IPs. The result mapping is the same as in
     * resolve.
     */
    public DnsResult resolveWithPreset(String host, String[] presetIps) {
        HttpResponse response = this.requestSync(host, 14, true, presetIps);
        if (response != null) {
            DnsResult result;
            if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                result = new DnsResult(response.getEntry());
                result.setCode(0).setMsg(ByteXorDecoder.decode(new byte[]{}, 244));
            } else {
                result = new DnsResult(host, new String[0]);
                result.setCode(response.getCode()).setMsg(response.getMessage());
            }
            return result;
        } else {
            return DnsResult.empty(host);
        }

    }

    /**
     * Runs the lookup on the calling thread and returns null for every rejection. The steps run in
     * this order: ready check, config hook and refresh, host blocking, request build, white-list
     * rule, HTTP-only rule, then execute.
     */
    private HttpResponse requestSync(String originalHost, int extraFlags, boolean hasPresetIps, String[] presetIps) {
        if (this.state != 2) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteXorDecoder.decode(new byte[]{}, 44);
                msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 42);
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 204), msg);
            }

            return null;
        } else {
            Config config = this.configManager.getConfig();
            if (this.apiInterface != null) {
                this.apiInterface.doRequestIpsByHostSync(config);
            }

            // The refresh is triggered here, but the lookup keeps using the config object read
            // just above.
            if (this.configManager.shouldRefresh()) {
                this.configManager.refresh();
            }

            // Passes a null callback, so a blocked host only produces a null return and no failure
            // notice.
            if (shouldBlock(originalHost, null)) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    String msg = ByteStringDecoder.decode(new byte[]{}, 69);
                    msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 247);
                    HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 75), msg);
                }

                return null;
            } else {
                DnsHttpRequest request = this.httpClient.newRequest(originalHost);
                if (hasPresetIps) {
                    request.setPreset(true);
                    request.setPresetIps(presetIps);
                }

                // A host outside the white list is still marked and sent, but only when flag bit 2
                // is set. The default 14 (binary 1110) has bit 2 set, while a flag of exactly 4
                // does not, so a flag of 4 rejects non-listed hosts here.
                if (!this.isInWhiteList(originalHost, config)) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        String msg = ByteXorDecoder.decode(new byte[]{}, 147);
                        msg = msg + originalHost + ByteStringDecoder.decode(new byte[]{}, 99);
                        HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 155), msg);
                    }

                    request.setNotWhiteListed(true);
                    if ((extraFlags & 2) == 0) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 112), ByteStringDecoder.decode(new byte[]{}, 220));
                        }

                        return null;
                    }
                }

                // This is an equality test, not a bit test. Only a flag of exactly 4 asks for
                // HTTP-only, and only when the config allows it. A flag of 6 takes the normal
                // path.
                if (extraFlags == 4) {
                    if (!config.isAllowHttpOnly()) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 159));
                        }

                        return null;
                    }

                    request.setHttpOnly(true);
                    if (config.getProvider() == 1) {
                        request.addHeader( ByteXorDecoder.decode(new byte[]{}, 240), ByteXorDecoder.decode(new byte[]{}, 132));
                    }
                }

                // Keeps bits 2, 4 and 8 only. For example, 15 becomes 14 and 1 becomes 0.
                request.setFlags(extraFlags & 14);

                try {
                    HttpResponse httpResponse = this.httpClient.newCall(this, request, new RecordCollector(this.collector)).execute();
                    if (HttpDnsLog.isInternalLogEnabled) {
                        if (httpResponse != null && httpResponse.getEntry() != null) {
                            if (httpResponse.getEntry().isEmpty()) {
                                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 254), ByteStringDecoder.decode(new byte[]{}, 41) + originalHost + ByteStringDecoder.decode(new byte[]{}, 44));
                            } else {
                                HttpDnsLog.info( ByteStringDecoder.decode(new byte[]{}, 230), ByteXorDecoder.decode(new byte[]{}, 166) + originalHost + ByteXorDecoder.decode(new byte[]{}, 17));
                            }
                        } else {
                            HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 54), ByteStringDecoder.decode(new byte[]{}, 38) + originalHost + ByteStringDecoder.decode(new byte[]{}, 214));
                        }
                    }

                    return httpResponse;
                } catch (IOException e) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 200), ByteXorDecoder.decode(new byte[]{}, 228) + originalHost + ByteStringDecoder.decode(new byte[]{}, 149) + e.toString());
                    }

                    return null;
                }
            }
        }
    }

    /**
     * Uses default flags 14. A null response, which requestAsync passes on only after a successful
     * call, fails with code 6. An empty entry fails with code 5.
     */
    public void resolveAsync(final String host, final Callback callback) {
        this.requestAsync(host, 14, false, (String[])null, callback, new ResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null) {
                    callback.failed(6, ByteStringDecoder.decode(new byte[]{}, 229) + host);
                } else if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                    String[] ips = response.getEntry().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, ByteXorDecoder.decode(new byte[]{}, 131) + host);
                }

            }
        });
    }

    /**
     * Same mapping as the default overload, but the caller's flags drive the white-list and
     * HTTP-only rules.
     */
    public void resolveAsync(final String host, final int extraFlags, final Callback callback) {
        this.requestAsync(host, extraFlags, false, (String[])null, callback, new ResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null) {
                    callback.failed(6, ByteStringDecoder.decode(new byte[]{}, 5) + host);
                } else if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                    String[] ips = response.getEntry().getIps();
                    callback.succeed(ips);
                } else {
                    callback.failed(5, ByteXorDecoder.decode(new byte[]{}, 5) + host);
                }

            }
        });
    }

    /**
     * A successful lookup delivers a DnsResult with code 0. An empty entry fails with the
     * response's own code and message instead of code 5.
     */
    public void resolveAsync(final String host, DnsCallback<DnsResult> callback) {
        this.requestAsync(host, 14, false, (String[])null, callback, new ResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null) {
                    callback.failed(6, ByteStringDecoder.decode(new byte[]{}, 129) + host);
                } else {
                    DnsResult result;
                    if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                        result = new DnsResult(response.getEntry());
                        result.setCode(0).setMsg(ByteXorDecoder.decode(new byte[]{}, 225));
                        callback.succeed(result);
                    } else {
                        callback.failed(response.getCode(), response.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Preset variant of the DnsResult overload. The preset IPs are attached to the request before
     * it is sent.
     */
    public void resolveAsync(final String host, String[] presetIps, DnsCallback<DnsResult> callback) {
        this.requestAsync(host, 14, true, presetIps, callback, new ResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                if (response == null) {
                    callback.failed(6,  ByteXorDecoder.decode(new byte[]{}, 144) + host);
                } else {
                    DnsResult result;
                    if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                        result = new DnsResult(response.getEntry());
                        result.setCode(0).setMsg(ByteXorDecoder.decode(new byte[]{}, 46));
                        callback.succeed(result);
                    } else {
                        callback.failed(response.getCode(), response.getMessage());
                    }
                }

            }
        });
    }

    /**
     * Follows the same steps as requestSync but reports every rejection through callback.failed.
     * The listener is called only when the HTTP call succeeds. Codes used: 0 not ready, 3 or 4
     * from shouldBlock, 7 for white-list or HTTP-only refusal, 6 for a failed call.
     */
    private void requestAsync(String originalHost, int extraFlags, boolean hasPresetIps, String[] presetIps, Callback callback, final ResponseCallback<HttpResponse> listener) {
        // Without a callback there is no way to report, so the lookup is skipped entirely after
        // logging.
        if (callback == null) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 116);
                msg = msg + originalHost + ByteStringDecoder.decode(new byte[]{}, 174);
                HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 60), msg);
            }

        } else if (this.state != 2) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg =  ByteXorDecoder.decode(new byte[]{}, 149);
                msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 179);
                HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 177), msg);
            }

            callback.failed(0,  ByteXorDecoder.decode(new byte[]{}, 59) + originalHost);
        } else {
            Config config = this.configManager.getConfig();
            if (this.apiInterface != null) {
                this.apiInterface.doRequestIpsByHostAsync(config);
            }

            if (this.configManager.shouldRefresh()) {
                this.configManager.refresh();
            }else {
               if(HttpDnsLog.isInternalLogEnabled){
                   HttpDnsLog.info( ByteStringDecoder.decode(new byte[]{}, 132), ByteXorDecoder.decode(new byte[]{}, 232));
               }
            }

            // shouldBlock has already sent the failure code to the callback, so nothing more is
            // sent here.
            if (shouldBlock(originalHost, callback)) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    String msg = ByteStringDecoder.decode(new byte[]{}, 58);
                    msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 209);
                    HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 152), msg);
                }

            } else {
                DnsHttpRequest request = this.httpClient.newRequest(originalHost);
                if (hasPresetIps) {
                    request.setPreset(true);
                    request.setPresetIps(presetIps);
                }

                if (!this.isInWhiteList(originalHost, config)) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        String msg = ByteStringDecoder.decode(new byte[]{}, 131);
                        msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 43);
                        HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 211), msg);
                    }

                    request.setNotWhiteListed(true);
                    // As in requestSync, the default flags 14 let non-listed hosts through, while
                    // a flag of exactly 4 refuses them with code 7.
                    if ((extraFlags & 2) == 0) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 225), ByteXorDecoder.decode(new byte[]{}, 65));
                        }

                        callback.failed(7, ByteStringDecoder.decode(new byte[]{}, 232));
                        return;
                    }
                }

                if (extraFlags == 4) {
                    if (!config.isAllowHttpOnly()) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 49), ByteXorDecoder.decode(new byte[]{}, 243));
                        }

                        callback.failed(7, ByteStringDecoder.decode(new byte[]{}, 162));
                        return;
                    }

                    request.setHttpOnly(true);
                    if (config.getProvider() == 1) {
                        request.addHeader( ByteXorDecoder.decode(new byte[]{}, 187), ByteXorDecoder.decode(new byte[]{}, 182));
                    }
                }

                request.setFlags(extraFlags & 14);
                // enqueue hands the request to the HTTP client. Results arrive on whatever thread
                // the client uses, not the caller's.
                this.httpClient.newCall(this, request, new RecordCollector(this.collector)).enqueue(new TaskCallback<HttpResponse>() {
                    @Override
                    public void succeed(HttpResponse response) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            if (response == null) {
                                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 20), ByteStringDecoder.decode(new byte[]{}, 74) + originalHost + ByteStringDecoder.decode(new byte[]{}, 48));
                            } else if (response.getEntry() != null && !response.getEntry().isEmpty()) {
                                HttpDnsLog.info( ByteXorDecoder.decode(new byte[]{}, 88), ByteXorDecoder.decode(new byte[]{}, 223) + originalHost + ByteStringDecoder.decode(new byte[]{}, 122));
                            } else {
                                HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 200), ByteStringDecoder.decode(new byte[]{}, 75) + originalHost + ByteStringDecoder.decode(new byte[]{}, 120));
                            }
                        }

                        if (listener != null) {
                            listener.onResponse(response);
                        }

                    }

                    @Override
                    public void failed(int code, String desc) {
                        if (HttpDnsLog.isInternalLogEnabled) {
                            String msg = ByteStringDecoder.decode(new byte[]{}, 155);
                            msg = msg + originalHost + ByteStringDecoder.decode(new byte[]{}, 19) + code + ByteXorDecoder.decode(new byte[]{}, 165) + desc;
                            HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 81), msg);
                        }

                        // The client's own code and description are only logged. The caller always
                        // gets code 6.
                        callback.failed(6, ByteStringDecoder.decode(new byte[]{}, 252) + originalHost);
                    }
                });
            }
        }
    }

    /**
     * Returns true to stop a lookup and, when a callback is given, reports why. Checks run in
     * order: a malformed host gives code 3, an IP literal gives code 3 because it needs no lookup,
     * and a host the degradation filter picks gives code 4. Without a filter, only the first two
     * checks apply.
     */
    private boolean shouldBlock(String originalHost, Callback callback) {
        if (!NetUtils.isValidHost(originalHost)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 160);
                msg = msg + originalHost;
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 207), msg);
            }

            if (callback != null) {
                callback.failed(3, ByteStringDecoder.decode(new byte[]{}, 184));
            }

            return true;
        } else if (NetUtils.isValidIp(originalHost)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteXorDecoder.decode(new byte[]{}, 91);
                msg = msg + originalHost;
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 152), msg);
            }

            if (callback != null) {
                callback.failed(3, ByteStringDecoder.decode(new byte[]{}, 18));
            }

            return true;
        } else {
            if (this.degradationFilter != null && this.degradationFilter.shouldDegradeHttpDNS(originalHost)) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    String msg = ByteStringDecoder.decode(new byte[]{}, 216);
                    msg = msg + originalHost;
                    HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 120), msg);
                }

                if (callback != null) {
                    callback.failed(4, ByteXorDecoder.decode(new byte[]{}, 199));
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A null filter turns degradation checks off in shouldBlock.
     */
    public void setDegradationFilter(DegradationFilter filter) {
        this.degradationFilter = filter;
    }

    /**
     * The collector is always stored, but it is set up only when a context exists. If init has not
     * finished, the store passed in may still be null.
     */
    public void setCollector(BaseCollector collector) {
        this.collector = collector;
        if (this.appContext == null) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 84), ByteXorDecoder.decode(new byte[]{}, 126));
            }

        } else if (collector == null) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 44));
            }

        } else {
            collector.init(this.appContext, this.configManager.getConfig(), this.store);
        }
    }

    /**
     * Also pushes the new options' network name, resolved against the current app context.
     */
    public void setOptions(ConfigOptions options) {
        this.options = options;
        NetworkUtils.updateNetworkName(appContext,options.getNetworkName());
    }

    /**
     * When internal logging is off, the call leaves the current hook unchanged.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (HttpDnsLog.isInternalLogEnabled) {
            this.apiInterface = apiInterface;
        }
    }

    /**
     * An empty list matches nothing. Blank entries are skipped. Each remaining entry matches if,
     * trimmed, it equals the host, or if the host fully matches it as a regular expression. The
     * regex test uses the untrimmed entry.
     */
    private boolean isInWhiteList(String originalHost, Config config) {
        List<String> whiteList = config.getWhiteList();
        if (whiteList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = whiteList.iterator();

            String host;
            do {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    host = (String)iterator.next();
                } while(TextUtils.isEmpty(host));

                // Entries with this leading marker are turned into a regex pattern
                if (host.startsWith( ByteStringDecoder.decode(new byte[]{}, 184))) {
                    host =  ByteStringDecoder.decode(new byte[]{}, 50) + host;
                }
            } while(!host.trim().equals(originalHost) && !originalHost.matches(host));

            return true;
        }
    }

    @Override
    public BaseCollector getCollector() {
        return this.collector;
    }

    @Override
    public ProcessUtils getNetworkHelper() {
        return this.networkHelper;
    }

    @Override
    public DnsCacheManager getDnsCache() {
        return this.dnsCache;
    }

    /**
     * Warms a host with a blocking call on the current thread. It sends no flags and no preset
     * IPs. Unlike requestSync, it sends a non-listed host marked rather than refusing it, and it
     * discards the response after logging.
     */
    @Override
    public void preResolve(String originalHost) {
        if (this.state != 2) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 244);
                msg = msg + originalHost + ByteStringDecoder.decode(new byte[]{}, 214);
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 250), msg);
            }
            return;
        }

        // Guards against empty input before shouldBlock, with a separate log entry for it.
        if (TextUtils.isEmpty(originalHost)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 62), ByteXorDecoder.decode(new byte[]{}, 74));
            }

        } else if (this.shouldBlock(originalHost, null)) {
            if (HttpDnsLog.isInternalLogEnabled) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 12);
                msg = msg + originalHost;
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 51), msg);
            }

        } else {
            DnsHttpRequest request = this.httpClient.newRequest(originalHost);
            if (!this.isInWhiteList(originalHost, this.configManager.getConfig())) {
                if (HttpDnsLog.isInternalLogEnabled) {
                    String msg = ByteXorDecoder.decode(new byte[]{}, 130);
                    msg = msg + originalHost + ByteXorDecoder.decode(new byte[]{}, 108);
                    HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 57), msg);
                }

                request.setNotWhiteListed(true);
            }

            try {
                HttpResponse httpResponse = this.httpClient.newCall(this, request, new RecordCollector(this.collector)).execute();
                if (httpResponse == null || httpResponse.getEntry() == null) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 120), ByteXorDecoder.decode(new byte[]{}, 244) + originalHost);
                    }

                    return;
                }

                if (httpResponse.getEntry().isEmpty()) {
                    if (HttpDnsLog.isInternalLogEnabled) {
                        HttpDnsLog.error( ByteXorDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 47) + originalHost);
                    }

                    return;
                }

                if (HttpDnsLog.isInternalLogEnabled) {
                    HttpDnsLog.info( ByteStringDecoder.decode(new byte[]{}, 158), ByteStringDecoder.decode(new byte[]{}, 128) + originalHost);
                }
            } catch (IOException e) {
                // This error is logged even when internal logging is off.
                HttpDnsLog.error( ByteStringDecoder.decode(new byte[]{}, 131), ByteXorDecoder.decode(new byte[]{}, 139) + originalHost + ByteStringDecoder.decode(new byte[]{}, 39) + e.toString());
            }

        }
    }

    /**
     * Performs the one-time setup that init starts, writing the resolver's fields through the
     * static accessors.
     */
    public static class InitTask extends BaseTask {
        public final DnsResolver outer;
        public final android.content.Context context;

        public InitTask(DnsResolver outer, String name, Object[] params, android.content.Context context) {
            super(name, params);
            this.outer = outer;
            this.context = context;
        }

        @Override
        public void execute() {
            // The config manager is set up first, because the store and HTTP client below both
            // read its config.
            DnsResolver.getConfigManager(this.outer).init(DnsResolver.getContext(this.outer), DnsResolver.getAppId(this.outer));
            DnsResolver.setStore(this.outer, new HttpDnsParams(DnsResolver.getContext(this.outer), DnsResolver.getAppId(this.outer), DnsResolver.getConfigManager(this.outer).getConfig()));
            DnsResolver.setHttpClient(this.outer, new HttpClient(DnsResolver.getConfigManager(this.outer).getConfig(), DnsResolver.getStore(this.outer)));
            // The collector may have been set through the options or setCollector. It is set up
            // here only if present.
            if (DnsResolver.getCollector(this.outer) != null) {
                DnsResolver.getCollector(this.outer).init(DnsResolver.getContext(this.outer), DnsResolver.getConfigManager(this.outer).getConfig(), DnsResolver.getStore(this.outer));
            }

            (new NetworkChangeListener(DnsResolver.getContext(this.outer))).registerNetworkListener(new NetworkListener(this));
            DnsResolver.setDnsCache(this.outer, new DnsCacheManager(DnsResolver.getContext(this.outer), DnsResolver.getAppId(this.outer), this.outer));
            DnsResolver.getConfigManager(this.outer).start();
            // Set last, so lookups pass their ready check only after the client, store and cache
            // exist.
            DnsResolver.setState(this.outer, 2);
            HttpDnsLog.info( ByteStringDecoder.decode(new byte[]{}, 225), ByteXorDecoder.decode(new byte[]{}, 66) + PackageUtils.getPackageOrDefault(this.context, DnsResolver.getAppId(this.outer)));
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return this.configManager;
    }

    @Override
    public HttpClient getHttpClient() {
        return this.httpClient;
    }

    /**
     * Starts the task at once while fewer than maxConcurrent are running, otherwise queues it. It
     * is synchronized with onTaskFinished so both deques change together.
     */
    @Override
    public synchronized void enqueue(BaseTask task) {
        if (this.runningTasks.size() < this.maxConcurrent) {
            this.runningTasks.add(task);
            this.executor.execute(task);
        } else {
            this.pendingTasks.add(task);
        }

    }

    /**
     * Frees the finished task's slot and starts pending tasks in FIFO order until the limit is
     * reached again. For example, with 16 running and 3 pending, one finish drops running to 15,
     * one pending task starts, and running returns to 16. A finished task not reported here keeps
     * its slot occupied.
     */
    @Override
    public synchronized void onTaskFinished(BaseTask task) {
        this.runningTasks.remove(task);
        if (this.runningTasks.size() < this.maxConcurrent) {
            if (this.pendingTasks.isEmpty()) {
                return;
            }

            Iterator i = this.pendingTasks.iterator();

            while(i.hasNext()) {
                BaseTask next = (BaseTask)i.next();
                i.remove();
                this.runningTasks.add(next);
                this.executor.execute(next);
                if (this.runningTasks.size() >= this.maxConcurrent) {
                    return;
                }
            }
        }

    }

    /**
     * The static accessors let the nested tasks read and write private fields. Each setter returns
     * the value it assigned.
     */
    public static Context getContext(DnsResolver instance) {
        return instance.appContext;
    }

    public static int setState(DnsResolver instance, int ready) {
        return instance.state = ready;
    }

    public static String getAppId(DnsResolver instance) {
        return instance.appId;
    }

    public static ConfigManager getConfigManager(DnsResolver instance) {
        return instance.configManager;
    }

    public static HttpClient setHttpClient(DnsResolver instance, HttpClient hc) {
        return instance.httpClient = hc;
    }

    public static ParamsProvider setStore(DnsResolver instance, ParamsProvider store) {
        return instance.store = store;
    }

    public static DnsCacheManager setDnsCache(DnsResolver instance, DnsCacheManager cacheManager) {
        return instance.dnsCache = cacheManager;
    }

    public static ParamsProvider getStore(DnsResolver instance) {
        return instance.store;
    }

    public static BaseCollector getCollector(DnsResolver instance) {
        return instance.collector;
    }

    public static ConfigOptions getOptions(DnsResolver instance) {
        return instance.options;
    }

    /**
     * Values stored in state. Requests are served only in READY.
     */
    public interface State {
        int IDLE = 0;
        int INITIALIZING = 1;
        int READY = 2;
    }

    /**
     * Holds the init task to reach the resolver that created it.
     */
    private static class NetworkListener implements NetworkChangeListener.NetworkCallback {
        final DnsResolver.InitTask task;

        NetworkListener(DnsResolver.InitTask task) {
            this.task = task;
        }

        /**
         * Re-reads the network name from the current options and then forces a config refresh, so
         * the next lookup can use settings for the new network.
         */
        public void onNetworkChanged() {
            NetworkUtils.updateNetworkName(DnsResolver.getContext(this.task.outer), DnsResolver.getOptions(this.task.outer).getNetworkName());
            DnsResolver.getConfigManager(this.task.outer).refresh();
        }
    }
}
