/*
 * Same single onFinish shape as FinishCallback, kept as a distinct type.
 */
package ads.sdk.callback;

public interface FinishListener {
    // 定义完成回调接口
    // 当操作完成时调用此方法
    void onFinish();
}
