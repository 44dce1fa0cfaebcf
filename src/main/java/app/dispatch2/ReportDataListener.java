package app.dispatch2;

/**
 * Told the id of each config that an app's router hands out.
 */
public interface ReportDataListener {
    void onData(String data);
}
