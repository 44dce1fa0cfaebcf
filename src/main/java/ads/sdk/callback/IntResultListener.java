/*
 * Single int result method; NetworkApi.trackEvent takes it as a parameter.
 */
package ads.sdk.callback;

public interface IntResultListener {
    // 定义整数结果回调监听器接口
    void onResult(int result);
}
