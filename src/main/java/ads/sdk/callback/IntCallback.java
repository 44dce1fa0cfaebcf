/*
 * Declares one method that delivers an int result to the caller.
 */
package ads.sdk.callback;

public interface IntCallback {
    // 整数回调接口
    void onResult(int result);
}
