/*
 * Keeps a map from each live activity's hash code to its latest lifecycle code, fed by
 * application-wide lifecycle callbacks once register has run. Codes are 1 created, 2 started, 3
 * resumed, 4 paused, 5 stopped and 6 destroyed, and saving instance state records nothing.
 */
package com.vivo.unionsdk.lifecycle.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ActivityTracker {

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityState(activity, 1);

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity, 6);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity, 4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity, 3);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity, 5);

        }
    };


    /**
     * This map is public and getActivities returns it directly, so callers share and can change
     * this same map.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<ActivityInfo>();


    /**
     * Throws ClassCastException if the application context is not an Application.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).
                registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * This works only because it passes the same callbacks object that register added, which the
     * field keeps.
     */
    public void unregister(Context context) {
        ((Application) context.getApplicationContext())
                .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }


    /**
     * Identity is the activity's hashCode, so an entry is found again across events only while
     * that value stays the same.
     */
    public void recordActivityState(Activity activity, int state) {
        int key = activity.hashCode();

        LOG.d(ByteXorDecoder.decode(new byte[]{}, 187),
                ByteXorDecoder.decode(new byte[]{}, 136) + key + ByteStringDecoder.decode(new byte[]{}, 251) + state);

        // 6：已销毁，移除记录
        if (state == 6) {
            // Destroy drops the entry rather than storing 6, so the map holds only activities not
            // yet destroyed; removing an absent key does nothing.
            activities.remove(key);
        } else {
            if (activities.get(key) != null) {
                activities.get(key).mState = state;
            } else {
                // The first non-destroy event seen for an activity creates its record, e.g. an
                // activity first seen at resume is stored with code 3.
                activities.put(key, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
