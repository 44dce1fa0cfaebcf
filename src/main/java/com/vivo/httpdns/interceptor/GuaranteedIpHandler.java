package com.vivo.httpdns.interceptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.core.Task;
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
    public HttpResponse handle(Task.Chain<HttpResponse> chain) throws IOException {
        HttpResponse build;
        Config config = chain.getTask().getConfig();
        String k = chain.getTask().getRequest().getHost();
        if (config.isForbiden()) {
            build = new HttpResponse.ResponseBuilder(chain, this).code(-2).message(EncodedStringLookup.decode(new byte[]{}, 253)).build();
        } else if (!config.isIpGuaranteedEnable()) {
            String disabledMessage = EncodedStringLookup.decode(new byte[]{}, 219);
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 198), disabledMessage);
            }
            build = new HttpResponse.ResponseBuilder(chain, this).code(-33).message(disabledMessage).build();
        } else {
            String guaranteedIps = config.getGuaranteedIps(k);
            String failMessage;
            if (!TextUtils.isEmpty(guaranteedIps)) {
                String[] split = guaranteedIps.split(EncodedStringLookup.decode(new byte[]{-98}, 178));
                if (split.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : split) {
                        if (NetUtils.isNotExcluded(str, config.getErrorIpsOrRegexs())) {
                            arrayList.add(str);
                        }
                    }
                    if (arrayList.size() > 0) {
                        DnsCacheEntry create = DnsCacheEntry.create(k, (String[]) arrayList.toArray(new String[arrayList.size()]));
                        String hitMessage = EncodedStringLookup.decode(new byte[]{}, 129) + k + EncodedStringDecoder.decode(new byte[]{}, 165) + arrayList;
                        if (HttpDnsLog.isInternalLogEnabled) {
                            HttpDnsLog.info(EncodedStringLookup.decode(new byte[]{}, 159), hitMessage);
                        }
                        return new HttpResponse.ResponseBuilder(chain, this).success(true).code(30).entry(create).state(8).message(hitMessage).build();
                    }
                }
                failMessage = EncodedStringDecoder.decode(new byte[]{}, 67);
                build = new HttpResponse.ResponseBuilder(chain, this).code(-31).message(failMessage).build();
            } else {
                failMessage = EncodedStringDecoder.decode(new byte[]{}, 179);
                build = new HttpResponse.ResponseBuilder(chain, this).code(-32).message(failMessage).build();
            }
            boolean logEnabled = HttpDnsLog.isInternalLogEnabled;
            if (logEnabled) {
                HttpDnsLog.error(EncodedStringDecoder.decode(new byte[]{}, 15), failMessage);
            }
            if (chain.next() != null) {
                if (logEnabled) {
                    HttpDnsLog.warn(EncodedStringDecoder.decode(new byte[]{}, 128), EncodedStringLookup.decode(new byte[]{}, 58) + chain.next().getName() + EncodedStringLookup.decode(new byte[]{}, 85));
                }
                return chain.proceed();
            }
        }
        return build;
    }
}
