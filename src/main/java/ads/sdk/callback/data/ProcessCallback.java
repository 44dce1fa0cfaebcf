/*
 * Declares three outcomes: an int error code, cancellation, or success with openId, userName and
 * token strings.
 */
package ads.sdk.callback.data;

public interface ProcessCallback {
    // 登录结果回调接口
    void onError(int code);
    void onCancel();
    void onSuccess(String openId, String userName, String token);
}
