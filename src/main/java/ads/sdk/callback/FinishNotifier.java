/*
 * Single onFinish method; ReportService accepts it as its completion hook.
 */
package ads.sdk.callback;

public interface FinishNotifier {
    // 完成通知接口
    // 当任务完成时调用此方法
    void onFinish();
}
