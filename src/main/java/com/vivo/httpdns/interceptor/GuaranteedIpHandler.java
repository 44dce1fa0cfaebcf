/*
 * Answers a host lookup from guaranteed IPs kept per host in the config. A forbidden config (-2)
 * or disabled guaranteed IPs (-33) end the lookup at once, without calling the chain. Otherwise
 * the host's IP string is split, and entries rejected by NetUtils.isNotExcluded against the
 * config's error IPs or patterns are dropped. If at least one IP survives, a new cache entry is
 * returned with code 30 and state 8. When no list exists (-32) or nothing survives (-31), the next
 * handler's response is returned if there is one; otherwise that failure is returned.
 */
package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.fetch.BaseFetcher;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.util.NetUtils;

import java.io.IOException;
import java.util.ArrayList;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class GuaranteedIpHandler extends BaseFetcher<HttpResponse> {
    private static final String TAG = null;

    public GuaranteedIpHandler() {
        super(EncodedStringDecoder.decode(new byte[]{}, 27));
    }

    @Override
    public HttpResponse intercept(Task.Chain<HttpResponse> chain) throws IOException {
        HttpResponse build;
        Config config = chain.getTask().getConfig();
        String k = chain.getTask().getRequest().getHost();
        // These first two checks return directly, unlike the list failures below, which still
        // defer to the next handler.
        if (config.isForbiden()) {
            build = new HttpResponse.ResponseBuilder(chain, this).setCode(-2).setMessage(EncodedStringLookup.decode(new byte[]{}, 253)).build();
        } else if (!config.isIpGuaranteedEnable()) {
            String disabledMessage = EncodedStringLookup.decode(new byte[]{}, 219);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 198), disabledMessage);
            }
            build = new HttpResponse.ResponseBuilder(chain, this).setCode(-33).setMessage(disabledMessage).build();
        } else {
            String guaranteedIps = config.getGuaranteedIps(k);
            String failMessage;
            if (!TextUtils.isEmpty(guaranteedIps)) {
                // String.split drops trailing empty strings, so a value made only of separators
                // can give length 0 and ends as code -31.
                String[] split = guaranteedIps.split(EncodedStringLookup.decode(new byte[]{-98}, 178));
                if (split.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : split) {
                        // Only entries for which isNotExcluded returns true given the config's
                        // error list are kept, e.g. two IPs with one rejected give an entry
                        // holding one IP.
                        if (NetUtils.isNotExcluded(str, config.getErrorIpsOrRegexs())) {
                            arrayList.add(str);
                        }
                    }
                    if (arrayList.size() > 0) {
                        // Survivors keep their order from the configured string.
                        DnsCacheEntry create = DnsCacheEntry.create(k, (String[]) arrayList.toArray(new String[arrayList.size()]));
                        String hitMessage = EncodedStringLookup.decode(new byte[]{}, 129) + k + EncodedStringDecoder.decode(new byte[]{}, 165) + arrayList;
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 159), hitMessage);
                        }
                        // Success returns code 30 with state fixed at 8 and the freshly built
                        // entry, without consulting the chain or the cache.
                        return new HttpResponse.ResponseBuilder(chain, this).setSuccess(true).setCode(30).setEntry(create).setState(8).setMessage(hitMessage).build();
                    }
                }
                // Code -31 covers both an empty split and a list whose every IP was filtered out.
                failMessage = EncodedStringDecoder.decode(new byte[]{}, 67);
                build = new HttpResponse.ResponseBuilder(chain, this).setCode(-31).setMessage(failMessage).build();
            } else {
                // Code -32 means TextUtils.isEmpty found no IP string, null or empty, configured
                // for this host.
                failMessage = EncodedStringDecoder.decode(new byte[]{}, 179);
                build = new HttpResponse.ResponseBuilder(chain, this).setCode(-32).setMessage(failMessage).build();
            }
            boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
            if (logEnabled) {
                HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 15), failMessage);
            }
            // With a next handler, its response replaces the failure built above; without one,
            // that failure is returned below.
            if (chain.getNext() != null) {
                if (logEnabled) {
                    HttpDnsLog.warn(EncodedStringDecoder.decode(new byte[]{}, 128), EncodedStringLookup.decode(new byte[]{}, 58) + chain.getNext().getName() + EncodedStringLookup.decode(new byte[]{}, 85));
                }
                return chain.proceed();
            }
        }
        return build;
    }
}
