/*
 * Loads images and other material asynchronously. load checks the URL. An empty URL makes it
 * report error 40219 on the main thread. Any other URL is handed to a LoadRunnable on a background
 * executor. The static map from URL to its running MaterialLoadTask is shared with LoadRunnable,
 * so several requests for one URL can join a single download. A HandlerThread, started once when
 * the singleton is created, runs every callback join and task removal on that map in order.
 */
package com.vivo.mobilead.util.imageloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.threading.ThreadUtils2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

/**
@brief:进来的每一条url都检测内存中是否存在，存在则直接返回bitmap。从文件缓存中获取，存在则
返回bitmap;文件缓存中不存在，则检测当前是否存在这条下载任务，如果存在任务，直接将callback加入等待队列，
不存在则启动下载任务
 */
public class ImageLoader {
    /**
     * Keyed by URL. An entry is put in when LoadRunnable starts a task and stays until its
     * RemoveTaskRunnable runs on the handler thread.
     */
    private static ConcurrentHashMap<String, MaterialLoadTask> tasks = new ConcurrentHashMap<>();
    private static volatile ImageLoader instance;
    public static ConcurrentHashMap getTasks() {
        return tasks;
    }
    /**
     * Double-checked locking. Because instance is volatile, other threads see a fully built
     * loader, so the private constructor and its thread start run at most once.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private HandlerThread handlerThread;
    private Handler handler;

    private ImageLoader() {
        handlerThread = new HandlerThread(EncodedStringLookup.decode(new byte[]{},212));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        
    }

    
    /**
     * Static accessor that lets LoadRunnable post changes to the task map onto this loader's own
     * thread.
     */
    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    public void load(String url) {
        load(url, null);
    }

    /**
     * callback may be null. In that case an empty URL is dropped without notice, and any other URL
     * is still loaded.
     */
    public void load(final String url, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            ThreadUtils2.runOnMainThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        VivoAdError error = new VivoAdError(40219, EncodedStringDecoder.decode(new byte[]{},215));
                        callback.onError(error);
                    }
                }
            });
            return;
        }
        ThreadUtils2.executeBackground(new LoadRunnable(this, url, callback));
    }
}
