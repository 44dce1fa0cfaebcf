/*
 * Holds a lazily created singleton that wraps one private SharedPreferences file of string values,
 * whose name comes from ByteStringDecoder.
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.SdkManager;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * SharedPreferences存储
 */
public class PreferenceStore {

    private volatile static PreferenceStore inst;

    private SharedPreferences sp;

    /**
     * If SdkManager has no context when the singleton is first built, sp stays null for that
     * instance, which is never rebuilt. Every method below then does nothing or returns an empty
     * string.
     */
    private PreferenceStore() {
        if (SdkManager.getInstance().getContext() != null){
            sp = SdkManager.getInstance().getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, 138), Context.MODE_PRIVATE);
        }
    }

    public static PreferenceStore getInstance() {
        // This uses double-checked locking; the volatile field makes the fully built instance
        // visible to other threads.
        if (inst == null)
            synchronized (PreferenceStore.class) {
                if (inst == null) {
                    inst = new PreferenceStore();
                }
            }
        return inst;
    }

    /**
     * 保存字符串
     */
    public void putValue(String key,String msg) {
        if (sp == null){
            return;
        }
        // commit writes synchronously on the calling thread.
        sp.edit().putString(key, msg).commit();
    }

    /**
     * 获取
     */
    public String getValue(String key) {
        if (sp == null){
            return "";
        }
        return sp.getString(key,"");
    }

    /**
     * 数据清零
     */
    public void clearValue() {
        if (sp == null){
            return;
        }
        // Only when the value read here is non-empty is an empty string stored under the key built
        // by ByteStringDecoder with 138.
        String fillTag = sp.getString(ByteXorDecoder.decode(new byte[]{}, 76), "");
        if (!TextUtils.isEmpty(fillTag)) {
            sp.edit().putString(ByteStringDecoder.decode(new byte[]{}, 138), "").commit();
        }
    }

}
