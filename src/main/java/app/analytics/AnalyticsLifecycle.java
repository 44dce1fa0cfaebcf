package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.api.AppLifecycleCallback;

/**
 * The analytics slot of the start: drives both event managers with the app and its activities, and
 * registers the trackers by class name (the config names them in hidden text, which reads as "" here).
 */
public class AnalyticsLifecycle implements AppLifecycleCallback {
    static final String[] TRACKERS = {"com.obdetix.GameEventTracker", "com.torsalor.fixmyg"};
    static final String[] ADAPTERS = {"com.talmetec.umeng.adapter.AnalyticsAdapter"};

    private static com.talmetec.events.manager.EventManager hub() {
        return com.talmetec.events.manager.EventManager.getInstance();
    }

    @Override
    public void onAttachBaseContext(Application app, Context context) {
        EventManager.getInstance().applicationAttachBaseContext(app, context);
        try {
            hub().applicationAttachBaseContext(app, context);
        } catch (RuntimeException e) {
            // the settings naming the config files could not be read: only the trackers below load
            e.printStackTrace();
        }
        for (String name : ADAPTERS) {
            hub().loadListener(name, app);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        EventManager.getInstance().applicationOnCreate(app);
        hub().applicationOnCreate(app);
        for (String name : TRACKERS) {
            if (!EventManager.initClassNames.contains(name)) {
                EventManager.initClassNames.add(name);
            }
        }
    }

    @Override
    public void init(Context context) {
        EventManager.getInstance().init();
        hub().init(context);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        EventManager.getInstance().activityOnCreate(activity);
        hub().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventManager.getInstance().activityOnResume(activity);
        hub().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventManager.getInstance().activityOnPause(activity);
        hub().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventManager.getInstance().activityOnDestroy(activity);
        hub().activityOnDestroy(activity);
    }
}
