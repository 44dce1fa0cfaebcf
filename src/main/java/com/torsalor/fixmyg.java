/*
 * Connects the app's analytics layer to the SolarEngine attribution SDK. init registers two
 * Analytics callbacks. A result callback pre-initializes SolarEngine and then initializes it with
 * an event key read from manifest meta-data. A user-property callback routes matching events into
 * handleEvent. Events that arrive before SolarEngine reports success are queued in pendingEvents
 * and flushed once it does; after that they are sent directly. Attribution results are stored in
 * MmkvStore, passed to SdkAgent as a channel result and signalled through the static
 * finishListener.
 */
package com.torsalor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.analytics.Analytics;
import analytics.sdk.AnalyticsApi;
import app.dispatch2.ReportResultListener;
import app.dispatch2.ResultCallback;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.base.module.EventTracker;
import ads.sdk.callback.FinishNotifier;
import app.util.DeviceUtils;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.ObfuscatedStrings;

import org.json.JSONObject;

public class fixmyg extends AnalyticsApi {
    /**
     * Set to true only when SolarEngine initialization completes with code 0. handleEvent reads it
     * to choose between queuing an event and sending it immediately.
     */
    public boolean initialized = false;
    public static final String tag = null;

    /**
     * Static, so one listener is shared by every instance. It may be null, and each call site
     * checks for that before calling onFinish.
     */
    private static FinishNotifier finishListener;

    /**
     * Holds events received before initialization succeeds, in arrival order. It is emptied after
     * the flush in onInitializationCompleted.
     */
    private List<String> pendingEvents = new ArrayList<>();

    /**
     * Null or empty ids are rejected. When the id starts with a decoded prefix, substring(1) drops
     * only its first character and the rest must match one pattern. Any other id must match a
     * second pattern in full.
     */
    private boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) return false;

        if (id.startsWith(ByteXorDecoder.decode(new byte[]{}, 162))) {
            return id.substring(1, id.length()).matches(ByteStringDecoder.decode(new byte[]{}, 204));
        }
        return id.matches(ByteStringDecoder.decode(new byte[]{}, 66));
    }

    /**
     * Runs for both the success callback and the failure fallback in initSdk. It stores valid ids,
     * marks attribution as handled, reports the channel to SdkAgent and then fires finishListener.
     */
    private void handleAttribution(JSONObject jsonObject) {
        try {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 218), ByteStringDecoder.decode(new byte[]{}, 198) + jsonObject);
            // The log line runs before this check, so a null result is still logged before the
            // method returns.
            if (jsonObject == null) return;

            // optString returns an empty string for a missing key. A missing id therefore fails
            // isValidId and is never stored.
            String attributionLabel = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 249));
            String accountId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 145));
            String userId = jsonObject.optString(ByteXorDecoder.decode(new byte[]{}, 160));
            String deviceId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 159));
            String attributionType = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, 46));
            String hit = ByteXorDecoder.decode(new byte[]{}, 47);
            // When the attribution type equals one decoded marker, it is swapped for another
            // decoded value before it reaches SdkAgent.
            if (TextUtils.equals(hit, attributionType)) {
                attributionType = ByteXorDecoder.decode(new byte[]{}, 178);
            }

            // Only ids that pass validation overwrite stored values; an invalid id leaves any
            // earlier stored value untouched.
            if (isValidId(userId)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_6, userId);
            }

            if (isValidId(deviceId)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_5, deviceId);
            }

            if (isValidId(accountId)) {
                MmkvStore.putString(ObfuscatedStrings.STRING_7, accountId);
            }

            MmkvStore.putInt(ByteXorDecoder.decode(new byte[]{}, 71), 1);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 118), ByteXorDecoder.decode(new byte[]{}, 158));

            SdkAgent.getInstance().handleChannelResult(attributionType, attributionLabel, 0);

            if (finishListener != null) {
                finishListener.onFinish();
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 233), ByteStringDecoder.decode(new byte[]{}, 80));
            }
            // This boolean is written last, so it is not set if any earlier step throws.
            MmkvStore.putBoolean(ByteXorDecoder.decode(new byte[]{}, 207), true);
        } catch (Throwable t) {
            t.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 117), ByteXorDecoder.decode(new byte[]{}, 157) + t);
        }
    }

    /**
     * Replaces any previous listener; passing null stops finish notifications.
     */
    public static void setFinishListener(FinishNotifier listener) {
        finishListener = listener;
    }

    public static FinishNotifier getFinishListener() {
        return finishListener;
    }

    // Static entry points used from the SDK callbacks.
    public static void forwardAttribution(fixmyg tracker, JSONObject jsonObject) {
        // These static forwarders let the anonymous callbacks below reach private instance methods
        // through an explicit tracker argument.
        tracker.handleAttribution(jsonObject);
    }

    public static List getPendingEvents(fixmyg tracker) {
        // Returns the live list, not a copy, so the clear in onInitializationCompleted empties the
        // tracker's own queue.
        return tracker.pendingEvents;
    }

    public static void forwardEvent(fixmyg tracker, String event) {
        tracker.handleEvent(event);
    }

    public static void forwardInit(fixmyg tracker, Context context, String eventKey) {
        tracker.initSdk(context, eventKey);
    }

    public static void forwardSendEvent(fixmyg tracker, String event) {
        tracker.sendEvent(event);
    }

    public static void forwardReport(fixmyg tracker, String event) {
        tracker.reportEvent(event);
    }

    @Override
    public boolean init(Context context) {
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 56));

        Utils.setProperty(ByteStringDecoder.decode(new byte[]{}, 17), ByteXorDecoder.decode(new byte[]{}, 221));

        Analytics.getAnalytics().addListener(new ResultCallback() {
            @Override
            public void onResult(String result) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 38), ByteXorDecoder.decode(new byte[]{}, 213) + result);

                // Setup continues only when the result is empty or equals one decoded value. Any
                // other non-empty result returns without initializing SolarEngine.
                if (!TextUtils.isEmpty(result) && !TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 10), result)) return;

                // One meta-data value, read through SdkAgent's context, serves as the event key
                // for both preInit and initialize.
                String eventKey = DeviceUtils.getMetaData(SdkAgent.getInstance().getContext(), ByteXorDecoder.decode(new byte[]{}, 123));

                SolarEngineManager.getInstance().preInit(context, eventKey);
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 93), ByteXorDecoder.decode(new byte[]{}, 246) + eventKey);

                fixmyg.forwardInit(fixmyg.this, context, eventKey);
            }
        });

        Analytics.getAnalytics().setUserProperty(ByteStringDecoder.decode(new byte[]{}, 8), new ReportResultListener() {
            @Override
            public void onCallBack(String method, String eventName) {
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 198), ByteXorDecoder.decode(new byte[]{}, 110) + method + ByteStringDecoder.decode(new byte[]{}, 150) + eventName);
                // Only a method equal to one decoded name forwards its event to handleEvent. Every
                // other callback is only logged.
                if (method.equals(ByteXorDecoder.decode(new byte[]{}, 135))) {
                    fixmyg.forwardEvent(fixmyg.this, eventName);
                }
            }
        });
        return true;
    }

    private void initSdk(Context context, String eventKey) {
        String channel = Utils.getChannel();
        // The channel is set on SolarEngine before initialize is called later in this method.
        SolarEngineManager.getInstance().setChannel(channel);
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 113) + channel);

        // Debug mode is on only when getDebugMode returns exactly 1; any other value turns it off.
        boolean isDebug = Utils.getDebugMode() == 1;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 8), ByteStringDecoder.decode(new byte[]{}, 76) + isDebug);

        SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
        SolarEngineConfig config = builder.logEnabled().enable2GReporting(true).isDebugModel(isDebug).build();

        // When the stored flag is false, an attribution listener is attached. Otherwise no
        // listener is attached and finishListener fires at once.
        if (!MmkvStore.getBoolean(ByteStringDecoder.decode(new byte[]{}, 158), false)) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject attrs) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 110), ByteStringDecoder.decode(new byte[]{}, 224) + attrs);
                    forwardAttribution(fixmyg.this, attrs);
                }

                @Override
                public void onAttributionFail(int errorCode) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 129), ByteStringDecoder.decode(new byte[]{}, 126) + errorCode);

                    // On failure, the SDK's cached attribution is used as a fallback. If it
                    // exists, it is handled like a success; if not, only finishListener is
                    // notified.
                    JSONObject attrs = SolarEngineManager.getInstance().getAttribution();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 48), ByteXorDecoder.decode(new byte[]{}, 3) + attrs);
                    if (attrs != null) {
                        forwardAttribution(fixmyg.this, attrs);
                    } else if (getFinishListener() != null) {
                        getFinishListener().onFinish();
                    }
                }
            });
        } else {
            if (getFinishListener() != null) {
                getFinishListener().onFinish();
            }
        }

        SolarEngineManager.getInstance().initialize(context, eventKey, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int code) {
                // A code of 0 means success; any other code leaves initialized false, so
                // handleEvent keeps queuing.
                if (code == 0) {
                    // reportEvent does not depend on initialized, so it can run before the flag is
                    // set.
                    forwardReport(fixmyg.this, ByteXorDecoder.decode(new byte[]{}, 253));
                    initialized = true;
                    String acId = SolarEngineManager.getInstance().getDistinctId();
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 193) + code + ByteXorDecoder.decode(new byte[]{}, 124) + acId);

                    // Flush events queued before the SDK finished initializing.
                    if (getPendingEvents(fixmyg.this) != null && getPendingEvents(fixmyg.this).size() > 0) {
                        // Queued events are sent in arrival order. The cast is needed because
                        // getPendingEvents returns a raw List.
                        for (String event : (List<String>) getPendingEvents(fixmyg.this)) {
                            forwardSendEvent(fixmyg.this, event);
                        }
                        // Clearing after the loop keeps flushed events from being sent a second
                        // time.
                        getPendingEvents(fixmyg.this).clear();
                    }
                } else {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 58), ByteXorDecoder.decode(new byte[]{}, 211) + code);
                }
            }
        });
    }

    private void handleEvent(String event) {
        // One decoded event name, matched without regard to case, is handled once. If a stored int
        // is non-zero, the event is dropped before it is queued, sent or reported. Otherwise it is
        // renamed to another decoded value and 1 is stored under a decoded key.
        if (event.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 94))) {
            if (MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 136), 0) != 0) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 110));
                return;
            }
            event = ByteXorDecoder.decode(new byte[]{}, 234);
            MmkvStore.putInt(ByteXorDecoder.decode(new byte[]{}, 218), 1);
        }

        // Before initialization, the event is queued for the flush; after it, the event goes
        // straight to sendEvent.
        if (!initialized) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
            }
        } else {
            sendEvent(event);
        }
        // Reporting happens on every path that reaches this line, whether the event was queued or
        // sent.
        reportEvent(event);
    }

    private void sendEvent(String event) {
        try {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 74), ByteXorDecoder.decode(new byte[]{}, 237) + event);
            // One decoded name becomes a register event and another becomes a purchase event. Any
            // other event is tracked as a custom event named by the event string itself.
            if (event.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 237))) {
                SERegisterEventModel model = new SERegisterEventModel(ByteStringDecoder.decode(new byte[]{}, 80), ByteXorDecoder.decode(new byte[]{}, 54), null);
                SolarEngineManager.getInstance().trackAppRegister(model);
            } else if (event.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 21))) {
                // Purchase values are fixed, so every matching event reports an amount of 1.0 and
                // quantity 1, whatever the triggering event was.
                SEPurchaseEventModel model = new SEPurchaseEventModel("", 1.0, ByteXorDecoder.decode(new byte[]{}, 215), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(model);
            } else {
                SECustomEventModel model = new SECustomEventModel(event, null, null);
                SolarEngineManager.getInstance().track(model);
            }
        } catch (Throwable t) {
            // SDK errors are printed and swallowed, so one failed event does not stop the
            // pending-event flush loop.
            t.printStackTrace();
        }
    }

    private void reportEvent(String event) {
        // Events matching any of these decoded names are logged and never reported.
        if (ByteXorDecoder.decode(new byte[]{}, 127).equals(event) || ByteStringDecoder.decode(new byte[]{}, 108).equals(event) || ByteXorDecoder.decode(new byte[]{}, 127).equals(event) || ByteStringDecoder.decode(new byte[]{}, 41).equals(event)) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 133), ByteXorDecoder.decode(new byte[]{}, 37));
            return;
        }

        // Each event is reported only once.
        String key = ByteXorDecoder.decode(new byte[]{}, 118) + event;
        // A per-event MmkvStore flag keeps each event from being reported more than once, even
        // across app restarts.
        boolean isLog = MmkvStore.getBoolean(key, false);
        if (isLog) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 246), event + ByteStringDecoder.decode(new byte[]{}, 1));
            return;
        }

        // This returns before the flag is written, so a later call can still report the event once
        // the holder exists.
        if (EventTracker.AdTrackerHolder == null) return;

        // The event is sent with the app id, app version, device id and user id from Utils, each
        // under a decoded key.
        HashMap<String, String> map = new HashMap<>();
        map.put(ByteXorDecoder.decode(new byte[]{}, 167), event);
        map.put(ByteStringDecoder.decode(new byte[]{}, 39), Utils.getAppId());
        map.put(ByteXorDecoder.decode(new byte[]{}, 215), Utils.getAppVersion());
        map.put(ByteXorDecoder.decode(new byte[]{}, 143), Utils.getDeviceId());
        map.put(ByteStringDecoder.decode(new byte[]{}, 230), Utils.getUserId());

        EventTracker.AdTrackerHolder.event(SdkAgent.getInstance().getContext(), ByteStringDecoder.decode(new byte[]{}, 194), map);
        // The event is marked as reported only after the tracker call returns; if that call
        // throws, the event can be reported again later.
        MmkvStore.putBoolean(key, true);
    }

    @Override
    public void event(Context context, String eventName) {
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> params) {
    }

    @Override
    public void event(Context context, String eventName, String value) {
    }

    @Override
    public void pay(double withdraw, double earn, int label) {
    }

    @Override
    public void pay(double sales, String orderId, int quantity, double price, int taxAmount) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
