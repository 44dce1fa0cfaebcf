/*
 * Gives app code one shared entry point for analytics. User properties, events, result listeners
 * and setup pass straight through to ServiceRegistry. Lifecycle notifications fan out to every
 * UsageTracker in the listeners map: activity creation stops them, resume flushes them, foreground
 * clears them and background starts them. A session count is written to MmkvStore under a decoded
 * key.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.core2.Singleton;
import app.dispatch.ServiceRegistry;
import app.dispatch2.ReportResultListener;
import app.dispatch2.ResultCallback;
import app.util.LogUtil;
import app.util.MmkvStore;

public class Analytics extends Singleton {

    /**
     * Trackers keyed by integer; each lifecycle method below walks all values, so with an empty
     * map every one of them does nothing.
     */
    public final HashMap<Integer, UsageTracker> listeners = new HashMap<>();

    public Analytics() {
        new HashMap<>();
        new HashMap<>();
    }

    public static Analytics getAnalytics() {
        // Casts the instance that Singleton.getInstance keeps for this class, which assumes that
        // entry is an Analytics.
        return (Analytics) getInstance(Analytics.class);
    }

    public void setUserProperty(String str, ReportResultListener resultListener) {
        ServiceRegistry.getInstance().setUserProperty(str, resultListener);
    }

    public void onActivityCreated(Activity activity) {
        // Stops the trackers only for the game activity. A null activity, or any activity whose
        // local class name differs from the name NoticeManager reports, returns early.
        if (activity == null || !TextUtils.equals(activity.getLocalClassName(), NoticeManager.getInstance().getGameActivityName())) {
            return;
        }
        if (this.listeners.size() > 0) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 154));
            for (UsageTracker item : this.listeners.values()) {
                item.stop();
            }
        }
    }
    public void notifyResumed() {
        if (this.listeners.size() > 0) {
            for (UsageTracker item : this.listeners.values()) {
                item.flush();
            }
        }
    }

    public void notifyForeground() {
        if (this.listeners.size() > 0) {
            for (UsageTracker item : this.listeners.values()) {
                item.clear();
            }
        }
    }

    public void setSessionCount(int count) {
        // Replaces any earlier stored value under that key.
        MmkvStore.putInt(ByteXorDecoder.decode(new byte[]{}, 195), count);
    }

    /**
     * Backgrounding calls start on each tracker, while the foreground path calls clear instead.
     */
    public void notifyBackground() {
        if (this.listeners.size() > 0) {
            for (UsageTracker item : this.listeners.values()) {
                item.start();
            }
        }
    }

    /**
     * 通用事件上报方式
     *  */
    public void event(String eventName, HashMap<String, String> params) {
        // eventName为事件名，params为额外参数
        String realEventName = eventName;
        // The name and params go unchanged to ServiceRegistry, so no filtering happens at this
        // layer.
        ServiceRegistry.getInstance().trackEvent(realEventName, params);
    }

    public void addListener(ResultCallback resultCallback) {
        ServiceRegistry.getInstance().addListener(resultCallback);
    }


    public void init() {
        ServiceRegistry.getInstance().init();
    }


}
