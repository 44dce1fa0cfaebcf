/*
 * Identical in shape to IntCallback: a single method receiving an int.
 */
package ads.sdk.callback;

public interface IntResultCallback {
    // 整数结果回调接口
    void onResult(int result);
}
