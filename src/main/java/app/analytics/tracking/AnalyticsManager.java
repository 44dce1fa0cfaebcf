/*
 * Filters, enriches and routes analytics events. trackEvent first asks shouldDropEvent whether
 * sampling, a stored list setting or RemoteConfig grouping diverts the event, then trims the name
 * and adds shared fields. Until init has completed, events are saved as ConfigStore records. After
 * init they pass through ReportStore and then go to either the special queue or the
 * EventCacheManager cache, which is flushed at 30 records. Resume and pause callbacks for IBase
 * activities measure foreground time in resumeTime and report it through ReportStore.
 */
package app.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.hgj.markers.IBase;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ads.sdk.api.LimiterLifecycleCallback;
import analytics.device.DeviceInfo;
import app.database.helper.EventCacheManager;
import analytics.device.net.ConfigStore;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.TimeSync;

import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; as a LimiterLifecycleCallback it is driven
 * by application and activity lifecycle calls.
 */
public class AnalyticsManager implements LimiterLifecycleCallback {

    public static AnalyticsManager instance;
    public Context context;
    // 进入前台的时间戳，0 表示未记录
    public long resumeTime = 0L;
    /**
     * Set to true only as the last step of init, so if any init step throws it stays false, a
     * later init call runs again, and trackEvent keeps diverting events into ConfigStore records.
     */
    public boolean isInit = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsManager getInstance() {
        if (AnalyticsManager.instance == null) {
            AnalyticsManager.instance = new AnalyticsManager();
        }
        return instance;
    }


    /**
     * These overrides are merged last into every event by addCommonFields, so a key set here
     * replaces a common field of the same name.
     */
    public void updateGlobalParams(Map<String, Object> p) {
        ConfigStore.getInstance().setOverrides(p);
    }


    public void onApplicationCreate(Application application) {
        RemoteConfig.getInstance().refresh();
        ConfigStore.getInstance().loadRecords();
    }

    /**
     * Returns true when the normal pipeline must skip the event. A sample rate of 0 drops
     * everything before any other check runs. The stored list setting is consulted next, and a
     * RemoteConfig group match is checked last.
     */
    public boolean shouldDropEvent(String eventName, Map<String, Object> params) {
        int sampleRate = ConfigStore.getInstance().getSampleRate();
        // 采样判断
        if (sampleRate == 0) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 49), ByteXorDecoder.decode(new byte[]{}, 213));
            return true;
        }

        // 是否在链接列表判断
        String linkList = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 9), "");
        // The list filter applies only while the stored value equals this setting; in that state,
        // an event that RemoteConfig does not list is dropped.
        if (ByteStringDecoder.decode(new byte[]{}, 134).equals(linkList) && !RemoteConfig.getInstance().isInLinkList(eventName)) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 20), eventName + ByteXorDecoder.decode(new byte[]{}, 119) + linkList + ByteStringDecoder.decode(new byte[]{}, 251));
            return true;
        }

        // 获取该id在id二联表中的组别
        int tp = RemoteConfig.getInstance().classifyId(eventName);
        // -1 means the event belongs to no group; any other group has the exposure recorded
        // instead of being reported.
        if (tp != -1) {
            // 不做上报，将其放入缓存列表
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 123) + eventName + ByteXorDecoder.decode(new byte[]{}, 8) + params);
            RemoteConfig.getInstance().recordExposure(tp, eventName, params);
            return true;
        }
        return false;
    }

    /**
     * Events in RemoteConfig's type-two ids go through enqueueReport rather than a cache insert;
     * returning true tells trackEvent to skip the insert.
     */
    public final boolean tryHandleSpecialEvent(String eventName, Map<String, Object> params) {
        if (RemoteConfig.getInstance().isInTypeTwoIds(eventName)) {
            EventCacheManager.getInstance().enqueueReport(eventName, params);
            return true;
        }
        return false;
    }

    /**
     * Mutates the caller's map. It adds the name, synced time, a fresh random UUID per event, sync
     * state as 1 or 0, elapsed realtime and Utils runtime values.
     */
    public void addCommonFields(String eventName, Map<String, Object> map) {
        map.put(ByteXorDecoder.decode(new byte[]{}, 225), eventName);
        map.put(ByteStringDecoder.decode(new byte[]{}, 224), TimeSync.getInstance().getNow().getTime());
        map.put(ByteStringDecoder.decode(new byte[]{}, 126), UUID.randomUUID().toString());
        // Both ConfigStore counters grow by one on every call, including for events later stored
        // only as pre-init records.
        map.put(ByteStringDecoder.decode(new byte[]{}, 236), ConfigStore.getInstance().addToInt(ByteStringDecoder.decode(new byte[]{}, 117), 1));
        map.put(ByteStringDecoder.decode(new byte[]{}, 112), ConfigStore.getInstance().addToInt(ByteXorDecoder.decode(new byte[]{}, 199), 1));
        map.put(ByteStringDecoder.decode(new byte[]{}, 230), TimeSync.getInstance().synced ? 1 : 0);
        map.put(ByteStringDecoder.decode(new byte[]{}, 96), MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 202), ""));
        map.put(ByteXorDecoder.decode(new byte[]{}, 247), TimeSync.getInstance().elapsedRealtime());

        map.put(ByteStringDecoder.decode(new byte[]{}, 186), Utils.getRuntimeId());
        map.put(ByteStringDecoder.decode(new byte[]{}, 202), Utils.getRunDuration());
        map.put(ByteStringDecoder.decode(new byte[]{}, 81), Utils.getPreviousDayCount());
        map.put(ByteStringDecoder.decode(new byte[]{}, 215), Utils.getTriggerDuration());
        map.put(ByteXorDecoder.decode(new byte[]{}, 156), Utils.getTriggerAudience());

        Map<String, Object> overrides = ConfigStore.getInstance().overrides;
        // putAll runs last, so override values win over any common field with the same key.
        if (overrides != null && overrides.size() > 0) {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 221) + overrides);
            map.putAll(overrides);
        }
    }

    /**
     * Synchronized on this, the same lock the pause handler uses. Any Throwable is logged and
     * swallowed, so a tracking failure never reaches the caller.
     */
    public synchronized void trackEvent(String eventName, Map<String, Object> params) {


        try {
            // The drop checks see the name before trimming, so RemoteConfig lookups use the raw
            // name.
            if (shouldDropEvent(eventName, params)) return;

            eventName = normalizeEventName(eventName);

            // A null map is replaced so addCommonFields has something to fill; a caller's non-null
            // map is changed in place.
            if (params == null) {
                params = new HashMap<>();
            }
            addCommonFields(eventName, params);

            if (!isInit) {
                ConfigStore.getInstance().saveRecord(eventName, params);
                return;
            }

            ReportStore.getInstance().handleEvent(eventName, params);

            if (!tryHandleSpecialEvent(eventName, params)) {
                // 没有特殊处理走正常上报
                EventCacheManager.getInstance().insertEventRecord(eventName, new JSONObject(params).toString());
            }

            // The count is read after either branch. For example, with 29 cached records,
            // inserting the 30th triggers a flush; an event sent to the special queue can also
            // trigger one if the cache already holds 30.
            int count = EventCacheManager.getInstance().getRecordCount();
            if (count >= 30) EventCacheManager.getInstance().flushEvents();
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 82) + e);
        }

    }

    /**
     * Null or empty names come back unchanged; otherwise surrounding whitespace is trimmed, e.g. "
     * open " becomes "open".
     */
    public final String normalizeEventName(String event_name) {
        String ret = event_name;
        try {
            if (TextUtils.isEmpty(event_name)) {
                return event_name;
            }
            ret = event_name.trim();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断当前session的tag
     */
    public String getSessionTag() {
        // 86400000 ms is 24 hours. A start time that was never stored defaults to 0, so the first
        // tag is returned. With a start of 1000 and now 86401000, the difference is exactly
        // 86400000, which also takes the first branch.
        long now = TimeSync.getInstance().getNow().getTime();
        long startTime = MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 55), 0L);
        if (now - startTime >= 86400000L) {
            return ByteStringDecoder.decode(new byte[]{}, 20);
        } else {
            return ByteXorDecoder.decode(new byte[]{}, 96);
        }
    }

    public void onActivityResumed(Activity activity) {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 211), ByteXorDecoder.decode(new byte[]{}, 232) + activity.getLocalClassName());
        // Only IBase activities count. The time is set only while resumeTime is 0, so moving
        // between two IBase activities keeps the earliest start.
        if (activity instanceof IBase) {
            if (resumeTime == 0L) resumeTime = TimeSync.getInstance().getNow().getTime();
        }
    }

    public void onActivityPaused(Activity activity) {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 35) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 152), ByteXorDecoder.decode(new byte[]{}, 100) + resumeTime);
            // Reading and clearing resumeTime under the trackEvent lock means each foreground
            // interval is reported at most once.
            synchronized (this) {
                if (resumeTime > 0L) {
                    int dlt = (int) (TimeSync.getInstance().getNow().getTime() - resumeTime);
                    resumeTime = 0L;
                    // Zero or negative differences, such as after the clock moves backwards, are
                    // cleared without being reported.
                    if (dlt > 0) {
                        ReportStore.getInstance().sendReport(dlt);
                    }
                }
            }
            // Runs on every IBase pause, whether or not a duration was reported.
            EventCacheManager.getInstance().flushEvents();
        }
    }

    public void onAttachBaseContext(Application application, Context context) {
    }

    public void onFinish() {
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void markSessionStart() {
        TimeSync.getInstance().getNow().getTime();
        // Starts the foreground interval the same way onActivityResumed does, without overwriting
        // a start already recorded.
        if (resumeTime == 0L) {
            resumeTime = TimeSync.getInstance().getNow().getTime();
        }
    }


    public void saveValue(String log_id_tag) {
        MmkvStore.putString(ByteXorDecoder.decode(new byte[]{}, 72), log_id_tag);
    }


    public void trackSimpleEvent(int code, String hash_id, String channel) {
        // Goes through the full trackEvent pipeline, so drop checks and common fields apply to it.
        HashMap<String, Object> event_params = ReportStore.getInstance().buildParams(code, hash_id, channel);
        trackEvent(ByteXorDecoder.decode(new byte[]{}, 97), event_params);
    }


    public void recordFirstLaunch() {
        if (MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{}, 22), 0L) == 0L) {
            MmkvStore.putLong(ByteStringDecoder.decode(new byte[]{}, 19), TimeSync.getInstance().getNow().getTime());
        }
    }

    public void putStringData(String event_name, HashMap<String, String> string_props) {
        ConfigStore.getInstance().reportEvent(event_name, string_props);
    }

    /**
     * Bypasses trackEvent entirely: no drop checks, common fields or init gating.
     */
    public void putData(String event_name, HashMap<String, Object> other_props) {
        EventCacheManager.getInstance().enqueueReport(event_name, other_props);
    }

    public void persistEvent(String event_name, HashMap<String, Object> other_props) {
        // Stores the event as a pending record and then immediately uploads pending records.
        EventCacheManager.getInstance().insertPendingRecord(event_name, new JSONObject(other_props).toString());
        EventCacheManager.getInstance().uploadPendingRecords();
    }

    public void onDestroy() {
        // Stops the scheduler that init starts.
        HeartbeatScheduler.getInstance().stop();
    }

    public void resetState() {
        ConfigStore.getInstance().recordTimestamp();
    }

    /**
     * Runs once; the context is kept even if a later step throws. Steps run in order, and the
     * heartbeat starts before isInit is set, so a failure in a later step leaves it running while
     * isInit stays false.
     */
    public void init(Context context) {
        /**
         * 初始化
         */
        if (isInit) return;
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 88), ByteXorDecoder.decode(new byte[]{}, 27));
        this.context = context;
        try {
            // 重置时间状态
            resetState();
            ConfigStore.getInstance().setInt(ByteXorDecoder.decode(new byte[]{}, 108), 0);
            RemoteConfig.getInstance().reportDeviceInfo();

            TimeSync.getInstance().syncTime();
            EventCacheManager.getInstance().initHelpers(context);
            DeviceInfo.getInstance().collectDeviceInfo();
            ReportStore.getInstance().loadFromPrefs();
            HeartbeatScheduler.getInstance().start();
            ConfigStore.getInstance().loadExtras();
            ConfigStore.getInstance().loadOverrides();
            EventCacheManager.getInstance().uploadPendingRecords();
            isInit = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 200), ByteXorDecoder.decode(new byte[]{}, 46) + e);
        }
    }

    public void logMessage(String message) {
        // Hands the message to ConfigStore to merge into its extras.
        ConfigStore.getInstance().mergeExtras(message);
    }
}
