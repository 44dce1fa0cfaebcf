/*
 * Lifecycle of a loadable module: application creation, context init, and a callback for when
 * loading finishes.
 */
package ads.sdk.api;

import android.app.Application;
import android.content.Context;

import ads.sdk.callback.FinishCallback;

public interface InitializerService {
    void onApplicationCreate(Application application);
    void init(Context context);
    // 模块加载完成后回调
    void setFinishCallback(FinishCallback finishCallback);
}
