/*
 * Main-thread message hub: one shared Handler bound to the main looper takes each Message and
 * passes it to the registered MessageListener objects, newest first. With no listener registered,
 * the message is only logged as an error.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import java.util.Vector;

/**
 * 消息派发
 */
public class MessageDispatcher extends Handler {

    public final static String TAG = MessageDispatcher.class.getSimpleName();

    /**
     * INSTANCE is created when this holder class is first initialized, which the first getInstance
     * call triggers.
     */
    public static class InstanceHolder {
        public final static MessageDispatcher INSTANCE = new MessageDispatcher();
        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public Vector<MessageListener> listeners = new Vector<>();

    public static MessageDispatcher getInstance() {
        return InstanceHolder.getInstance();
    }

    public MessageDispatcher() {
        super(Looper.getMainLooper());
        String msg = ByteStringDecoder.decode(new byte[]{}, 40);
        Log.e(TAG, msg);
    }

    public interface MessageListener {

        void onMessage(Message msg);
    }

    // 倒序通知所有监听者
    public final void notifyListeners(Message msg) {
        // Copying to an array first means a listener that adds or removes listeners inside
        // onMessage does not disturb this loop; the change takes effect from the next message.
        Object[] listeners = this.listeners.toArray();
        // The loop walks from the end, so listeners added as A, B, C are called C, B, A.
        for (int i = listeners.length - 1; i >= 0; --i) {
            ((MessageListener) listeners[i]).onMessage(msg);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int count = getListenerCount();
        // With zero listeners the message goes nowhere except the error log.
        if (count > 0) {
            notifyListeners(msg);
        } else {
            String msg2 = ByteXorDecoder.decode(new byte[]{}, 230);
            Log.e(TAG, msg2);
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }


}
