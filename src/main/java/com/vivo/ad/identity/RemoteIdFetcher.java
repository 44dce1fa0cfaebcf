/*
 * Creates random numeric ids and reports each new id to a content provider on a background thread.
 * generateId saves the id and returns it at once. A single-thread executor later runs fetch, which
 * sends the id through ContentResolver.call and stores the server and local times parsed from the
 * JSON reply. Failures are only logged, so the returned id does not depend on the remote call.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteIdFetcher {

    private static ExecutorService executor;

    /**
     * 请求远端服务进行校验，并记录返回的时间信息
     */
    public static void fetch(final Context context, final String id, final IdStore store) {
        fetchAndStore(context, id, store);
    }

    private static void fetchAndStore(Context context, String id,  IdStore store){
        // 通过ContentProvider请求远端
        boolean success = true;
        try {
            Uri uri = Uri.parse(ByteXorDecoder.decode(new byte[]{}, 98));
            Bundle params = new Bundle();
            Bundle result = null;
            params.putString(ByteStringDecoder.decode(new byte[]{}, 226), id);

            // The id travels in the extras Bundle. A null result is treated as failure below.
            result = context.getContentResolver().call(uri, ByteXorDecoder.decode(new byte[]{}, 168), null, params);

            if (result != null) {
                String response = result.getString(ByteStringDecoder.decode(new byte[]{}, 186));

                DebugLog.info(ByteStringDecoder.decode(new byte[]{}, 228),
                        ByteXorDecoder.decode(new byte[]{}, 198) + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        try {
                            JSONObject resJson = new JSONObject(response);
                            int status = resJson.optInt(ByteXorDecoder.decode(new byte[]{}, 22));
                            String respId = resJson.optString(ByteXorDecoder.decode(new byte[]{}, 54));
                            // The -1 defaults mark missing fields so that saveServerTimes skips
                            // them.
                            long serverTime = resJson.optLong(ByteStringDecoder.decode(new byte[]{}, 230), -1);
                            long localTime = resJson.optLong(ByteXorDecoder.decode(new byte[]{}, 52), -1);
                            store.saveServerTimes(serverTime, localTime);
                            DebugLog.info(ByteXorDecoder.decode(new byte[]{}, 151), ByteStringDecoder.decode(new byte[]{}, 35) + status + ByteXorDecoder.decode(new byte[]{}, 60) + respId + ByteXorDecoder.decode(new byte[]{}, 214) + serverTime + ByteXorDecoder.decode(new byte[]{}, 212) + localTime);
                        } catch (JSONException e) {
                            DebugLog.error(ByteXorDecoder.decode(new byte[]{}, 248), ByteXorDecoder.decode(new byte[]{}, 125), e);
                        }
                    } catch (Exception e) {
                        // 处理返回结果出错时只记录错误，不视为请求失败
                        DebugLog.error(ByteStringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 246), e);
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            DebugLog.error(ByteStringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 246), e);
            success = false;
        }
        if (!success) {
            // 远程请求失败
            DebugLog.info(ByteStringDecoder.decode(new byte[]{}, 52), ByteStringDecoder.decode(new byte[]{}, 105));
        }
    }

    //生成设备id
    public static String generateId(final Context context, final IdStore store, final long timeStamp) {
        // Math.abs(Integer.MIN_VALUE) stays negative, so the id can be "-2147483648". Otherwise it
        // is a decimal from 0 to 2147483647, such as "48213907".
        final String id = Integer.toString(Math.abs((new Random()).nextInt()));
        // Saved before the asynchronous fetch, so the next getId call sees this id even if the
        // request never finishes.
        store.saveId(id, timeStamp);
        if (executor == null) {
            // Core size 0, max 1 and an unbounded queue: tasks run one at a time in submission
            // order, and the thread ends after 3 idle seconds.
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetch(context, id, store);
            }
        });
        return id;
    }
}
