package app.device2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.api.AppLifecycleCallback;

/** The plug-in slot of the start: drives the pay hub with the app and its activities. */
public class PayLifecycle implements AppLifecycleCallback {
    private static PayManager2 hub() {
        return PayManager2.getSharedManager();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onAttachBaseContext(Application app, Context context) {
        hub().applicationAttachBaseContext(app, context);
    }

    @Override
    public void onApplicationCreate(Application app) {
        hub().applicationOnCreate(app);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        hub().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        hub().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        hub().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        hub().activityOnDestroy(activity);
    }
}
