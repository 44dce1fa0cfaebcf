/*
 * Connects an app's lifecycle to the SdkCore engine and to the ad API held by EventTracker. The
 * host forwards Application and Activity callbacks here, which record the current and top
 * activities and load config, settings and value XML from a file cached in the app's files
 * directory. init() then starts the core, and later config stages arrive through handleStatus,
 * which refreshes appConfig, xmlParser and xmlValues and fans out to StatusCallback and
 * ResultCallback listeners. Channel results pass through handleChannelResult into MmkvStore and on
 * to the PairCallback listeners. A start asked for by an IStart activity before init is recorded
 * and run once init marks the agent ready.
 */
package app.sdk.agent.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.hgj.markers.IBase;
import com.android.hgj.markers.IInApp;
import com.android.hgj.markers.IOutApp;
import com.android.hgj.markers.IStart;
import com.callbacks.CallbackRegistry;
import com.sdkbridge.SdkCore;
import com.appevents.AppEvents;
import com.resulthub.ResultHub;
import com.app.prefs.ConfigStore;
import com.jni.bridge.NativeBridge;
import com.talmetec.EventReporter;
import com.sztz.agh.xxy.wqe.NetIpCityUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.statuscodes.StatusCodes;
import com.sdk.bridge.AppBridge;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import app.util.LogUtil;
import app.util.ThreadUtil;
import app.util.ReflectionUtils;
import app.util.MmkvStore;
import app.util.StringCodec;
import app.core2.Singleton;
import app.config.loader.ConfigLoader;
import app.config.loader2.AppConfig;
import app.config.loader2.XmlConfigParser;
import app.config.loader2.XmlValueMap;
import app.config.loader2.NoticeManager;
import app.sdk.core.agent.agreement.AgreementManager;
import app.net.signed.UpdateDialogs;
import app.settings.SettingsStore;
import app.device3.DeviceChecks;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import app.loader.bridge.NativeLoader;
import app.download.work.DownloadTaskManager;
import app.sdk.agent.base.module.EventTracker;
import app.sdk.agent.boot.BootTasks;
import app.permission.GateManager;
import ads.sdk.api.ActivityAdApi;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class SdkAgent extends Singleton {
    public final XmlConfigParser xmlParser = new XmlConfigParser(); // 初始化空实例
    /**
     * Guard so that startPolling reaches SdkCore.startPolling at most once for the life of this
     * agent.
     */
    public boolean pollStarted = false;
    /**
     * Listeners for each stage and status pair that handleStatus receives. New ones get an
     * immediate replay of the stages already loaded.
     */
    public ArrayList<StatusCallback> statusCallbacks = new ArrayList<>();
    /**
     * Last activity passed to create, resume or updateActivity, whatever its type.
     */
    public Activity topActivity = null;
    /**
     * Callbacks waiting for the values stage. They stay registered after results of 0 or -1 and
     * are dropped only after a result of 1.
     */
    public Vector<ResultCallback> resultCallbacks = new Vector<>();
    public AppConfig appConfig = null;
    public boolean debugEnabled = false;
    public boolean logEnabled = true;
    /**
     * Non-null once the values stage has been parsed, so addResultCallback can answer at once
     * instead of queueing.
     */
    public XmlValueMap xmlValues = null;
    public Application application = null;
    /**
     * Parameters held until the next resume of an IBase activity. They are then uploaded and the
     * same map is cleared in place.
     */
    public HashMap<String, String> pendingParams = null;
    /**
     * Set by init only after SdkCore has started. It gates applyWindowFlags and the markReady step
     * in handleChannelResult.
     */
    public boolean ready = false;
    /**
     * Set when an IStart activity is created before init. init checks it after setting ready and
     * starts polling then.
     */
    public boolean startPending = false;
    /**
     * Holds only activities that implement IBase. getAnyActivity and getAdContext prefer it to
     * topActivity.
     */
    public Activity currentActivity = null;
    /**
     * Titles of config options whose JSON had the first flag set to 1. The map is static, so it is
     * shared and never emptied, and each value is an empty string.
     */
    public static ConcurrentHashMap handledIds;
    /**
     * Same as handledIds, but for the second JSON flag in each option.
     */
    public static ConcurrentHashMap seenIds;
    /**
     * Set by init before the core starts, so a start that throws still blocks any later init call.
     */
    public boolean initialized = false;
    /**
     * Loaded from the store in applicationOnCreate and forced to true, and stored, by
     * markFirstRun.
     */
    public boolean firstRun = false;
    public Vector<PairCallback> pairCallbacks = new Vector<>();

    public void clearListeners() {
        SdkCore.clearListeners();
    }

    public static SdkAgent getInstance() {
        // Delegates to the shared Singleton lookup keyed by this class and casts the result.
        return (SdkAgent) Singleton.getInstance(SdkAgent.class);
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public final boolean isMatchedChannel() {
        // Exact comparison of the channel with a decoded constant. TextUtils.equals gives false
        // for a null channel rather than throwing.
        return TextUtils.equals(Utils.getChannel(), ByteStringDecoder.decode(new byte[]{}, 59));
    }

    public boolean isChannelMatch() {
        String channel = Utils.getChannel();
        // An empty or null channel counts as no match, so init then calls markFirstRun.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        return channel.contains(ByteStringDecoder.decode(new byte[]{}, 195));
    }

    public void setResultCallback(ResultCallback resultCallback) {
        SdkCore.setResultCallback(resultCallback);
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public int getLogLevel() {
        // Returns 1 when logEnabled, which defaults to true, or when the system allows debug
        // logging for a decoded tag. init passes the same rule to SdkCore.setLogLevel.
        if (logEnabled || Log.isLoggable(ByteStringDecoder.decode(new byte[]{}, 178), Log.DEBUG)) {
            return 1;
        }
        return 0;
    }

    public void setChannelCallback(SdkCore.EventCallback eventCallback) {
        SdkCore.setChannelCallback(eventCallback);
    }

    /**
     * Records a channel result. str is the new primary value and str2 the secondary one, and i10
     * is an extra code that is reported only under a stored flag.
     */
    public void handleChannelResult(String str, String str2, int i10) {
        // An empty str, or one equal to either decoded constant, replaces str2, so both values
        // stored below are the same.
        if (TextUtils.isEmpty(str) || TextUtils.equals(ByteXorDecoder.decode(new byte[]{}, 198), str) || TextUtils.equals(ByteXorDecoder.decode(new byte[]{}, 26), str)) {
            str2 = str;
        }
        // An empty stored value means no result has been recorded yet. The branches below depend
        // on it.
        String string = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 249), "");
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 133), ByteXorDecoder.decode(new byte[]{}, 11) + str + ByteXorDecoder.decode(new byte[]{}, 236) + str2 + ByteStringDecoder.decode(new byte[]{}, 177) + i10 + ByteXorDecoder.decode(new byte[]{}, 58) + string);
        // A first non-empty result schedules a -1 for the waiting result callbacks, which fires 4
        // s later.
        if (TextUtils.isEmpty(string) && !TextUtils.isEmpty(str)) {
            scheduleRetry();
        }
        // Only runs when nothing is stored or the stored value equals one of two decoded
        // placeholders. A real stored result is kept, and no event is sent and no pair callback
        // fires.
        if (TextUtils.isEmpty(string) || TextUtils.equals(string, ByteXorDecoder.decode(new byte[]{}, 213)) || TextUtils.equals(string, ByteStringDecoder.decode(new byte[]{}, 114))) {
            if (!TextUtils.isEmpty(str)) {
                // Empty values are never written, so an earlier non-empty entry survives a partial
                // result.
                MmkvStore.putString(ByteXorDecoder.decode(new byte[]{}, 8), str);
            }
            if (!TextUtils.isEmpty(str2)) {
                MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 196), str2);
            }
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 40), ByteStringDecoder.decode(new byte[]{}, 102) + str + ByteXorDecoder.decode(new byte[]{}, 149) + NoticeManager.getInstance().getVersion());
            // Because the test is an OR of two inequalities, the event is skipped only when the
            // stored value equals both the decoded constant and str.
            if (!TextUtils.equals(string, ByteStringDecoder.decode(new byte[]{}, 210)) || !TextUtils.equals(string, str)) {
                HashMap<String, Object> hashMap = new HashMap<>();
                String deviceId = Utils.getDeviceId();
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 2), deviceId);
                String referrer = Utils.getReferrer();
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 55), referrer);
                String clientId = Utils.getClientId();
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 75), clientId);
                // The numeric code is added as a string only when a separate stored flag equals a
                // decoded constant.
                if (TextUtils.equals(MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 168), ""), ByteStringDecoder.decode(new byte[]{}, 81))) {
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 82), "" + i10);
                }
                // The event name depends on whether a value was already stored, which tells a
                // first result apart from a replacement.
                EventReporter.reportEventWithObjects(TextUtils.isEmpty(string) ? ByteXorDecoder.decode(new byte[]{}, 173) : ByteXorDecoder.decode(new byte[]{}, 108), hashMap);
            }
            String string2 = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 216), "");
            // Marks the core ready only after init has set ready and once a stored value other
            // than a decoded constant exists.
            if (this.ready && !TextUtils.isEmpty(string2) && !TextUtils.equals(string2, ByteStringDecoder.decode(new byte[]{}, 77))) {
                SdkCore.markReady();
                StatusCodes.notifyReady();
            }
            // Each non-null pair callback gets two stored values, and str2 is used for either one
            // that is absent.
            Iterator<PairCallback> it = this.pairCallbacks.iterator();
            while (it.hasNext()) {
                PairCallback next = it.next();
                if (next != null) {
                    next.onPair(MmkvStore.getString(ByteXorDecoder.decode(new byte[]{}, 214), str2), MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 181), str2));
                }
            }
        }
    }

    public void reportFullEvent(int i10, String str, String str2, String str3, String str4, int i11, int i12, int i13, int i14, String str5, String str6, String str7, String str8) {
        SdkCore.reportFullEvent(i10, str, str2, str3, str4, i11, i12, i13, i14, str5, str6, str7, str8);
    }

    public void resetState() {
        SdkCore.resetState();
    }

    /**
     * Fills the two static title maps from appConfig. Any number of calls only adds titles and
     * never removes them.
     */
    public void processConfigOptions() {
        // The maps are created lazily here. Both loadCachedConfig and handleStatus reach this
        // method.
        if (handledIds == null) {
            handledIds = new ConcurrentHashMap();
        }
        if (seenIds == null) {
            seenIds = new ConcurrentHashMap();
        }
        AppConfig appConfig2 = this.appConfig;
        if (appConfig2 != null) {
            ArrayList groups = appConfig2.getGroups();
            if (groups != null && groups.size() > 0) {
                for (int i10 = 0; i10 < groups.size(); i10++) {
                    ArrayList options = ((AppConfig.ConfigGroup) groups.get(i10)).getOptions();
                    if (options != null && options.size() > 0) {
                        for (int i11 = 0; i11 < options.size(); i11++) {
                            AppConfig.ConfigOption configOption = (AppConfig.ConfigOption) options.get(i11);
                            String url = configOption.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                try {
                                    // The option's url field holds a JSON object. An option whose
                                    // text is not valid JSON, or whose title is null, throws into
                                    // the empty catch and is skipped.
                                    JSONObject jSONObject = new JSONObject(url);
                                    // optInt yields 0 for a missing key and accepts a numeric
                                    // string, so only a value that reads as 1 marks the title. A
                                    // title is recorded and logged once.
                                    if (jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, 255)) == 1 && !handledIds.containsKey(configOption.getTitle())) {
                                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 61) + configOption.getTitle());
                                        handledIds.put(configOption.getTitle(), "");
                                    }
                                    if (jSONObject.optInt(ByteXorDecoder.decode(new byte[]{}, 182)) == 1 && !seenIds.containsKey(configOption.getTitle())) {
                                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 27), ByteXorDecoder.decode(new byte[]{}, 211) + configOption.getTitle());
                                        seenIds.put(configOption.getTitle(), "");
                                    }
                                } catch (Exception unused) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void loadAd(String placementId) {
        // Does nothing without an activity or before EventTracker has an ad API.
        if (getAnyActivity() != null) {
            ActivityAdApi activityAdApi = EventTracker.api;
            if (activityAdApi != null) {
                activityAdApi.loadAd(getAnyActivity(), placementId);
            }
        }
    }

    public void setHubCallback(ResultHub.Callback callback) {
        ResultHub.register(callback);
    }

    public void setAppEventListener(AppEvents.Listener listener) {
        AppEvents.register(listener);
    }

    public XmlValueMap getXmlValues() {
        return this.xmlValues;
    }

    public void addListener(SdkCore.ListenerCallback listenerCallback) {
        SdkCore.addListener(listenerCallback);
    }

    public void updateActivity(Activity activity) {
        // Only IBase activities replace currentActivity. Any activity becomes topActivity.
        if (activity instanceof IBase) {
            this.currentActivity = activity;
        }
        this.topActivity = activity;
    }

    /**
     * stage and status are ordinals of Stage and Status. An ordinal outside those enums throws
     * when the listeners are told below.
     */
    public void handleStatus(int stage, int status) {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 37) + stage + ByteXorDecoder.decode(new byte[]{}, 201) + status);
        if (status == Status.LOADED.ordinal()) {
            if (stage == Stage.CONFIG.ordinal()) {
                String loadConfigJson = SdkCore.loadConfigJson();
                if (!TextUtils.isEmpty(loadConfigJson)) {
                    // Replaces the config wholesale. Titles recorded from the earlier config stay
                    // in the static maps.
                    this.appConfig = AppConfig.parseConfig(loadConfigJson);
                    processConfigOptions();
                }
            } else if (stage == Stage.SETTINGS.ordinal()) {
                this.xmlParser.parse(SdkCore.loadXmlConfig());
            } else if (stage == Stage.VALUES.ordinal()) {
                String loadValueConfig = SdkCore.loadValueConfig();
                if (!TextUtils.isEmpty(loadValueConfig)) {
                    // An empty value payload keeps the previous xmlValues but still reports
                    // success (1) to the result callbacks.
                    this.xmlValues = XmlValueMap.fromXml(loadValueConfig);
                }
                notifyResults(1);
                // Re-applies the window flags 100 ms later on the main thread, after the new
                // values have been stored.
                ThreadUtil.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyWindowFlags();
                    }
                }, 100L);
            }
        } else if (stage == Stage.VALUES.ordinal() && (status == Status.FAILED.ordinal() || status == Status.EMPTY.ordinal() || status == Status.ERROR.ordinal())) {
            notifyResults(0);
        }
        // Every stage and status, loaded or not, is forwarded to each status listener after the
        // handling above.
        Iterator<StatusCallback> it = this.statusCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onStatus(Stage.values()[stage], Status.values()[status]);
        }
    }

    public void setDeviceInfo(String str, String str2, String str3, String str4) {
        SdkCore.setDeviceInfo(str, str2, str3, str4);
    }

    public void flushEvents() {
        SdkCore.flushEvents();
    }

    public void showNotice() {
        // Shows the notice over getAnyActivity, which may be null, in the display mode
        // NoticeManager gives.
        AgreementManager.getInstance().showNotice(getAnyActivity(), NoticeManager.getInstance().getDisplayMode());
    }

    public String decryptValue(String value) {
        return SdkCore.decryptValue(value);
    }

    public void setUserProperty(String key, String value) {
        SdkCore.setUserProperty(key, value);
    }

    public void setStringCallback(SdkCore.StringCallback stringCallback) {
        SdkCore.setStringCallback(stringCallback);
    }

    public void checkChannel(int i10) {
        // Only when no install source is known does it feed two decoded fallback values into
        // handleChannelResult.
        if (TextUtils.isEmpty(Utils.getInstallSource())) {
            handleChannelResult(ByteStringDecoder.decode(new byte[]{}, 243), ByteXorDecoder.decode(new byte[]{}, 237), i10);
        }
    }

    public Activity getTopActivity() {
        return this.topActivity;
    }

    public void enqueueTask(String url) {
        DownloadTaskManager instance = DownloadTaskManager.getInstance(getAnyActivity());
        DownloadTaskManager.TaskInfo taskInfo = new DownloadTaskManager.TaskInfo(url);
        // The download is limited to Wi-Fi and may resume after an interruption.
        taskInfo.setWifiOnly(true);
        taskInfo.setResumable(true);
        instance.addTask(taskInfo);
    }

    public void clearCache() {
        SdkCore.clearCache();
    }

    public AppConfig getAppConfig() {
        return this.appConfig;
    }

    public void activityOnCreate(Activity activity) {
        if (activity instanceof IBase) {
            this.currentActivity = activity;
        }
        this.topActivity = activity;
        // An IStart activity either starts polling now or marks a start as pending until init
        // runs.
        if (activity instanceof IStart) {
            startOrDefer();
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 25), ByteXorDecoder.decode(new byte[]{}, 116));
    }

    public void activityOnResume(Activity activity) {
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 151) + activity.getLocalClassName());
        this.topActivity = activity;
        if (activity instanceof IBase) {
            this.currentActivity = activity;
            // Foreground state 1 is sent only after init, and only for IBase activities that are
            // not IOutApp or that are also IInApp.
            if (!(activity instanceof IOutApp) || (activity instanceof IInApp)) {
                if (this.initialized) {
                    SdkCore.setForegroundState(1);
                    LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 64), ByteStringDecoder.decode(new byte[]{}, 194));
                }
            }
            // Pending parameters are uploaded once, on the first qualifying resume, and then
            // emptied.
            if (this.pendingParams != null) {
                SdkCore.uploadParams(this.pendingParams);
                this.pendingParams.clear();
            }
            // Re-applies FLAG_SECURE to each resumed IBase activity because the flag is set per
            // window.
            applyWindowFlags();
        }
    }

    public void activityOnPause(Activity activity) {
        // Any paused activity sets foreground state 0 once init has run, whatever its type.
        if (this.initialized) {
            SdkCore.setForegroundState(0);
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 77), ByteXorDecoder.decode(new byte[]{}, 20));
        }
    }

    /**
     * Must run first: readXmlElement, reached through loadCachedConfig, needs the application set
     * here to find the files directory.
     */
    public void applicationAttachBaseContext(Application application2, Context context) {
        this.application = application2;
        ReflectionUtils.invoke(ByteXorDecoder.decode(new byte[]{}, 29), ByteStringDecoder.decode(new byte[]{}, 56), new Object[0]);
        Utils.attach(this.application);
        NoticeManager.getInstance().init(application2);
        loadCachedConfig();
    }

    public void applicationOnCreate(Application application2) {
        // Reads the persisted first-run flag that markFirstRun writes.
        this.firstRun = MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{}, 170), false);
        DeviceChecks.getInstance().startMonitoring(application2);
        NativeLoader.loadNativeLibrary();
    }

    /**
     * A null callback is ignored. A stored non-empty value triggers an immediate onPair, which
     * here falls back to empty strings instead of the str2 fallback used in handleChannelResult.
     */
    public void addPairCallback(PairCallback pairCallback) {
        if (pairCallback != null) {
            this.pairCallbacks.add(pairCallback);
            if (!TextUtils.isEmpty(MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 55), ""))) {
                pairCallback.onPair(MmkvStore.getString(ByteXorDecoder.decode(new byte[]{}, 127), ""), MmkvStore.getString(ByteXorDecoder.decode(new byte[]{}, 3), ""));
            }
        }
    }

    public void setStartPending(boolean pending) {
        this.startPending = pending;
    }

    public void setChannel(String channel) {
        SdkCore.setChannel(channel);
    }

    public void setCustomParam(String key, String value) {
        SdkCore.setCustomParam(key, value);
    }

    public void tickStop() {
        SdkCore.stopCore();
    }

    public void refresh() {
        SdkCore.refresh();
    }

    public void setMode(int mode) {
        SdkCore.setMode(mode);
    }

    public void registerCallback(CallbackRegistry.Callback callback) {
        CallbackRegistry.register(callback);
    }

    public String encodeValue(String value) {
        return SdkCore.encodeValue(value);
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public final void applyWindowFlags() {
        // Adds FLAG_SECURE, which blocks screenshots and display on screens not marked secure, to
        // currentActivity only. This happens after init sets ready and when a config value matches
        // a decoded constant regardless of case.
        try {
            Activity activity = this.currentActivity;
            if (activity != null && isReady()) {
                if (ConfigStore.getConfigValue(ByteXorDecoder.decode(new byte[]{}, 79)).equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 85))) {
                    this.currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } catch (Throwable th) {
            // Any Throwable is printed and ignored, so a failure here never breaks resume or the
            // delayed task.
            th.printStackTrace();
        }
    }

    /**
     * Restores the last saved config, settings and values from one XML file, so listeners can see
     * data before the network stages complete.
     */
    public void loadCachedConfig() {
        String configJson = readXmlElement(ByteStringDecoder.decode(new byte[]{}, 220));
        if (configJson != null && configJson.length() > 0) {
            this.appConfig = AppConfig.parseConfig(configJson);
            ConcurrentHashMap concurrentHashMap = handledIds;
            // Options are processed only when no titles are recorded yet, so a reload does not run
            // them again.
            if (concurrentHashMap == null || concurrentHashMap.size() == 0) {
                processConfigOptions();
            }
        }
        String settingsXml = readXmlElement(ByteXorDecoder.decode(new byte[]{}, 246));
        if (settingsXml != null && settingsXml.length() > 0) {
            this.xmlParser.parse(settingsXml);
        }
        String valuesXml = readXmlElement(ByteStringDecoder.decode(new byte[]{}, 213));
        if (valuesXml != null && valuesXml.length() > 0) {
            this.xmlValues = XmlValueMap.fromXml(valuesXml);
        }
        // Listeners registered at this point get replayed LOADED events for config and values. The
        // settings stage is never replayed.
        Iterator<StatusCallback> it = this.statusCallbacks.iterator();
        while (it.hasNext()) {
            StatusCallback next = it.next();
            if (this.appConfig != null) {
                next.onStatus(Stage.CONFIG, Status.LOADED);
            }
            if (this.xmlValues != null) {
                next.onStatus(Stage.VALUES, Status.LOADED);
            }
        }
        // Cached values count as a successful result, which releases and clears the waiting result
        // callbacks.
        if (this.xmlValues != null) {
            notifyResults(1);
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public Context getContext() {
        // getContext and getCurrentContext both return getAdContext, and getActivity and
        // getCurrentActivity both return getAnyActivity.
        return getAdContext();
    }

    public Activity getActivity() {
        return getAnyActivity();
    }

    public Activity getCurrentActivity() {
        return getAnyActivity();
    }

    public Context getCurrentContext() {
        return getAdContext();
    }

    public boolean isPrivacyAgreed() {
        // Requires application to have been set by applicationAttachBaseContext.
        return GateManager.getInstance(this.application).isAllowed();
    }

    // Logs the player out (the pay hub's exit dialog): the game starts over at its launcher and logs in again
    public void logout() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The launch intent is read while the activity is still usable. It is null when the
        // package has no launcher entry, and then the task is only finished.
        Intent restart = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        activity.finishAffinity();
        if (restart != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher in a fresh task, so no old activity
            // remains underneath.
            activity.startActivity(restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    public String getEncryptedValue(String key) {
        return SdkCore.getEncryptedValue(key);
    }

    // Init with the app id and key that the analytics config delivers
    public void init(String appId, String appKey, int mode) {
        // The properties and the mode are written even when init has already run. In that case the
        // second init() returns at once.
        Utils.setProperty("app_id", appId);
        Utils.setProperty("app_key", appKey);
        setMode(mode);
        init();
    }

    @SuppressLint({"WrongConstant"})
    public void init() {
        // Runs once. Later calls, including failed first starts, return here.
        if (this.initialized) {
            return;
        }
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 237), ByteXorDecoder.decode(new byte[]{}, 119));
        // A channel that lacks the decoded marker is treated as a first run, and the flag is
        // persisted.
        if (!isChannelMatch()) {
            markFirstRun();
        }
        NetIpCityUtils.getInstance().request();
        new ConfigLoader().fetchConfig(Utils.getAppId());
        // The reflective channel lookup applies only to the exact matched channel with server mode
        // 0.
        if (isMatchedChannel() && Utils.getServerMode() == 0) {
            String channel = ByteXorDecoder.decode(new byte[]{}, 253);
            // Resolved by reflection; the default value stays when the lookup fails
            try {
                Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 26));
                if (cls != null) {
                    // invoke receives the Class object as receiver, which works for a static
                    // getter. The getter's result then supplies the instance for the Context
                    // method.
                    Object instance = cls.getDeclaredMethod(ByteXorDecoder.decode(new byte[]{}, 5)).invoke(cls);
                    Method method = cls.getMethod(ByteStringDecoder.decode(new byte[]{}, 163), Context.class);
                    if (method != null) {
                        Object invoke = method.invoke(cls.cast(instance), this.application);
                        // Only an Integer result of exactly 0 switches to the alternative channel.
                        // Any other result keeps the default.
                        if ((invoke instanceof Integer) && ((Integer) invoke).intValue() == 0) {
                            channel = ByteStringDecoder.decode(new byte[]{}, 38);
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 176), ByteXorDecoder.decode(new byte[]{}, 12) + channel);
            setStoredChannel(channel);
        }
        // Set before startup so that an exception below does not allow another attempt.
        this.initialized = true;
        try {
            // beginInit is matched by an endInit on every exit path that follows, whether the two
            // early failure returns or the normal end.
            Utils.beginInit();
            BootTasks.start();
            if (NoticeManager.getInstance().isLoaded()) {
                try {
                    String libName = SettingsStore.getShared().lookupKey(ByteStringDecoder.decode(new byte[]{}, 55));
                    // When the looked-up name has both decoded markers, 3 characters are cut from
                    // each end. A 10-character name becomes 7 characters after substring(3) and
                    // then 4 after the last 3 are dropped.
                    if (libName.startsWith(ByteXorDecoder.decode(new byte[]{}, 39)) && libName.endsWith(ByteXorDecoder.decode(new byte[]{}, 148))) {
                        String substring = libName.substring(3);
                        libName = substring.substring(0, substring.length() - 3);
                    }
                    LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 4), ByteStringDecoder.decode(new byte[]{}, 213) + libName);
                    AppBridge.init(libName);
                } catch (Exception ignored) {
                    // the bridge stays uninitialised
                }
            }
        } catch (Exception e13) {
            Utils.endInit();
            return;
        }
        try {
            SdkCore.startCore();
            // Uses the same rule as getLogLevel, but with its own decoded tag.
            SdkCore.setLogLevel(logEnabled || Log.isLoggable(ByteXorDecoder.decode(new byte[]{}, 242), Log.DEBUG) ? 1 : 0);
        } catch (Exception e14) {
            Utils.endInit();
            return;
        }
        try {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 55), ByteXorDecoder.decode(new byte[]{}, 77) + this.startPending);
            // ready is set before the pending start runs, so polling started here already sees a
            // ready agent.
            this.ready = true;
            if (this.startPending) {
                startPolling();
            }
        } catch (Exception ignored) {
        }
        Utils.endInit();
    }

    public void setSessionExtra(String key, String value) {
        SdkCore.setSessionExtra(key, value);
    }

    public final void startPolling() {
        // Later calls do nothing, even from other activities.
        if (!this.pollStarted) {
            this.pollStarted = true;
            SdkCore.startPolling();
            // A known referrer schedules the delayed -1 result, as a first channel result does.
            if (!TextUtils.isEmpty(Utils.getReferrer())) {
                scheduleRetry();
            }
        }
    }

    /**
     * str is the fallback URL and str2 a JSON object of link parameters. A decoded token in str2
     * is replaced before parsing.
     */
    public void handleDeepLink(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && getAnyActivity() != null) {
            try {
                str2 = str2.replace(ByteStringDecoder.decode(new byte[]{}, 207), ByteXorDecoder.decode(new byte[]{}, 176));
                JSONObject jSONObject = new JSONObject(str2);
                Iterator<String> keys = jSONObject.keys();
                HashMap<String, String> hashMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns each value into a string, so nested objects arrive as their
                    // JSON text.
                    hashMap.put(key, jSONObject.getString(key));
                }
                // The fallback URL opens only when Utils.openLink reports false. A parse failure
                // falls through to the openUrl call below.
                if (!Utils.openLink(getAnyActivity(), hashMap)) {
                    openUrl(str);
                }
                return;
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        // Also reached when str2 is empty or no activity exists. openUrl then does nothing if
        // there is still no activity.
        openUrl(str);
    }

    public void startOrDefer() {
        if (this.initialized) {
            startPolling();
        } else {
            setStartPending(true);
        }
    }

    public void setStoredChannel(String channel) {
        MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 193), channel);
    }

    public Activity getAnyActivity() {
        Activity activity = this.currentActivity;
        // Prefers the IBase activity without checking whether it is finishing, unlike
        // getAdContext.
        return activity != null ? activity : getTopActivity();
    }

    public void setUserId(String userId) {
        SdkCore.setUserId(userId);
    }

    public void addStatusCallback(StatusCallback statusCallback) {
        // Replays stages that have already loaded, so a late listener learns of config and values
        // it missed.
        this.statusCallbacks.add(statusCallback);
        if (this.appConfig != null) {
            statusCallback.onStatus(Stage.CONFIG, Status.LOADED);
        }
        if (this.xmlValues != null) {
            statusCallback.onStatus(Stage.VALUES, Status.LOADED);
        }
    }

    public void addResultCallback(ResultCallback resultCallback) {
        // Once values exist, the callback is answered with 1 and never stored. Otherwise it waits
        // in resultCallbacks.
        if (this.xmlValues != null) {
            resultCallback.onResult(1);
            return;
        }
        this.resultCallbacks.add(resultCallback);
    }

    // Reports -1 to the waiting result callbacks after a delay
    public final void scheduleRetry() {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 41));
        // The -1 reaches the callbacks 4000 ms later on the main thread and leaves them
        // registered.
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                notifyResults(-1);
            }
        }, 4000L);
    }

    public final void notifyResults(int result) {
        Iterator<ResultCallback> it = this.resultCallbacks.iterator();
        while (it.hasNext()) {
            ResultCallback next = it.next();
            if (next != null) {
                try {
                    // A callback that throws is ignored so the rest are still notified.
                    next.onResult(result);
                } catch (Throwable unused) {
                }
            }
        }
        // Only success ends the wait. A 0 or -1 keeps the callbacks for a later result.
        if (result == 1) {
            this.resultCallbacks.clear();
        }
    }

    public final String readXmlElement(String tagName) {
        // Built outside the try, so a null application throws to the caller instead of returning
        // null.
        File file = new File(this.application.getFilesDir().getAbsolutePath() + File.separator + ByteStringDecoder.decode(new byte[]{}, 221));
        DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded when the cached file is parsed.
        newInstance.setExpandEntityReferences(false);
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            // Takes the first element with the tag anywhere below the root. A missing file, a
            // parse error or an absent tag all return null.
            Element element = (Element) newInstance.newDocumentBuilder().parse(fileInputStream).getDocumentElement()
                    .getElementsByTagName(tagName).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception unused) {
        }
        return null;
    }

    public void openUrl(String url) {
        if (getAnyActivity() != null) {
            Intent intent = new Intent();
            // The action is a decoded constant and the data is the URL. Nothing happens without an
            // activity.
            intent.setAction(ByteXorDecoder.decode(new byte[]{}, 51));
            intent.setData(Uri.parse(url));
            getAnyActivity().startActivity(intent);
        }
    }

    public boolean isFirstRun() {
        return this.firstRun;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setResponseListener(NativeBridge.ResponseListener responseListener) {
        NativeBridge.setResponseListener(responseListener);
    }

    public void showConfirmDialog() {
        UpdateDialogs.showConfirmDialog(getAnyActivity());
    }

    public void setPendingParams(HashMap<String, String> hashMap) {
        this.pendingParams = hashMap;
    }

    public void markFirstRun() {
        // Updates the field and the persisted flag, so the next applicationOnCreate reads true.
        this.firstRun = true;
        MmkvStore.putBoolean(ByteXorDecoder.decode(new byte[]{}, 98), true);
    }

    public void showDefaultAd() {
        ActivityAdApi activityAdApi = EventTracker.api;
        if (activityAdApi != null) {
            // Uses getAdContext, so the ad may be shown with the application context when no
            // usable activity exists.
            activityAdApi.showAd(getAdContext(), ConfigStore.getUrl(ByteXorDecoder.decode(new byte[]{}, 195)), ByteStringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 94));
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public Context getAdContext() {
        Activity activity = this.currentActivity;
        // Falls back to the application when the IBase activity is missing, destroyed or
        // finishing.
        if (activity == null || activity.isDestroyed() || this.currentActivity.isFinishing()) {
            return this.application;
        }
        return this.currentActivity;
    }

    public void setDeviceAttributes(String str, String str2, String str3, String str4, String str5, int i10) {
        SdkCore.setDeviceAttributes(str, str2, str3, str4, str5, i10);
    }

    public void showUpdateDialog() {
        AgreementManager.getInstance().showUpdateDialog(getAnyActivity(), NoticeManager.getInstance().getDisplayMode());
    }

    public void reportEvent(String str, String str2) {
        ActivityAdApi activityAdApi = EventTracker.api;
        if (activityAdApi != null) {
            // The two arguments are passed to the ad API in reverse order.
            activityAdApi.reportEvent(getAnyActivity(), str2, str);
        }
    }

    public void setSessionInfo(int i10, String str, int i11, int i12, int i13, String str2, String str3, String str4) {
        SdkCore.setSessionInfo(i10, str, i11, i12, i13, str2, str3, str4);
    }

    /**
     * Builds a URL from a base address, the StringCodec-encoded JSON of app and device fields, and
     * a suffix, then hands it to the ad API. str is the target, and z10 is sent as "1" or "0".
     */
    public void reportInstall(String str, String str2, boolean z10) {
        String str3;
        String str4;
        if (Utils.getServerMode() == 0) {
            str3 = ByteXorDecoder.decode(new byte[]{}, 64);
        } else {
            str3 = ByteXorDecoder.decode(new byte[]{}, 205);
        }
        // The base address depends on server mode. It is replaced below when the locale country
        // differs from a decoded code, and again by any non-empty override.
        if (Utils.getServerMode() == 0) {
            str4 = ByteXorDecoder.decode(new byte[]{}, 193);
        } else {
            str4 = ByteStringDecoder.decode(new byte[]{}, 6);
        }
        // Locale.getDefault gives the device's current country. A country other than the decoded
        // one switches both the base and the suffix.
        String country = Locale.getDefault().getCountry();
        String decode = ByteStringDecoder.decode(new byte[]{}, 98) + Utils.getUrlSuffix();
        if (!ByteStringDecoder.decode(new byte[]{}, 76).equals(country)) {
            if (Utils.getServerMode() == 0) {
                str4 = ByteXorDecoder.decode(new byte[]{}, 111);
            } else {
                str4 = ByteStringDecoder.decode(new byte[]{}, 153);
            }
            decode = ByteStringDecoder.decode(new byte[]{}, 10) + Utils.getUrlSuffix();
        }
        // The override key includes str3, so each server mode looks up its own override.
        String override = Utils.getOverride(ByteXorDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 227) + str3 + ByteXorDecoder.decode(new byte[]{}, 50));
        if (!TextUtils.isEmpty(override)) {
            str4 = override;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, 115), Utils.getDeviceId());
            jSONObject.put(ByteXorDecoder.decode(new byte[]{}, 44), str2);
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, 214), Utils.getAppVersion());
            jSONObject.put(ByteXorDecoder.decode(new byte[]{}, 128), Utils.getChannel());
            jSONObject.put(ByteXorDecoder.decode(new byte[]{}, 246), "");
            jSONObject.put(ByteXorDecoder.decode(new byte[]{}, 189), Utils.getPackageName());
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, 3), Utils.getAppId());
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, 115), Utils.getUserToken());
            jSONObject.put(ByteXorDecoder.decode(new byte[]{}, 2), "" + (z10 ? 1 : 0));
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, 208), Utils.getVersionCode());
            String jSONObject2 = jSONObject.toString();
            LogUtil.logVerbose(ByteXorDecoder.decode(new byte[]{}, 169), ByteXorDecoder.decode(new byte[]{}, 17) + jSONObject2);
            // Laid out as base, then encoded payload, then suffix, with no separators added here.
            String str6 = str4 + StringCodec.encode(jSONObject2) + decode;
            LogUtil.logVerbose(ByteXorDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 113) + str6);
            String target;
            if (!TextUtils.isEmpty(str)) {
                target = str;
            } else {
                // An empty target falls back to one of two decoded values, chosen by whether the
                // launch type is 0.
                target = Utils.getLaunchType() == 0 ? ByteXorDecoder.decode(new byte[]{}, 49) : ByteStringDecoder.decode(new byte[]{}, 179);
            }
            ActivityAdApi activityAdApi = EventTracker.api;
            if (activityAdApi != null) {
                activityAdApi.showAd(getAnyActivity(), str6, target, ByteStringDecoder.decode(new byte[]{}, 18));
            }
        } catch (JSONException e10) {
            e10.printStackTrace();
        }
    }

    public void setAppVersion(String version) {
        SdkCore.setAppVersion(version);
    }

    public void reportSettingsValue() {
        // Shows the ad API target for a configured URL. The URL comes from ConfigStore under a
        // decoded key.
        showAd(ConfigStore.getUrl(ByteXorDecoder.decode(new byte[]{}, 133)), ByteXorDecoder.decode(new byte[]{}, 135));
    }

    public void showAd(String str, String str2) {
        ActivityAdApi activityAdApi = EventTracker.api;
        if (activityAdApi != null) {
            activityAdApi.showAd(getAnyActivity(), str, str2, "");
        }
    }

    public void reportNativeValue() {
        showAd(ConfigStore.getUrl(ByteStringDecoder.decode(new byte[]{}, 110)), ByteXorDecoder.decode(new byte[]{}, 155));
    }

    /**
     * Same layout as reportInstall, but the payload is a string joined with decoded separators
     * instead of JSON, and there is no switch by locale.
     */
    public void reportDevice(String str, String str2) {
        String str3;
        String str4;
        if (Utils.getServerMode() == 0) {
            str3 = ByteStringDecoder.decode(new byte[]{}, 66);
        } else {
            str3 = ByteStringDecoder.decode(new byte[]{}, 237);
        }
        if (Utils.getServerMode() == 0) {
            str4 = ByteXorDecoder.decode(new byte[]{}, 132);
        } else {
            str4 = ByteXorDecoder.decode(new byte[]{}, 73);
        }
        // As in reportInstall, a non-empty override replaces the mode-based base address.
        String override = Utils.getOverride(ByteStringDecoder.decode(new byte[]{}, 44), ByteXorDecoder.decode(new byte[]{}, 141) + str3 + ByteStringDecoder.decode(new byte[]{}, 11));
        if (!TextUtils.isEmpty(override)) {
            str4 = override;
        }
        String str5 = ByteXorDecoder.decode(new byte[]{}, 245) + Utils.getAppId() + ByteStringDecoder.decode(new byte[]{}, 25) + Utils.getDeviceId() + ByteXorDecoder.decode(new byte[]{}, 148) + str + ByteStringDecoder.decode(new byte[]{}, 129) + Utils.getAppVersion() + ByteXorDecoder.decode(new byte[]{}, 147) + Utils.getChannel() + ByteXorDecoder.decode(new byte[]{}, 18) + Utils.getVersionCode() + ByteXorDecoder.decode(new byte[]{}, 116) + Utils.getPackageName();
        LogUtil.logVerbose(ByteStringDecoder.decode(new byte[]{}, 16), ByteStringDecoder.decode(new byte[]{}, 154) + str5);
        String decode = ByteXorDecoder.decode(new byte[]{}, 69) + Utils.getUrlSuffix();
        String str6 = str4 + StringCodec.encode(str5) + decode;
        LogUtil.logVerbose(ByteXorDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 166) + str6);
        // An empty target gets a default from the launch type: 0 and 1 have their own values, and
        // every other type shares a third.
        if (TextUtils.isEmpty(str2)) {
            int launchType = Utils.getLaunchType();
            if (launchType == 0) {
                str2 = ByteStringDecoder.decode(new byte[]{}, 5);
            } else if (launchType == 1) {
                str2 = ByteXorDecoder.decode(new byte[]{}, 72);
            } else {
                str2 = ByteXorDecoder.decode(new byte[]{}, 188);
            }
        }
        showAd(str6, str2);
    }

    /**
     * Receives two stored channel values, either at once when added or after each qualifying
     * handleChannelResult.
     */
    public interface PairCallback {
        void onPair(String str, String str2);
    }

    /**
     * Gets 1 when values load, 0 when the values stage fails, and -1 from the delayed retry.
     */
    public interface ResultCallback {
        void onResult(int i10);
    }

    /**
     * Receives each stage and status pair, plus replays of stages already loaded.
     */
    public interface StatusCallback {
        void onStatus(Stage stage, Status status);
    }
}
