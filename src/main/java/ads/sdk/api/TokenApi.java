/*
 * Declares token handling keyed by application key: reading with a config key, saving, clearing by
 * service name, and attaching a data callback.
 */
package ads.sdk.api;

import ads.sdk.callback.EncodedStringDecoder;

public interface TokenApi {
    // 获取令牌
    String getToken(String appKey, String configKey);
    // 保存令牌
    void saveToken(String appKey, String token);
    // 清除令牌
    void clearToken(String serviceName);
    // 设置数据回调
    void setDataCallback(EncodedStringDecoder callback);
}
