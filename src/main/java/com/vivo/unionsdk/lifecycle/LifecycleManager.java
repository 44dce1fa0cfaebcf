/*
 * Holds one process-wide lifecycle code, starting at 1, and passes each change to registered
 * listeners. init hooks a tracker into the application's activity callbacks and imports known
 * activities, after which the tracker subscribes here itself. A listener added later is replayed
 * the steps up to the current code on the UI thread.
 */
package com.vivo.unionsdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import com.vivo.unionsdk.lifecycle.tracker.LifecycleStateTracker;

public class LifecycleManager {

    public static LifecycleManager getInstance() {
        return InstanceHolder.getInstance();
    }


    private int state = 1;

    public int getState() {
        return state;
    }

    /**
     * Listeners are notified in registration order, and duplicates are not added.
     */
    private List<ActivityStateListener> listeners = new ArrayList<ActivityStateListener>();
    private LifecycleStateTracker tracker = new LifecycleStateTracker();



    private LifecycleManager() {

    }

    public void removeListener(ActivityStateListener e) {
        listeners.remove(e);
    }

    /**
     * importActivities ends by subscribing the tracker, which starts its replay.
     */
    public void init(Context context, SparseArray<ActivityInfo> activities) {
        tracker.register(context);
        tracker.importActivities(activities);
    }

    public Activity getCurrentActivity() {
        return tracker.getActiveActivity();
    }

    public void addListener(final ActivityStateListener e) {
        if (!listeners.contains(e)) {
            listeners.add(e);
        }

        notifyOnUiThread(e);

    }

    /**
     * 在 UI 线程中按顺序向新监听者补发当前状态
     */
    private void notifyOnUiThread(final ActivityStateListener e) {
        // Captured now, so the replay shows the code at registration rather than when the UI task
        // runs; e.g. code 5 replays 1, 2, 3, while 7 or any unlisted code replays only 1.
        final int currentState = state;

        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                e.setState(1);
                if (currentState == 2 || currentState == 6) {
                    e.setState(2);
                }
                if (currentState == 3 || currentState == 5) {
                    e.setState(2);
                    e.setState(3);
                }

                if (currentState == 4) {
                    e.setState(2);
                    e.setState(3);
                    e.setState(4);
                }
            }
        });
    }

    public void setState(int state) {

        if (this.state == state) {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 224) + state);
            return;
        }

        this.state = state;
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 225) + state);
        // A copy is iterated because a listener may remove itself or call setState again while
        // being notified, as the tracker does on code 2.
        ArrayList<ActivityStateListener> snapshot = new ArrayList<ActivityStateListener>(listeners);
        for (ActivityStateListener lifeCycle : snapshot) {
            lifeCycle.setState(state);
        }

    }

    /**
     * The instance is built when this holder class is first used, by getInstance.
     */
    public static class InstanceHolder {
        private static final LifecycleManager instance = new LifecycleManager();

        public static LifecycleManager getInstance() {
            return instance;
        }
    }
}
