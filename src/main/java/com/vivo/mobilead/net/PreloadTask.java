/*
 * Preloads one resource by URL as a Callable whose Integer result is 0 on success and 1 on
 * failure, and sends the same outcome to an optional LoadListener. A URL already held in the main
 * ImageCache counts as success with no network work. Otherwise a ResourceRequest is fetched
 * through HttpRequestTask with retries.
 */
package com.vivo.mobilead.net;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.util.LogUtils;

import java.util.concurrent.Callable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class PreloadTask implements Callable<Integer> {
    private String url;
    private LoadListener callback;

    public PreloadTask(String key, String url, LoadListener callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null URL fails at once with error code 402122, before the cache lookup.
        if (url == null) {
            if (callback != null) {
                callback.onFailure(new AdError(402122, ByteStringDecoder.decode(new byte[]{}, 143), null, null));
            }
            return 1;
        }
        boolean contains = ImageCache.getInstance().containsMain(url);
        LogUtils.logInfo(ByteXorDecoder.decode(new byte[]{}, 79), ByteXorDecoder.decode(new byte[]{}, 94) + contains);
        if (contains) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }
        ResourceRequest request = new ResourceRequest(url, null);
        HttpRequestTask task = new HttpRequestTask(request);
        try {
            // retryRequest gets a count of 3. A RequestException that escapes it becomes onFailure
            // with its code and message.
            task.retryRequest(3);
        } catch (RequestException e) {
            if (callback != null) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }
}
