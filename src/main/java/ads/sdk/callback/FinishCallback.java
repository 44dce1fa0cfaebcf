/*
 * Declares a single no-argument onFinish method, the same shape FinishListener and FinishNotifier
 * use.
 */
package ads.sdk.callback;

public interface FinishCallback {
    // 完成回调接口
    // 完成时调用此方法
    void onFinish();
}
