package app.device2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import ads.sdk.api.LifecycleListener;

/** The lifecycle-listener slot of the start: drives the pay hub with the app, its activities and their results and intents. */
public class PayLifecycle implements LifecycleListener {
    private static PayManager2 hub() {
        return PayManager2.getSharedManager();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onAttachBaseContext(Application app, Context context) {
        try {
            hub().applicationAttachBaseContext(app, context);
        } catch (RuntimeException e) {
            // the settings naming the product config can't be read here (SettingsStore.getShared() throws on its
            // hidden asset path): the hub loads no channel, module or product list from it
            e.printStackTrace();
        }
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

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        hub().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        hub().activityOnNewIntent(intent);
    }
}
