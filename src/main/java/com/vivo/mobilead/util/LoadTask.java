/*
 * Runs at the given thread priority: it fetches the image only when the main cache lacks it, then
 * reads the bitmap from the cache and passes it to the callback, so the callback runs even after a
 * failed fetch.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;
import android.os.Process;

import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

/** Loads an image into the cache (fetching it when it is not there) and hands the bitmap to the callback. */
public class LoadTask extends SafeRunnable {
    private final String url;
    private final int threadPriority;
    private final LoadCallback callback;

    public LoadTask(String url, int threadPriority, LoadCallback callback) {
        this.url = url;
        this.threadPriority = threadPriority;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // This sets the priority of whichever thread is running this task.
        Process.setThreadPriority(threadPriority);
        if (!ImageCache.getInstance().containsMain(url)) {
            try {
                // The bitmap is read back from the cache below rather than from this request, and
                // a failed fetch is only logged.
                new HttpRequestTask(new ResourceRequest(url, null)).retryRequest(1);
            } catch (RequestException e) {
                LogUtils.logDebug("LoadTask", "load failed: " + e.getErrorMessage());
            }
        }
        Bitmap bitmap = ImageCache.getInstance().getBitmap(url);
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
