/*
 * Lazily opens one private SharedPreferences file and caches it in a static volatile field, so
 * later callers share that instance.
 */
package com.vivo.ad.identity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.codec.ByteXorDecoder;

public class PrefsHolder {

    // 持有preferences的静态对象
    private static volatile SharedPreferences prefs;

    /**
     * 获取特殊的SharedPreferences
     */
    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                // A second check inside the lock stops two threads that passed the first check
                // from both opening it.
                if (prefs == null) {
                    prefs = context.getSharedPreferences(ByteXorDecoder.decode(new byte[]{}, 205), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }
}
