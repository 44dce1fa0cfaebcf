/*
 * Declares init plus click, loaded, failure and result notifications.
 */
package ads.sdk.api;

public interface SdkManager {
    // 初始化
    void init();
    void onClick();
    void onLoaded(String adId);
    void onFailure(int errorCode, String message);
    void onResult(int resultCode);
}
