/*
 * Callback through which a social agent's DeviceReport is handed back.
 */
package app.guard.api;

public interface ReportCallback {
    void onResult(DeviceReport result);
}
