/*
 * Declares sending to a URL with a context, toggling an enabled state with a mode string, and
 * registering limiters by index.
 */
package ads.sdk.api;

import android.content.Context;

import ads.sdk.callback.AdLimiter;

public interface ReportSender {
    // 发送报告
    void send(Context context, String url);
    // 设置启用状态
    void setEnabled(boolean enabled, String mode);
    // 添加监听器
    void addListener(int index, AdLimiter limiter);
}
