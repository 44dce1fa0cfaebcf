package app.dispatch2;

/**
 * Told when the analytics back-end has started; an empty result means no error.
 */
public interface ResultCallback {
    void onResult(String result);
}
