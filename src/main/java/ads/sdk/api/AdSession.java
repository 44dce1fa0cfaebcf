/*
 * Same shape as the controller interface but binds a BaseCallback; it declares init, load, show
 * and cancel plus per-placement loaded, shown and error notifications.
 */
package ads.sdk.api;

import ads.sdk.callback.BaseCallback;

public interface AdSession {
    // 初始化
    void init();
    // 设置回调
    void setCallback(BaseCallback callback);
    // 显示
    void show();
    // 加载
    void load();
    // 取消
    void cancel();

    void onAdLoaded(String placementId);
    void onAdShown(String placementId);
    void onAdError(String error);
}
