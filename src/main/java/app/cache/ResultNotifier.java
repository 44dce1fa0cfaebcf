/*
 * Keeps one shared instance, created on the first getInstance call, that forwards a boolean result
 * to a single listener. setListener must be called before notifyResponse, which calls the listener
 * with no null check.
 */
package app.cache;

import app.codec.ByteStringDecoder;

public class ResultNotifier {

    public static ResultNotifier instance;
    public Listener listener;

    public ResultNotifier() {
        ByteStringDecoder.decode(new byte[]{}, 33);

        listener = null;
    }

    public static ResultNotifier getInstance() {
        if (instance == null) {
            instance = new ResultNotifier();
        }
        return instance;
    }

    public interface Listener {
        void onResponse(boolean success);
    }

    /**
     * Replaces any earlier listener, so only the last one registered is notified.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyResponse(boolean success) {
        listener.onResponse(success);
    }
}
