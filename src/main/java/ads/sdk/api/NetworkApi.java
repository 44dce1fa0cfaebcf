/*
 * Declares network-facing calls: event tracking that hands an int to a listener, loading a JSON
 * object from a URL with a post flag, flag and enablement checks, an int result by ad type and
 * placement, readiness, and two logging calls taking codes and strings.
 */
package ads.sdk.api;

import org.json.JSONObject;

import ads.sdk.callback.IntResultListener;

public interface NetworkApi {

    // 请求数据
    void trackEvent(IntResultListener listener, int requestType, String adType, String placementId);

    // 清除
    void init();

    // 获取JSON数据
    JSONObject loadJson(String url, boolean isPost);

    // 应用配置
    boolean checkFlag(boolean enabled, String appKey, String configUrl);

    // 检查URL
    boolean isEnabled(String urlKey);

    // 获取重试次数
    int compareVersions(String adType, String placementId);

    // 检查网络连接状态
    boolean isReady();

    // 错误处理
    void logMessage(int errorCode, String placementId);

    // 上报数据
    void logEvent(int success, String extra, String data);
}
