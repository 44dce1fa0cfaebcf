/*
 * Adds new-intent delivery on top of the activity-result lifecycle callback.
 */
package ads.sdk.api;

import android.content.Intent;

public interface LifecycleListener extends ActivityLifecycleCallback {
    // 生命周期监听接口
    void onNewIntent(Intent intent);
}
