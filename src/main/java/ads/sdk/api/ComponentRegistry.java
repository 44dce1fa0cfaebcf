/*
 * Declares attaching an Android context and supplying an application key string.
 */
package ads.sdk.api;

import android.content.Context;

public interface ComponentRegistry {
    // 附加上下文
    void attach(Context context);
    // 设置应用密钥
    void setAppKey(String appKey);
}
