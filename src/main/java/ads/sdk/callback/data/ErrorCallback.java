/*
 * Declares paired outcome callbacks: a bare success and an error carrying an int code and a
 * message.
 */
package ads.sdk.callback.data;

public interface ErrorCallback {
    // 定义错误处理回调接口
    // 用于成功和失败回调
    void onSuccess();
    void onError(int errorCode, String message);
}
