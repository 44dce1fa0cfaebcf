package ads.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AppLifecycleCallback {
    void init(Context context);
    void onAppCreated(Application app);
    void onAppInit(Application app, Context context);
    void onAppBackground();
    void onActivityCreated(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityDestroyed(Activity activity);
}
