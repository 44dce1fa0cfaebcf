/*
 * Runs a single PreloadTask for one URL on the thread pool and waits up to the given timeout for
 * it. If the wait throws for any reason, it posts one onFailure with code 402110 to the main
 * thread. The PreloadTask also gets a TimeoutReportCallback built from this task. The callbackSent
 * flag records that a callback was delivered, and two static accessors let other code read and set
 * it.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.net.LoadListener;
import com.vivo.mobilead.net.PreloadTask;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.codec.ByteStringDecoder;

/**
 * 超时请求任务
 * 在指定时间内等待请求完成，超时或异常时触发一次错误回调
 */
public final class TimeoutReportTask extends SafeRunnable {
    public final AdConfig adModel;      // 广告配置
    public final String url;           // 上报URL
    public final LoadListener listener; // 加载结果监听器
    public final long timeout;         // 超时时间(毫秒)
    /**
     * Set to true before the failure is posted, so any later check of the flag sees that a
     * callback is already on its way.
     */
    private boolean callbackSent = false; // 是否已发送回调

    public TimeoutReportTask(AdConfig adModel, String url, LoadListener listener, long timeout) {
        this.adModel = adModel;
        this.url = url;
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * Static accessor for the flag.
     */
    public static boolean isCallbackSent(TimeoutReportTask task) {
        return task.callbackSent;
    }

    @Override
    public void safelyRun() {
        // 创建异步上报任务
        String packageName = "";
        // A null adModel leaves an empty package name here and, in the failure path, an empty
        // request ID and title with null sizes.
        if (adModel != null) {
            packageName = adModel.getPackageName();
        }
        Future<Integer> future = ThreadUtils2.submitTask(new PreloadTask(packageName, url, new TimeoutReportCallback(this)));

        try {
            // The returned code is discarded; when the task finishes within the timeout, this
            // method sends no callback of its own.
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // 上报超时或异常
            LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 102),
                    ByteStringDecoder.decode(new byte[]{}, 106));

            // 确保只发送一次回调
            if (!callbackSent) {
                // The flag is set before posting, so a path that checks it cannot queue a second
                // failure.
                callbackSent = true;

                ThreadUtils2.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        String requestId = "";
                        String title = "";
                        int[] sizes = null;
                        if (adModel != null) {
                            requestId = adModel.getRequestId();
                            title = adModel.getTitle();
                            sizes = adModel.getSizes();
                        }
                        // The code is 402110, unlike the 402122 used in AdViewUtil, and the error
                        // includes the request ID as well as the title and sizes.
                        AdError error = new AdError(402110,
                                ByteStringDecoder.decode(new byte[]{}, 129), requestId, title, sizes);
                        listener.onFailure(error);
                    }
                });
            }
        }
    }

    /**
     * Stores the value and returns that same value.
     */
    public static boolean setCallbackSent(TimeoutReportTask task, boolean value) {
        task.callbackSent = value;
        return value;
    }
}
