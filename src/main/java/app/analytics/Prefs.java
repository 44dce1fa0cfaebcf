/*
 * Lazily created singleton that routes event reporting to EventDispatcher: the allowed event list,
 * each tracked event and one callback all go there. It also reads int, long and boolean values
 * from MmkvStore. Each read uses a key built from a decoded prefix followed by the caller's key,
 * and returns a fixed default when nothing is stored.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.MmkvStore;

/**
 * 通用事件上报与本地存储读取
 *  */
public class Prefs {
    public static Prefs instance;

    /**
     * Creates the instance on first call without locking. The public field can also be reassigned
     * directly.
     */
    public static Prefs getInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }


    /**
     * Receives an event id and its params; addEventListener hands the callback to EventDispatcher.
     */
    public interface EventCallback {
        void onEvent(String id, HashMap<String, String> params);
    }

    // 将所有事件类型传给分发器
    public void registerKeys(ArrayList<String> eventList) {
        EventDispatcher.getInstance().setAllowedEvents(eventList);
    }

    // 具体事件发送时调用的方法
    public void trackEvent(String eventName, HashMap<String, String> params) {
        EventDispatcher.getInstance().onEvent(eventName, params);
    }

    public void addEventListener(EventCallback listener) {
        EventDispatcher.getInstance().setListener(listener);
    }


    public int getInt(String key) {
        StringBuilder builder = new StringBuilder();
        builder.append(ByteXorDecoder.decode(new byte[]{}, 118));
        builder.append(key);
        // The key is a decoded prefix plus the caller's key, and a missing entry yields 0.
        return MmkvStore.getInt(builder.toString(), 0);
    }

    public int getIntValue(String key) {
        StringBuilder builder = new StringBuilder();
        // Same shape as getInt, but the prefix comes from the decoder called with a different
        // argument.
        builder.append(ByteXorDecoder.decode(new byte[]{}, 82));
        builder.append(key);
        return MmkvStore.getInt(builder.toString(), 0);
    }

    public long getLong(String key) {
        StringBuilder builder = new StringBuilder();
        builder.append(ByteStringDecoder.decode(new byte[]{}, 162));
        builder.append(key);
        // A missing entry yields -1 rather than 0.
        return MmkvStore.getLong(builder.toString(), -1l);
    }


    public boolean getBoolean(String key) {
        StringBuilder builder = new StringBuilder();
        builder.append(ByteStringDecoder.decode(new byte[]{}, 219));
        builder.append(key);
        // A missing entry yields false.
        return MmkvStore.getBoolean(builder.toString(), false);
    }

}
