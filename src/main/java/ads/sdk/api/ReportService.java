/*
 * Declares one setter that registers a FinishNotifier, whose single method is onFinish.
 */
package ads.sdk.api;

import ads.sdk.callback.FinishNotifier;

public interface ReportService {
    // 设置完成通知回调
    void setFinishNotifier(FinishNotifier notifier);
}
