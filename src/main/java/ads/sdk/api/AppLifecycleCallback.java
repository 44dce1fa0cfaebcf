/*
 * Declares hooks for application and activity lifecycle events: context init, application create
 * and attach-base-context, a finish signal, and activity created, resumed, paused and destroyed.
 * Three interfaces here extend it directly.
 */
package ads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycleCallback {
    void init(Context context);
    void onApplicationCreate(Application app);
    void onAttachBaseContext(Application app, Context context);
    void onFinish();
    void onActivityCreated(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityDestroyed(Activity activity);
}
