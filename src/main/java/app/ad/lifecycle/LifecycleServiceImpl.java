/*
 * Forwards application and activity lifecycle events to the shared AdManager, one for one. Each
 * method fetches AdManager.sharedInstance() on every call and passes its arguments through
 * unchanged. The class is annotated as a ServiceImpl of AppLifecycleCallback and keeps no state of
 * its own.
 */
package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.bridge.AdManager;
import ads.sdk.api.AppLifecycleCallback;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleCallback {
    /**
     * The given context is not used; AdManager's no-argument init is called instead.
     */
    @Override
    public void init(Context context) {
        AdManager.sharedInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager.sharedInstance().applicationOnCreate(application);
    }

    @Override
    public void onAttachBaseContext(Application application, Context baseContext) {
        // Both the application and its base context are handed on together.
        AdManager.sharedInstance().applicationAttachBaseContext(application, baseContext);

    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdManager.sharedInstance().activityOnResume(activity);
    }

    @Override
    public void onFinish() {
        AdManager.sharedInstance();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AdManager.sharedInstance().destroyActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdManager.sharedInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdManager.sharedInstance().activityOnPause(activity);
    }

}
