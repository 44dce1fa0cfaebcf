package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ads.sdk.api.AppLifecycleCallback;

/**
 * The analytics slot of the start: drives the analytics event manager with the app and its activities, and
 * registers the trackers by class name with it, and the Umeng adapter with the talmetec hub (the start's tracker
 * slot): the config names them in hidden text, which reads as "" here.
 */
public class AnalyticsLifecycle implements AppLifecycleCallback {
    static final String[] TRACKERS = {"com.obdetix.GameEventTracker", "com.torsalor.fixmyg"};
    static final String[] ADAPTERS = {"com.talmetec.umeng.adapter.AnalyticsAdapter"};

    @Override
    public void onAttachBaseContext(Application app, Context context) {
        EventManager.getInstance().applicationAttachBaseContext(app, context);
        for (String name : ADAPTERS) {
            com.talmetec.events.manager.EventManager.getInstance().loadListener(name, app);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        EventManager.getInstance().applicationOnCreate(app);
        for (String name : TRACKERS) {
            if (!EventManager.initClassNames.contains(name)) {
                EventManager.initClassNames.add(name);
            }
        }
    }

    @Override
    public void init(Context context) {
        EventManager.getInstance().init();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        EventManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventManager.getInstance().activityOnDestroy(activity);
    }
}
