/*
 * Adds a main activity, the last resumed one whose class SupportChecker accepts, plus a fallback
 * key for the last resumed one it rejects. Recorded events push codes to LifecycleManager: 3 for
 * the first activity, 5 and 7 when the main one pauses and stops, 4 when a supported one resumes,
 * and 6 when none remain. Nothing is pushed while the manager is at 1, and the tracker listens to
 * the manager only until code 2 arrives.
 */
package com.vivo.unionsdk.lifecycle.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.SupportChecker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import com.vivo.unionsdk.lifecycle.ActivityStateListener;
import com.vivo.unionsdk.lifecycle.LifecycleManager;

public class LifecycleStateTracker extends ActivityTracker implements
        ActivityStateListener {

    /**
     * 用于记录 当前有焦点的 activity对应的key
     */
    private int mainActivityKey;
    /**
     * Both keys start at 0 and are never cleared on destroy; lookups simply find no entry once
     * that activity is removed.
     */
    private int secondaryActivityKey;


    /**
     * 导入已有的 activity，处于 resume 状态的作为主 activity
     */
    public void importActivities(SparseArray<ActivityInfo> activities) {


        // Entries already tracked win; among imported entries with code 3, the last in ascending
        // key order becomes main, without the support check used for live events.
        for (int i = 0; i < activities.size(); i++) {
            int k = activities.keyAt(i);

            LOG.d(ByteXorDecoder.decode(new byte[]{}, 107), ByteXorDecoder.decode(new byte[]{}, 199) + k);

            if (this.activities.get(k) == null) {
                this.activities.put(k, activities.valueAt(i));

                if (activities.valueAt(i).mState == 3) {
                    mainActivityKey = k;
                }

            }
        }

        // Subscribing triggers the manager's replay, which may deliver code 2 to setState below.
        LifecycleManager.getInstance().addListener(this);
    }

    public Activity getActiveActivity() {
        ActivityInfo activityInfo = activities.get(mainActivityKey);

        LOG.d(ByteXorDecoder.decode(new byte[]{}, 103),
                ByteStringDecoder.decode(new byte[]{}, 63) + mainActivityKey
                        + ByteXorDecoder.decode(new byte[]{}, 35) + activityInfo);

        // Falls back to the unsupported activity only when the main key has no entry, and returns
        // null when neither has one.
        if (activityInfo != null) {
            return activityInfo.mActivity;
        } else {
            activityInfo = activities.get(secondaryActivityKey);
            if (activityInfo != null) {
                return activityInfo.mActivity;
            }
        }
        return null;
    }

    @Override
    public void recordActivityState(Activity activity, int state) {

        int key = activity.hashCode();
        // The flags are computed before the super call changes the map; isFirst is true when this
        // event's activity becomes the first entry.
        boolean isFirst = activities.size() == 0;
        boolean isDestroyMainActivity = false;
        boolean isPauseMainActivity = false;


        if (state == 3) {
            if (SupportChecker.isSupported(activity.getClass().getCanonicalName())) {
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 50));
                mainActivityKey = key;

            } else {
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 45), ByteXorDecoder.decode(new byte[]{}, 205));
                secondaryActivityKey = key;
            }
        } else if (mainActivityKey == key && state == 5) {
            LOG.d(ByteXorDecoder.decode(new byte[]{}, 66), ByteStringDecoder.decode(new byte[]{}, 152));
            isDestroyMainActivity = true;

        } else if (mainActivityKey == key && state == 4) {
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 85), ByteXorDecoder.decode(new byte[]{}, 194));
            isPauseMainActivity = true;
        }

        LOG.i(ByteStringDecoder.decode(new byte[]{}, 109),
                ByteStringDecoder.decode(new byte[]{}, 26) + key + ByteStringDecoder.decode(new byte[]{}, 42) + state);


        super.recordActivityState(activity, state);

        if (LifecycleManager.getInstance().getState() == 1) {
            // 管理器仍处于初始状态时，不通知其他生命周期。
            return;
        }

        // 记录第一个 activity 时。

        if (isFirst) {
            LifecycleManager.getInstance().setState(3);
        }

        // Example: with the manager at 4, pausing the main activity sends 5, stopping it sends 7,
        // and destroying the last activity sends 6.
        if (isDestroyMainActivity) {
            LifecycleManager.getInstance().setState(7);
        }

        if (isPauseMainActivity) {
            // 支持的activity 暂停。
            LifecycleManager.getInstance().setState(5);

        } else if (state == 3 && SupportChecker.isSupported(activity.getClass().getCanonicalName())) {
            // 支持的activity 恢复。
            LifecycleManager.getInstance().setState(4);
        }

        if (activities.size() == 0) {
            // 所有的activity 都已销毁。
            LifecycleManager.getInstance().setState(6);
        }
    }

    @Override
    public void setState(int state) {
        // Only code 2 matters: the tracker unsubscribes and catches the manager up, sending 3 if
        // any activity is tracked and then 4 if the main key still has an entry.
        if (state == 2) {
            LifecycleManager.getInstance().removeListener(this);
            if (activities.size() > 0) {
                LifecycleManager.getInstance().setState(3);
            }

            if (activities.get(mainActivityKey) != null) {
                LifecycleManager.getInstance().setState(4);
            }

        }

    }
}
