/*
 * Declares a single method that receives an Android context to initialise with.
 */
package ads.sdk.api;

import android.content.Context;

public interface ContextInitializer {
    // 初始化上下文
    void init(Context context);
}
