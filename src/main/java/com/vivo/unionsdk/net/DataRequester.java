package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Sends a request on a worker thread: POST (method 1) with parameters, or a stream download. */
public class DataRequester {
    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        load(url, 1, params == null ? null : new HashMap<>(params), listener, parser);
    }

    public static void load(String url, int method, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpLoadTask(params, method, url, listener, parser));
    }
}
