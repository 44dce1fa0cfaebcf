package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.bridge.AdManager;
import ads.sdk.api.AppLifecycleCallback;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleCallback {
    @Override
    public void init(Context context) {
        AdManager.sharedInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager.sharedInstance().applicationOnCreate(application);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context baseContext) {
        AdManager.sharedInstance().applicationAttachBaseContext(application, baseContext);

    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager.sharedInstance().activityOnResume(activity);
    }

    @Override
    public void ensureInstance() {
        AdManager.sharedInstance();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdManager.sharedInstance().destroyActivity(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager.sharedInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdManager.sharedInstance().activityOnPause(activity);
    }

}
