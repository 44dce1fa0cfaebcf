/*
 * Declares start, stop, foreground-state and configuration-change notifications for a service.
 */
package ads.sdk.api;

public interface AppService {
    void onStart();
    void onStop();

    // 设置前台状态
    void setForeground(boolean foreground);

    void onConfigChanged();
}
