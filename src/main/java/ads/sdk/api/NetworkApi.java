package ads.sdk.api;

import org.json.JSONObject;

import ads.sdk.callback.IntResultListener;

public interface NetworkApi {

    // 请求数据
    void request(IntResultListener listener, int requestType, String adType, String placementId);

    // 清除
    void clear();

    // 获取JSON数据
    JSONObject fetchJson(String url, boolean isPost);

    // 应用配置
    boolean applyConfig(boolean enabled, String appKey, String configUrl);

    // 检查URL
    boolean checkUrl(String urlKey);

    // 获取重试次数
    int getRetryCount(String adType, String placementId);

    // 检查网络连接状态
    boolean isConnected();

    // 错误处理
    void onError(int errorCode, String placementId);

    // 上报数据
    void report(int success, String extra, String data);
}
