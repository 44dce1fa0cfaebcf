/*
 * Handles one load request on a background thread. It looks in the image cache first and delivers
 * a hit on the main thread. On a miss it either joins a running download for the same URL or
 * starts a new MaterialLoadTask and waits for it. A suffix check on the URL decides whether the
 * result is a Bitmap or file content. File content is a File from API 28 and raw bytes below that.
 * A new task is registered in ImageLoader's shared map on this thread, while joins and removals
 * are posted to the loader's handler thread.
 */
package com.vivo.mobilead.util.imageloader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.MaterialLoadResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.threading.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class LoadRunnable extends SafeRunnable {
    public final String url;
    public final ImageLoadCallback callback;
    public final ImageLoader imageLoader;

    public LoadRunnable(ImageLoader imageLoader, String url, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        // URLs with the checked suffix are read from the cache as file content rather than decoded
        // into a Bitmap.
        boolean useFile = false;
        if (url.endsWith(EncodedStringDecoder.decode(new byte[]{},96))) {
            useFile = true;
        }
        byte[] bytes = null;
        Bitmap bitmap = null;
        File file = null;
        if (!useFile) {
            bitmap = ImageCache.getInstance().getBitmap(url);
        } else {
            // At most one of bitmap, file and bytes is filled, so the null test below tells a
            // cache hit from a miss.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                file = ImageCache.getInstance().getFile(url);
            } else {
                bytes = ImageCache.getInstance().getBytes(url);
            }
        }

        if (bitmap == null && bytes == null && file == null) {
            MaterialLoadTask materialLoadTask = (MaterialLoadTask) ImageLoader.getTasks().get(url);
            // When a task exists and there is a callback to add, the join is posted to the handler
            // thread. With an existing task and a null callback, the else branch runs, starts a
            // second task and replaces the map entry.
            if (materialLoadTask != null&& callback != null) {
                //如果已有下载任务，添加回调，等待回调
                ImageLoader.getHandler(imageLoader).post(new AddCallbackRunnable());
            } else {
                materialLoadTask = new MaterialLoadTask.Builder(url).setCallback(callback).build();
                ImageLoader.getTasks().put(url, materialLoadTask);
                Future<MaterialLoadResult> future = ThreadUtils2.submitTask(materialLoadTask);
                try {
                    //素材下载最大超时时间
                    MaterialLoadResult result = future.get(10000, TimeUnit.MILLISECONDS);
                    VivoAdError error = result.error;
                    if (error != null) {
                        materialLoadTask.deliverError(error);
                    } else {
                        // A second suffix check chooses between bitmap delivery and file delivery
                        // for a successful result.
                        if (!url.endsWith(EncodedStringLookup.decode(new byte[]{},4))) {
                            materialLoadTask.deliverBitmap(result.bitmap);
                        } else {
                            materialLoadTask.deliverFile(result.bytes, result.file);
                        }
                    }
                } catch (Exception e) {
                    if (materialLoadTask != null) {
                        materialLoadTask.deliverError(new VivoAdError(402110, EncodedStringDecoder.decode(new byte[]{},58)));
                    }
                } finally {
                    // Runs on success and on failure. The removal is queued behind any
                    // AddCallbackRunnable posted earlier. A join that runs after it finds no task
                    // and restarts the load.
                    ImageLoader.getHandler(imageLoader).post(new RemoveTaskRunnable());

                }
            }
        } else {
            ThreadUtils2.runOnMainThread(new DeliverCachedRunnable(bytes, file, bitmap));

        }

    }

    private class RemoveTaskRunnable implements Runnable {
        RemoveTaskRunnable() {

        }

        @Override
        public void run() {
            ImageLoader.getTasks().remove(url);
        }
    }

    private class AddCallbackRunnable implements Runnable {

        AddCallbackRunnable() {
        }

        @Override
        public void run() {
            MaterialLoadTask task = (MaterialLoadTask) ImageLoader.getTasks().get(url);
            // addCallback returns false once the task has delivered. In that case, or when the
            // task is already gone, the whole request starts over through load, which looks in the
            // cache first.
            if (task == null || !task.addCallback(callback)) {
                imageLoader.load(url, callback);
            }
        }
    }

    /**
     * Delivers a cache hit on the main thread. A Bitmap wins over file content, and nothing is
     * called when callback is null.
     */
    class DeliverCachedRunnable extends SafeRunnable {
        private byte[] bytes;
        private File file;
        private Bitmap bitmap;

        DeliverCachedRunnable(byte[] bytes, File file, Bitmap bitmap) {
            this.bytes = bytes;
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            if (callback != null) {
                if (bitmap != null) {
                    callback.onBitmapLoaded(url, bitmap);

                } else if (bytes != null || file != null) {
                    callback.onFileLoaded(url, bytes, file);

                }
            }
        }
    }
}
