/*
 * Performs one download of a material URL as a Callable and keeps the callbacks waiting for it.
 * call checks the cache and fetches the URL only when containsMain reports it missing. It then
 * reads the result back from the cache and never calls a callback itself. The caller then invokes
 * a deliver method. Each deliver method marks the task delivered, posts every waiting callback to
 * the main thread and clears the list. After that addCallback refuses new callbacks, so late
 * joiners must reload.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.MaterialLoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

/**
 * 素材下载任务，下载成功之后通知callback回调内容
 */
public class MaterialLoadTask implements Callable<MaterialLoadResult> {
    public Builder builder;
    /**
     * A Vector that is also guarded by the synchronized methods, so adds from the handler thread
     * and deliveries from the worker thread cannot interleave.
     */
    public List<ImageLoadCallback> callbacks;
    /**
     * Never reset once a deliver method sets it. A later delivery finds the list already cleared.
     */
    private boolean delivered;

    public MaterialLoadTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        // The builder's callback is optional. When it is null the task starts with an empty list.
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    @Override
    public MaterialLoadResult call() {
        String url = Builder.getUrl(builder);
        boolean useFile = false;
        // A null or empty URL skips the suffix check and is handled as a bitmap.
        if (!TextUtils.isEmpty(url) && url.endsWith(EncodedStringDecoder.decode(new byte[]{},174))) {
            useFile = true;
        }
        boolean isExistInCache = ImageCache.getInstance().containsMain(url);
        MaterialLoadResult result = new MaterialLoadResult();
        if (!isExistInCache) {
            ResourceRequest request = new ResourceRequest(url, null);
            HttpRequestTask requestTask = new HttpRequestTask(request);
            try {
                // The response is only checked for its success flag. The image itself is read back
                // from ImageCache below.
                Object object = requestTask.retryRequest(1);
                // A return value that is not a Response does not count as failure, and the code
                // falls through to the cache read.
                if (object instanceof ResourceRequest.Response) {
                    ResourceRequest.Response imageResponse = (ResourceRequest.Response) object;
                    if (!imageResponse.success) {
                        result.error = new VivoAdError(40214, EncodedStringLookup.decode(new byte[]{},233));
                        return result;
                    }
                }
            } catch (RequestException e) {
                // The request exception is logged at debug level and reported with the same code
                // 40214 as an unsuccessful response.
                String msg = EncodedStringLookup.decode(new byte[]{},21) + e.getMessage();
                LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{},140), msg);
                result.error = new VivoAdError(40214, EncodedStringDecoder.decode(new byte[]{},194));
                return result;
            }
        }
        // Mirrors LoadRunnable's split: a Bitmap, a File from API 28, or bytes below that. Only
        // one field is filled, and error stays null.
        if (!useFile) {
            result.bitmap = ImageCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                result.file = ImageCache.getInstance().getFile(url);
            } else {
                result.bytes = ImageCache.getInstance().getBytes(url);
            }
        }
        return result;
    }

    /**
     * Synchronized with the deliver methods, so no callback can be added after the list is
     * drained. A false result tells the caller its callback would never fire.
     */
    public synchronized boolean addCallback(ImageLoadCallback callback) {
        return !delivered && callbacks.add(callback);
    }

    /**
     * Each posted runnable holds its own callback, so clearing the list does not affect callbacks
     * still waiting to run on the main thread. An exception while posting is logged, and then the
     * list is not cleared.
     */
    public synchronized void deliverBitmap(final Bitmap bitmap) {
        delivered = true;
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{},147), msg);
        }
    }

    /**
     * Works like deliverBitmap but calls onFileLoaded. Depending on the API level branch in call,
     * either bytes or file is null.
     */
    public synchronized void deliverFile(final byte[] bytes, final File file) {
        delivered = true;
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (callback != null) {
                    execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(Builder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{},7), msg);
        }
    }

    /**
     * Has no try/catch, so an exception raised while posting reaches the caller, which is
     * LoadRunnable.
     */
    public synchronized void deliverError(final VivoAdError error) {
        delivered = true;
        for (final ImageLoadCallback callback : callbacks) {
            if (callback != null) {
                execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void execute(SafeRunnable runnable) {
        ThreadUtils2.runOnMainThread(runnable);
    }

    /**
     * Holds the URL and an optional callback. The task reads these private fields through the
     * static getters.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ImageLoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static ImageLoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialLoadTask build() {
            return new MaterialLoadTask(this);
        }
    }

}
