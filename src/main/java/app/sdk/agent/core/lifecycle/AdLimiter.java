/*
 * Routes Android application and activity lifecycle events to the SdkAgent singleton and to
 * optional module holders kept as static fields on EventTracker, and calls each holder only when
 * it is non-null. The host calls onAttachBaseContext, then onApplicationCreate, which registers
 * activity callbacks, and later initSdk; a static flag lets each of these run at most once.
 * Activity events are dropped until initSdk sets initialized. The one exception is the latest
 * activity resumed before that point: it is stored and replayed as a create plus a resume once
 * initialization ends. Activities whose class name matches an entry of a list read from an asset
 * are filtered out of create, resume, pause and destroy dispatch.
 */
package app.sdk.agent.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.talmetec.EventReporter;

import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.StatsOptions;
import app.sdk.agent.core.StatsReporter;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import logging.Logger;
import app.sdk.agent.base.module.EventTracker;
import app.sdk.agent.base.module.SdkCompatHolder;
import ads.sdk.callback.FinishCallback;
import app.util.AssetUtil;
import app.util.LogUtil;
import app.util.ProcessUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods; its flags are never reset, so each guarded step runs
 * once per process.
 */
public final class AdLimiter {

    // 控制是否已经进行过初始化调用
    public static boolean initialized = false;
    // 控制是否已经调用过Application.onCreate
    public static boolean applicationCreated = false;
    // 控制是否已经调用过attachBaseContext
    public static boolean baseContextAttached = false;
    // 初始化时保存的SDK配置
    public static StatsOptions statsOptions = null;
    // 在SDK初始化之前Activity onResume了，保存在这里，在SDK初始化完成后立即补调activity onCreate和onResume
    public static Activity pendingActivity = null;
    // Activity 黑名单列表
    public static JSONArray excludedNames = null;

    public static void onActivityPreCreateStub(Activity activity) {
    }

    public static void onActivityRestartStub(Activity activity) {
    }

    public static void onActivityStartStub(Activity activity) {
    }

    public static void loadExcludeList(Context context) {
        JSONObject jsonObj;
        // Reads an asset whose name comes from ByteStringDecoder; the text is parsed as a JSON
        // object, and one array inside it becomes excludedNames.
        String jsonSt = AssetUtil.readAsset(ByteStringDecoder.decode(new byte[]{}, 43), context);
        try {
            jsonObj = new JSONObject(jsonSt);
            // If the key is absent, excludedNames stays as it was (null at start), and
            // isTrackedActivity then lets every activity through.
            if (jsonObj.has(ByteXorDecoder.decode(new byte[]{}, 40))) {
                excludedNames = jsonObj.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 41));
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so a malformed asset leaves filtering off instead of
            // stopping application start.
            e.printStackTrace();
        }
    }

    /**
     * 不在黑名单中的Activity返回true
     */
    public static boolean isTrackedActivity(String localCls) {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 19), ByteXorDecoder.decode(new byte[]{}, 251) + localCls);
        // An empty class name or an unloaded list skips the loop and reports the activity as
        // tracked.
        if (!TextUtils.isEmpty(localCls) && excludedNames != null) {
            for (int i = 0; i < excludedNames.length(); i++) {
                try {
                    // Both sides are lowercased and matched as substrings in either direction:
                    // class ui.SplashActivity against entry Splash gives ui.splashactivity
                    // containing splash, so false; a short class name main is also excluded by an
                    // entry mainhome, because the entry contains it.
                    localCls = localCls.toLowerCase();
                    String name = excludedNames.getString(i).toLowerCase();
                    // Empty entries are skipped, since every string contains the empty string and
                    // would otherwise exclude all activities.
                    if (!TextUtils.isEmpty(name) && (localCls.contains(name) || name.contains(localCls))) {
                        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 82) + localCls);
                        return false;
                    }
                } catch (JSONException e) {
                    // An unreadable entry is skipped and the scan goes on with the next index.
                    e.printStackTrace();
                }
            }
        }

        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 144), ByteXorDecoder.decode(new byte[]{}, 52) + localCls);
        return true;
    }

    /**
     * Application ： attachBaseContext 回调
     */
    public static void onAttachBaseContext(Application application, Context context) {
        // Later calls return at once because the flag is never cleared.
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;

        // MultiDex must be installed before classes from secondary dex files are loaded, so it
        // comes ahead of every SDK call.
        MultiDex.install(context);
        SdkAgent.getInstance().applicationAttachBaseContext(application, context);

        SdkCompatHolder.SdkCompat.install(application);
        // Every present module holder gets onFinish before any of them receives
        // onAttachBaseContext.
        finishModules();
        if (EventTracker.appLifecycle != null) {
            EventTracker.appLifecycle.onAttachBaseContext(application, context);
        }
        if (EventTracker.sdkLifecycle != null) {
            EventTracker.sdkLifecycle.onAttachBaseContext(application, context);
        }
        if (EventTracker.AdTrackerHolder != null) {
            EventTracker.AdTrackerHolder.onAttachBaseContext(application, context);
        }

        // activityLifecycle sees this event only in the main process, and the report level is set
        // to 0 there; onApplicationCreate later raises it to 1.
        if (ProcessUtils.isMainProcess(application)) {
            if (EventTracker.activityLifecycle != null) {
                EventTracker.activityLifecycle.onAttachBaseContext(application, context);
            }
            StatsReporter.setReportLevel(0);
        }
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.onAttachBaseContext(application, context);
        }
        if (EventTracker.analyticsLifecycle != null) {
            EventTracker.analyticsLifecycle.onAttachBaseContext(application, context);
        }
    }

    /**
     * Calls onFinish on each of the seven EventTracker holders that is non-null, in a fixed order;
     * unlike the attach dispatch, this includes pluginLifecycle.
     */
    public static void finishModules() {
        if (EventTracker.appLifecycle != null) {
            EventTracker.appLifecycle.onFinish();
        }
        if (EventTracker.sdkLifecycle != null) {
            EventTracker.sdkLifecycle.onFinish();
        }
        if (EventTracker.AdTrackerHolder != null) {
            EventTracker.AdTrackerHolder.onFinish();
        }

        if (EventTracker.activityLifecycle != null) {
            EventTracker.activityLifecycle.onFinish();
        }
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.onFinish();
        }
        if (EventTracker.pluginLifecycle != null) {
            EventTracker.pluginLifecycle.onFinish();
        }
        if (EventTracker.analyticsLifecycle != null) {
            EventTracker.analyticsLifecycle.onFinish();
        }
    }


    /**
     * Application ： onCreate 回调
     */
    public static void onApplicationCreate(Application application) {
        // Same once-only guard as attach, with its own flag.
        if (applicationCreated) {
            return;
        }
        applicationCreated = true;


        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 55), ByteStringDecoder.decode(new byte[]{}, 89) + application);

        // SdkAgent is notified before any module, the same order used for attach and for activity
        // events.
        SdkAgent.getInstance().applicationOnCreate(application);
        if (EventTracker.appLifecycle != null) {
            EventTracker.appLifecycle.onApplicationCreate(application);
        }
        if (EventTracker.sdkLifecycle != null) {
            EventTracker.sdkLifecycle.onApplicationCreate(application);
        }
        if (EventTracker.AdTrackerHolder != null) {
            EventTracker.AdTrackerHolder.onApplicationCreate(application);
        }

        // Raises the report level from the 0 set at attach to 1, again only in the main process;
        // the module calls below run in every process.
        if (ProcessUtils.isMainProcess(application)) {
            StatsReporter.setReportLevel(1);
        }
        if (EventTracker.activityLifecycle != null) {
            EventTracker.activityLifecycle.onApplicationCreate(application);
        }
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.onApplicationCreate(application);
        }
        if (EventTracker.analyticsLifecycle != null) {
            EventTracker.analyticsLifecycle.onApplicationCreate(application);
        }
        // initializer gets only this application callback here; its init call comes later from
        // initSdk.
        if (EventTracker.initializer != null) {
            EventTracker.initializer.onApplicationCreate(application);
        }
        // The exclude list is read before the callbacks are registered, so the first activity
        // event is already filtered.
        loadExcludeList(application);
        // Only created, resumed, paused and destroyed are forwarded; started, stopped and
        // save-instance-state are ignored.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                onActivityCreated2(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                onActivityResumed2(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                onActivityPaused2(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                onActivityDestroyed2(activity);
            }
        });
    }

    public static void onActivityCreated2(Activity activity) {
        // Activities created before initSdk are not forwarded; only the last one resumed before
        // init is replayed from initSdk.
        if (initialized && null != activity) {
            if (!isTrackedActivity(activity.getLocalClassName())) {
                return;
            }

            SdkAgent.getInstance().activityOnCreate(activity);
            if (EventTracker.appLifecycle != null) {
                EventTracker.appLifecycle.onActivityCreated(activity);
            }
            if (EventTracker.sdkLifecycle != null) {
                EventTracker.sdkLifecycle.onActivityCreated(activity);
            }
            if (EventTracker.AdTrackerHolder != null) {
                EventTracker.AdTrackerHolder.onActivityCreated(activity);
            }
            if (EventTracker.activityLifecycle != null) {
                EventTracker.activityLifecycle.onActivityCreated(activity);
            }
            if (EventTracker.lifecycleListener != null) {
                EventTracker.lifecycleListener.onActivityCreated(activity);
            }
            if (EventTracker.pluginLifecycle != null) {
                EventTracker.pluginLifecycle.onActivityCreated(activity);
            }
            if (EventTracker.analyticsLifecycle != null) {
                EventTracker.analyticsLifecycle.onActivityCreated(activity);
            }
        }
    }

    /**
     * 每个Activity.onResume以后统一回调
     */
    public static void onActivityResumed2(Activity activity) {
        // Before initSdk the activity is kept and the event dropped; each new resume overwrites
        // it, so only the latest is replayed.
        if (!initialized) {
            pendingActivity = activity;
            return;
        }

        if (initialized && null != activity) {
            if (!isTrackedActivity(activity.getLocalClassName())) {
                return;
            }

            SdkAgent.getInstance().activityOnResume(activity);
            if (EventTracker.appLifecycle != null) {
                EventTracker.appLifecycle.onActivityResumed(activity);
            }
            if (EventTracker.sdkLifecycle != null) {
                EventTracker.sdkLifecycle.onActivityResumed(activity);
            }
            if (EventTracker.AdTrackerHolder != null) {
                EventTracker.AdTrackerHolder.onActivityResumed(activity);
            }
            if (EventTracker.activityLifecycle != null) {
                EventTracker.activityLifecycle.onActivityResumed(activity);
            }
            if (EventTracker.lifecycleListener != null) {
                EventTracker.lifecycleListener.onActivityResumed(activity);
            }
            if (EventTracker.pluginLifecycle != null) {
                EventTracker.pluginLifecycle.onActivityResumed(activity);
            }
            if (EventTracker.analyticsLifecycle != null) {
                EventTracker.analyticsLifecycle.onActivityResumed(activity);
            }
        }
    }

    /**
     * 每个Activity.onPause以后统一回调
     */
    public static void onActivityPaused2(Activity activity) {
        // Same gates as resume, but nothing is stored before init, so pauses before initSdk are
        // lost.
        if (initialized && null != activity) {
            if (!isTrackedActivity(activity.getLocalClassName())) {
                return;
            }

            SdkAgent.getInstance().activityOnPause(activity);
            if (EventTracker.appLifecycle != null) {
                EventTracker.appLifecycle.onActivityPaused(activity);
            }
            if (EventTracker.sdkLifecycle != null) {
                EventTracker.sdkLifecycle.onActivityPaused(activity);
            }
            if (EventTracker.AdTrackerHolder != null) {
                EventTracker.AdTrackerHolder.onActivityPaused(activity);
            }
            if (EventTracker.activityLifecycle != null) {
                EventTracker.activityLifecycle.onActivityPaused(activity);
            }
            if (EventTracker.lifecycleListener != null) {
                EventTracker.lifecycleListener.onActivityPaused(activity);
            }
            if (EventTracker.pluginLifecycle != null) {
                EventTracker.pluginLifecycle.onActivityPaused(activity);
            }
            if (EventTracker.analyticsLifecycle != null) {
                EventTracker.analyticsLifecycle.onActivityPaused(activity);
            }
        }
    }

    public static void onActivityDestroyed2(Activity activity) {
        if (initialized && null != activity) {
            if (!isTrackedActivity(activity.getLocalClassName())) {
                return;
            }

            // Only appLifecycle and sdkLifecycle receive destroy events; SdkAgent and the other
            // holders are not told.
            if (EventTracker.appLifecycle != null) {
                EventTracker.appLifecycle.onActivityDestroyed(activity);
            }
            if (EventTracker.sdkLifecycle != null) {
                EventTracker.sdkLifecycle.onActivityDestroyed(activity);
            }
        }
    }

    public static void onActivityResult(
            final Activity activity, final int requestCode, final int resultCode, final Intent intent) {
        // Not gated on initialized or on the exclude list, so results reach both holders for any
        // activity, lifecycleListener first.
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.onActivityResult(activity, requestCode, resultCode, intent);
        }
        if (EventTracker.activityLifecycle != null) {
            EventTracker.activityLifecycle.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public static void dispatchNewIntent(final Activity activity, final Intent intent) {
        // Only lifecycleListener is told, and it receives just the intent; no init gate or exclude
        // check applies.
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.onNewIntent(intent);
        }
    }

    /**
     * 初始化方面的log
     */
    public static void logInit(Context context) {
        // Runs on every initialization path through initModules: writes a debug line, then asks
        // EventReporter to read its flag.
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 53));

        EventReporter.readFlag();
    }

    public static void initSdk(final Context context, @NonNull StatsOptions options) {
        // initialized is set before any module work, so the pending-activity replay at the end
        // passes the gates in onActivityCreated2 and onActivityResumed2.
        if (initialized) {
            return;
        }

        statsOptions = options;
        initialized = true;

        if (options != null) {
            Logger.getInstance().setDebugEnabled(options.getDebug());
        }

        SdkAgent.getInstance().setDebugEnabled(options.getDebug());
        // An activity resumed before init is handed to SdkAgent before SdkAgent.init runs.
        if (pendingActivity != null) {
            SdkAgent.getInstance().updateActivity(pendingActivity);
        }
        SdkAgent.getInstance().init();

        if (EventTracker.appLifecycle != null) {
            EventTracker.appLifecycle.init(context);
        }
        // With an initializer present, initModules is deferred until the initializer calls back
        // through startInit; otherwise it runs now. Either way, sdkLifecycle and AdTrackerHolder
        // may be set up after the holders initialized below.
        if (EventTracker.initializer != null) {
            EventTracker.initializer.setFinishCallback(new FinishCallback() {
                @Override
                public void onFinish() {
                    startInit(context);
                }
            });
            EventTracker.initializer.init(context);
        } else {
            initModules(context);
        }

        if (EventTracker.activityLifecycle != null) {
            EventTracker.activityLifecycle.init(context);
        }
        if (EventTracker.pluginLifecycle != null) {
            EventTracker.pluginLifecycle.init(context);
        }
        if (EventTracker.analyticsLifecycle != null) {
            EventTracker.analyticsLifecycle.init(context);
        }
        if (EventTracker.lifecycleListener != null) {
            EventTracker.lifecycleListener.init(context);
        }
        // 如果在SDK初始化之前已经执行了Activity onResume，那么补一次onActivityCreated2和onActivityResumed2调用
        if (pendingActivity != null) {
            // The replay runs only after every holder's init call, and pendingActivity is cleared
            // afterward so the reference is not held.
            onActivityCreated2(pendingActivity);
            onActivityResumed2(pendingActivity);
            pendingActivity = null;
        }
    }

    /**
     * Target of the initializer's finish callback; it runs the same module setup as the path
     * without an initializer.
     */
    public static void startInit(Context context) {
        initModules(context);
    }

    public static void initModules(Context context) {
        // SdkAgent start is marked pending before logInit and module setup run.
        SdkAgent.getInstance().setStartPending(true);

        logInit(context);
        // 开启使用统计时才初始化该模块
        if (statsOptions != null && statsOptions.getUsageStats()) {
            // sdkLifecycle is set up only when options exist and usage stats are on; statsOptions
            // is stored by initSdk before any path reaches here.
            if (EventTracker.sdkLifecycle != null) {
                EventTracker.sdkLifecycle.init(context);
            }
        }
        // AdTrackerHolder is set up whenever it is present, whatever the options say.
        if (EventTracker.AdTrackerHolder != null) {
            EventTracker.AdTrackerHolder.init(context);
        }
    }
}
