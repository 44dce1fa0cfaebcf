/*
 * Wraps one SharedPreferences instance and reads and writes the id, its timestamp and server/local
 * times under decoded keys. It also reads a refresh interval and max age in seconds, defaulting to
 * 4 and 8 hours. Writes use apply, so they reach the in-memory preferences at once and disk later.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

/**
 * 用于管理ID信息的存储
 */
public class IdStore {
    // 默认刷新间隔（秒）
    private static final long DEFAULT_REFRESH_INTERVAL = 14400;  //4h
    // 默认ID最长有效时间（秒），用来判断ID是否过期
    private static final long DEFAULT_MAX_AGE = 28800;  //8h

    // 持有实现了SharedPreferences接口的对象
    @NonNull
    private SharedPreferences preferences;

    /**
     * Private: instances come only from create, which always supplies a non-null preferences
     * object.
     */
    private IdStore(@NonNull SharedPreferences prefs) {
        preferences = prefs;
    }

    /**
     * 创建一个ID存储管理者对象
     *
     * @param context 上下文
     * @param prefs   SharedPreferences对象
     * @return ID存储管理者对象
     */
    public static IdStore create(Context context, @Nullable SharedPreferences prefs) {
        // 一定是要拿到SP对象的，所以实际上不能为null
        SharedPreferences finalPrefs = prefs;
        // With a null argument it falls back to the process-wide instance from PrefsHolder, so
        // every such store shares that data.
        if (finalPrefs == null) {
            // 独有的SP对象
            finalPrefs = PrefsHolder.getPreferences(context);
        }
        return new IdStore(finalPrefs);
    }

    private SharedPreferences getStore() {
        return preferences;
    }

    /**
     * 获取记录的刷新时间间隔，如果没有获取到则返回默认值4小时
     */
    public long getRefreshInterval() {
        // A missing key yields 14400 s. getLong throws ClassCastException if the key holds a
        // non-long value.
        return getStore().getLong(ByteStringDecoder.decode(new byte[]{}, 71), DEFAULT_REFRESH_INTERVAL);
    }

    /**
     * 获取保存的ID
     */
    @Nullable
    public String getId() {
        return getStore().getString(ByteXorDecoder.decode(new byte[]{}, 80), null);
    }

    /**
     * 获取记录ID时的上次更新与缓存时间
     */
    public long getTimestamp() {
        // Returns 0 when nothing is saved, which makes the age computed by callers very large.
        return getStore().getLong(ByteStringDecoder.decode(new byte[]{}, 81), 0);
    }

    /**
     * 保存服务器返回的时间和本地时间
     */
    public void saveServerTimes(long serverTime, long localTime) {
        // 如果服务器时间和本地时间都不是有效值，则本次不记录时间
        if (serverTime > 0 || localTime > 0) {
            SharedPreferences.Editor editor = getStore().edit();
            // Each value is written only when positive, so a -1 for a missing reply field keeps
            // the earlier stored value.
            if (serverTime > 0) {
                editor.putLong(ByteXorDecoder.decode(new byte[]{}, 190), serverTime);
            }
            if (localTime > 0) {
                editor.putLong(ByteStringDecoder.decode(new byte[]{}, 10), localTime);
            }
            editor.apply();
        }

    }


    ///===========================  ID相关 ==================================

    /**
     * 保存时间戳到store
     */
    public void saveTimestamp(long aTimestamp) {
        getStore().edit().putLong(ByteXorDecoder.decode(new byte[]{}, 241), aTimestamp).apply();
    }

    /**
     * 获取ID的最长有效时间，如果没有获取到则返回默认值8小时
     */
    public long getMaxAge() {
        return getStore().getLong(ByteXorDecoder.decode(new byte[]{}, 112), DEFAULT_MAX_AGE);
    }

    /**
     * 保存生成的ID
     *
     * @param id ID
     * @param timestamp 生成ID的时间
     */
    public void saveId(String id, long timestamp) {
        // The id and its timestamp go through one editor and are applied together.
        getStore().edit().
                putString(ByteStringDecoder.decode(new byte[]{}, 91), id).
                putLong(ByteXorDecoder.decode(new byte[]{}, 252), timestamp).
                apply();
    }
}
