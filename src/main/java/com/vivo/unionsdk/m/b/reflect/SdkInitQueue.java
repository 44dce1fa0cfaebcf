/*
 * Buffers ReflectCall objects until an ISdkClient is set, then replays them one at a time on the
 * UI thread. init stores the client, posts initSdk to the UI thread, and starts draining. Calls
 * enqueued before init stay queued, because flush does nothing while sdkClient is null.
 */
package com.vivo.unionsdk.m.b.reflect;

import android.content.Context;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SdkInitQueue {
    /**
     * Capacity is 100, and offer drops a call without any signal when the queue is full.
     */
    private ArrayBlockingQueue<ReflectCall> pending = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    public void init(final ISdkClient client, final Context context, final String appId, final Map<String, String> map, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        this.sdkClient = client;
        initSdkOnUiThread(context, appId, map, sdkInitCallback, initCallback);
        flush();
    }

    private void initSdkOnUiThread(final Context context, final String appId, final Map<String, String> cfgMap, final SdkInitCallback initCallback, final InitCallback initCallbackEx) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 193), ByteXorDecoder.decode(new byte[]{}, 192));
                    SdkInitQueue.this.sdkClient.initSdk(context, appId, cfgMap, initCallback, initCallbackEx);
                } catch (Throwable throwable) {
                    // An init failure is reported as a crash, and queued calls are still replayed
                    // afterwards.
                    LOG.e(ByteStringDecoder.decode(new byte[]{}, 189), ByteXorDecoder.decode(new byte[]{}, 242));
                    SdkInitManager.getInstance().getProxyClient().onCrash(throwable);
                }
            }
        });
    }

    public void enqueue(ReflectCall reflectCall) {
        this.pending.offer(reflectCall);
        flush();
    }

    /**
     * Replays one queued call on the UI thread and reschedules itself until the queue is empty.
     */
    private void flush() {
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 150));
        // Every enqueue calls flush, so several drain chains can be posted at once. The isEmpty
        // check inside the task keeps an extra chain from polling null.
        if (!this.pending.isEmpty() && this.sdkClient != null) {
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 58), ByteStringDecoder.decode(new byte[]{}, 208));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    if (!SdkInitQueue.this.pending.isEmpty()) {
                        SdkInitQueue.this.pending.poll().invoke(SdkInitQueue.this.sdkClient);
                    }
                    // Rescheduling after each call lets other UI work run between replays, and the
                    // chain ends once the queue is empty.
                    SdkInitQueue.this.flush();
                }
            });
        }
    }
}
