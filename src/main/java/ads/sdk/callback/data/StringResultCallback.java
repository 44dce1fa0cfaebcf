/*
 * Declares one method receiving a string result; StringResultListener passes such a callback
 * along.
 */
package ads.sdk.callback.data;

public interface StringResultCallback {
    // 字符串结果回调接口
    void onResult(String result);
}
