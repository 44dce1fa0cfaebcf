package app.dispatch2;

/**
 * Told of each event the analytics back-end tracks, under the property name it was registered with.
 */
public interface ReportResultListener {
    void onCallBack(String method, String eventName);
}
