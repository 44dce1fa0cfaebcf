/*
 * Returns the stored identifier while its age is within the store's max age, and otherwise has
 * RemoteIdFetcher create and save a new one. Age is measured in seconds from the saved timestamp.
 * Past the refresh interval, the timestamp is moved to now, which restarts the age count while
 * keeping the same id. Debug messages are built only when logging is on.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class IdProvider {
    /**
     * Static synchronized, so concurrent callers cannot interleave the read, age check and
     * regeneration steps.
     */
    public static synchronized String getId(final Context context, final SharedPreferences prefs) {
        IdStore store = IdStore.create(context, prefs);
        String result = null;
        long now = System.currentTimeMillis();
        String lastId = store.getId();
        long timeStamp = store.getTimestamp(); // lastId对应的时间
        // abs makes a clock set backwards count like elapsed time. For example, a now of
        // 10,000,000 ms and a timestamp of 4,000,000 ms give 6000 s, within the default 28800 s
        // max age but past no refresh.
        long past = Math.abs(now - timeStamp) / 1000;
        if (!TextUtils.isEmpty(lastId) && past <= store.getMaxAge()) {
            result = lastId;
            if (past > store.getRefreshInterval()) {
                // 刷新时间到，更新保存时间戳
                store.saveTimestamp(now);
                if (DebugLog.debugEnabled) {
                    String msg = ByteXorDecoder.decode(new byte[]{}, 81) + lastId + ByteXorDecoder.decode(new byte[]{}, 185) + timeStamp + ByteStringDecoder.decode(new byte[]{}, 70) + store.getRefreshInterval();
                    DebugLog.info(ByteStringDecoder.decode(new byte[]{}, 210), msg);
                }
            }else{
                if (DebugLog.debugEnabled) {
                    String msg = ByteXorDecoder.decode(new byte[]{}, 153) + lastId + ByteXorDecoder.decode(new byte[]{}, 139) + timeStamp + ByteXorDecoder.decode(new byte[]{}, 182) + store.getRefreshInterval();
                    DebugLog.info(ByteXorDecoder.decode(new byte[]{}, 43), msg);
                }
            }
        } else {
            result = RemoteIdFetcher.generateId(context, store, now);
            if (DebugLog.debugEnabled) {
                String msg = ByteXorDecoder.decode(new byte[]{}, 2) + result + ByteXorDecoder.decode(new byte[]{}, 240) + timeStamp + ByteXorDecoder.decode(new byte[]{}, 244) + store.getMaxAge();
                DebugLog.info(ByteStringDecoder.decode(new byte[]{}, 147), msg);
            }
        }
        return result;
    }
}
