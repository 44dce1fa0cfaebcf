/*
 * Static facade over one MMKV store opened by mmapID in multi-process mode; each getter and setter
 * fetches it through getMMKV and forwards the call with the caller's default. init must run before
 * other calls: it initializes MMKV when no root dir is set, runs the one-time migration in
 * checkLsn, and starts SessionTimer. checkLsn either copies one int from the default MMKV instance
 * or imports a SharedPreferences file, then writes a boolean marker on both paths.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {

    /**
     * Set after the first init; on later calls it skips only MMKV setup and checkLsn, not the
     * SessionTimer start.
     */
    private static boolean inited;
    /**
     * Built when the class loads; decrypt returns its input unchanged, and new String uses the
     * platform default charset.
     */
    private static final String mmapID = new String(decrypt(new byte[]{}, Integer.valueOf(29)));

    private MmkvStore() {
    }

    /**
     * 检测数据记录点是否完成迁移
     */
    private static void checkLsn(Context context) {
       // Both markers are read from the store being migrated into, so MMKV must already be
       // initialized, which init does first.
       int lsn = getInt(ByteXorDecoder
                   .decode(new byte[]{},
                       127), 0);
       boolean complete = getBoolean(ByteStringDecoder
                   .decode(new byte[]{},
                       249), false);

      // Migration runs only while the int marker is still 0 and the boolean marker is false.
      if (lsn == 0 && !complete) {
            // A zero int under this key in the default instance selects the single-value copy; any
            // other value selects the SharedPreferences import.
            if (MMKV.defaultMMKV().getInt(ByteXorDecoder
                    .decode(new byte[]{}, 104), 0) == 0) {
                int x = MMKV.defaultMMKV().getInt(ByteStringDecoder
                        .decode(new byte[]{}, 148), 0);
                putInt(ByteXorDecoder
                        .decode(new byte[]{},
                                        218),x);
            } else {
                // 导入已有的SharedPreferences数据
               SharedPreferences preferences = context.getSharedPreferences(ByteXorDecoder
                        .decode(new byte[]{}, 96), Context.MODE_PRIVATE);
                // Copies the entries of the preference file into this store.
                getMMKV().importFromSharedPreferences(preferences);
            }
            putBoolean(ByteXorDecoder
                    .decode(new byte[]{}, 127), true);
        }
    }

    public static void clear() {
        // Removes every key under this ID, including the markers that checkLsn reads.
        getMMKV().clearAll();
    }

    /**
     * 是否存在指定名称的key
     *
     * @param key 数据key
     * @return 是否存在
     */
    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    private static byte[] decrypt(byte[] bytes, Integer integer) {
        return bytes;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    /**
     * 获取Float型的数据
     *
     * @param key 数据key
     * @param defaultValue 如果数据不存在，返回此默认值
     * @return 查询到的数据
     */
    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    /**
     * 获取int型数据
     *
     * @param key 数据key
     * @param defaultValue 如果数据不存在，返回此默认值
     * @return 查询到的数据
     */
    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    /**
     * 获取Long型的数据
     *
     * @param key 数据key
     * @param defaultValue 如果数据不存在，返回此默认值
     * @return 查询到的数据
     */
    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // Called on every access; MULTI_PROCESS_MODE lets several processes of the app share the
        // same file.
        return MMKV.mmkvWithID(mmapID, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    /**
     * 初始化本地存储库
     *
     */
    public static void init(Context context) {
        if (!inited) {
            // An empty root dir means MMKV was not initialized yet in this process, so initialize
            // is skipped when it already was.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            checkLsn(context);
        }
         // Runs on every init call, outside the inited guard.
         SessionTimer.sharedInstance().init();
        inited = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    /**
     * 插入一个float型的数据
     *
     * @param key 数据key
     * @param value 要插入的数据
     */
    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    /**
     * 插入一个int型的数据
     *
     * @param key 数据key
     * @param value 要插入的数据
     */
    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    /**
     * 插入一个Long型的数据
     *
     * @param key 数据key
     * @param value 要插入的数据
     */
    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    /**
     * 插入一个字符串
     *
     * @param key 数据key
     * @param value 要插入的数据
     */
    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    /**
     * 删除指定名称的key数据
     *
     * @param key 数据key
     */
    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
