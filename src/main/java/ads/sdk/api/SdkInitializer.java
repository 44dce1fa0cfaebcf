/*
 * Declares an SDK setup contract: timeout, result holder and debug settings, context
 * initialisation, string config lookup by key, keyed requests with a path and lookup helper, start
 * and stop, and an int status.
 */
package ads.sdk.api;

import android.content.Context;

import ads.sdk.callback.EncodedStringLookup;
import ads.sdk.callback.data.DataResult;

public interface SdkInitializer {
    // 设置超时
    void setTimeout(int timeout);
    // 设置获取结果
    void setResult(DataResult result);
    // 设置调试模式
    void setDebug(boolean debug);
    // 初始化SDK
    void init(Context context);
    // 读取配置参数
    String getConfig(String key);
    // 请求数据
    void request(String key, String path, EncodedStringLookup lookup);
    // 启动
    void start();
    // 停止
    void stop();
    // 获取状态
    int getStatus();
}
