/*
 * Relays analytics calls to a list of AnalyticsApi listeners. The listeners are built by
 * reflection from class names found in XML entries and are only loaded when
 * applicationAttachBaseContext runs. init starts the background worker and calls init on whatever
 * listeners exist at that moment, so the attach path must run first for listeners to see init.
 * Events that carry a parameter map are queued in pendingEvents, and the worker delivers them
 * after adding session-duration parameters. Most other calls loop over the listeners at once on
 * the caller's thread. Some calls are also mirrored to the key-behavior reporter in app.analytics.
 */
package com.talmetec.events.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ads.sdk.api.DecoderLifecycleCallback;
import analytics.sdk.AnalyticsApi;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core2.Singleton;
import app.sdk.agent.core.SdkAgent;
import app.settings.SettingsStore;
import app.util.EncryptedAssetLoader;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.SessionTimer;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class EventManager extends Singleton implements DecoderLifecycleCallback {

    /**
     * Queue of (event name, private copy of params) pairs, always accessed while holding its own
     * monitor. event(Context, String, HashMap) appends to it and the worker thread drains it.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();

    /**
     * Appended to only by loadListener. Every fan-out method visits listeners in load order, and
     * the worker thread reads this list as well as callers' threads.
     */
    private final List<AnalyticsApi> listeners = new ArrayList<>();

    /**
     * Three states: -1 means not yet probed, 0 means the probe threw, and 1 means the
     * app.analytics reporter is reachable.
     */
    private int keyBehaviorState = -1;

    public static final String TAG = null;

    /**
     * Makes init run its body once, which also keeps the worker from being started twice; a second
     * Thread.start would throw IllegalThreadStateException.
     */
    private boolean initialized = false;

    // Background worker: takes queued events, dispatches them, then waits for the next notify.
    private Thread workerThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // A local batch that is reused across iterations, so listeners run outside the
            // pendingEvents lock and producers are never blocked while dispatch is in progress.
            ArrayList<Map.Entry<String, HashMap<String, String>>> arrayList = new ArrayList<>();
            boolean empty;
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        arrayList.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    if (arrayList.size() > 0) {
                        dispatchEvents(SdkAgent.getInstance().getApplication(), arrayList);
                        arrayList.clear();
                    }
                    // Emptiness is checked while holding the same monitor that event() takes
                    // before notify. An event queued after the check blocks in event() until
                    // wait() releases the monitor, so its notify cannot be lost.
                    synchronized (workerThread) {
                        synchronized (pendingEvents) {
                            empty = pendingEvents.isEmpty();
                        }
                        if (empty) {
                            wait();
                        }
                    }
                    // After each wake-up the worker pauses 200 ms, so events posted in that window
                    // are gathered into the next batch.
                    Thread.sleep(200);
                } catch (Throwable th) {
                    th.printStackTrace();
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 193) + th);
                }
            }
        }
    };


    /**
     * Each entry is extended, copied, and handed to every listener and then to reportKeyBehavior.
     * One try covers the whole loop, so a throw from any listener drops the rest of this batch,
     * and those entries are not re-queued.
     */
    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String eventName = (String) entry.getKey();
                    HashMap params = (HashMap) entry.getValue();
                    // This mutates the queued map, which is already a copy made in event(), so the
                    // caller's map is left untouched.
                    sdkExtendParameters(eventName, params);
                    // All listeners and the reporter share this single copy, so a listener that
                    // changes it affects the ones that run after it.
                    HashMap paramsCopy = new HashMap(params);

                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 121) + eventName);
                    Iterator<AnalyticsApi> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().event(application.getApplicationContext(), eventName, paramsCopy);
                    }

                    reportKeyBehavior(eventName, paramsCopy);

                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 200), ByteXorDecoder.decode(new byte[]{}, 45) + th);
        }
    }

    // Reads listener class names from the configured XML entries and instantiates them.
    private void loadListeners(Context context) {
        // Raw list of class names kept in first-seen order; the contains check drops duplicates
        // that appear across entries.
        List arrayList = new ArrayList();
        try {
            // A null or empty entry list returns before anything is loaded, which leaves listeners
            // empty.
            List<String> allFieldValue = EncryptedAssetLoader.listEntries(context, SettingsStore.getShared().lookupKey(ByteStringDecoder.decode(new byte[]{}, 66)));
            if (allFieldValue == null || allFieldValue.size() == 0) {
                return;
            }
            for (String str : allFieldValue) {
                // Each entry is parsed as a whole XML document using the platform default charset.
                // The text of the first element with the decoded tag name is taken as a class
                // name.
                Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(ByteXorDecoder.decode(new byte[]{}, 171)).item(0);
                    if (element != null) {
                        if (!arrayList.contains(element.getTextContent())) {
                            arrayList.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e2) {
            e2.printStackTrace();
        } catch (SAXException e3) {
            e3.printStackTrace();
        }

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            loadListener((String) it.next(), context);
        }
    }

    /**
     * The class is loaded through this class's own loader and is kept only if it implements
     * AnalyticsApi. A missing class, a failed constructor or any other Exception is swallowed.
     * There is no duplicate check, so the same name loaded twice adds two instances.
     */
    public void loadListener(String className, final Context context) {
        if (className == null) {
            return;
        }
        final ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class interfaceClass = AnalyticsApi.class;
            Class<?> listenerClass = classLoader.loadClass(className);
            if (interfaceClass.isAssignableFrom(listenerClass)) {
                AnalyticsApi analyticsApi = (AnalyticsApi) listenerClass.newInstance();
                listeners.add(analyticsApi);
            }
        } catch (Exception e) {
        }
    }

    public static EventManager getInstance() {
        return (EventManager) Singleton.getInstance(EventManager.class);
    }

    /**
     * The first call probes the reporter. If getInstance throws anything, the state stays 0 and
     * every later call skips the reporter without retrying.
     */
    public void reportKeyBehavior(String eventName, HashMap<String, String> params) {
        if (keyBehaviorState == -1) {
            keyBehaviorState = 0;
            try {
                app.analytics.EventManager.getInstance();
                keyBehaviorState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (keyBehaviorState == 1) {
            app.analytics.EventManager.getInstance().keyBehaviorEvent(eventName, params);
        }
    }

    /**
     * This method and the lifecycle methods below forward synchronously to each loaded listener.
     * Before listeners are loaded they do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onActivityResult(activity, requestCode, resultCode, intent);
        }

    }

    public void onActivityCreated(Activity activity) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onCreate(activity);
        }

    }

    public void onActivityDestroyed(Activity activity) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onDestroy(activity);
        }

    }

    public void onActivityPaused(Activity activity) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onPause(activity);
        }

    }

    public void onActivityResumed(Activity activity) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onResume(activity);
        }

    }

    /**
     * Loads listeners, then gives each one the attach call. Calling this twice reloads the class
     * names and appends duplicate instances.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        loadListeners(application);
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.applicationAttachBaseContext(application);
        }

    }

    // The start's tracker slot: the settings naming the listeners' config files can't be read here
    // (SettingsStore.getShared() throws on its hidden asset path), so none loads from them
    public void onAttachBaseContext(Application application, Context context) {
        // A RuntimeException from loading or from any listener's attach is printed and swallowed.
        // Listeners added before the failure stay registered, and Errors still propagate.
        try {
            applicationAttachBaseContext(application, context);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void onFinish() {
    }

    public void onApplicationCreate(Application application) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.applicationOnCreate(application);
        }

    }

    public void bonus(double coin, int trigger) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.bonus(coin, trigger);
        }

    }

    public void bonus(String item, int number, double price, int trigger) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.bonus(item, number, price, trigger);
        }

    }

    public void buy(String item, int number, double price) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.buy(item, number, price);
        }

    }

    /**
     * The try wraps the whole loop, so a throwing listener stops the ones after it but never
     * reaches the caller.
     */
    public void crashUpload(String name, HashMap<String, Object> params) {
        try {
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.crashUpload(name, params);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void event(Context context, String eventName) {
        // Only non-empty names that start with the decoded prefix go down the queued path, with an
        // empty map. Every other name goes directly to each listener's name-only event, and the
        // reporter receives null params.
        if (!(TextUtils.isEmpty(eventName) || !eventName.startsWith(ByteStringDecoder.decode(new byte[]{}, 41)))) {
            event(context, eventName, new HashMap());
            return;
        }
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, eventName);
        }

        reportKeyBehavior(eventName, (HashMap) null);
    }

    public void event(Context context, String eventName, String value) {
        // A null value falls back to the name-only path.
        if (value == null) {
            event(context, eventName);
            return;
        }
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, eventName, value);
        }

        // The reporter receives a one-entry map keyed by the event name itself; for example,
        // event(ctx, "x", "5") reports {x=5}.
        HashMap hashMap = new HashMap(1);
        hashMap.put(eventName, value);
        reportKeyBehavior(eventName, hashMap);
    }

    /**
     * This method only enqueues, and listeners see the event later on the worker thread. Null
     * params make the HashMap copy throw a NullPointerException, which is caught and logged, so
     * the event is dropped. Events posted before init starts the worker wait in the queue.
     */
    public void event(Context context, String eventName, HashMap<String, String> params) {
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry(eventName, new HashMap(params)));
            }
            synchronized (workerThread) {
                workerThread.notify();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 30), ByteXorDecoder.decode(new byte[]{}, 136) + th);
        }
    }

    /**
     * Delivered directly and not queued: no session parameters are added and the reporter is not
     * called.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.eventValue(context, eventName, params, value);
        }

    }

    public void failLevel(String level, String reason) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.failLevel(level, reason);
        }

        // The reporter name is the decoded prefix followed by the level string.
        reportKeyBehavior(ByteStringDecoder.decode(new byte[]{}, 80) + level, (HashMap) null);
    }

    public void finishLevel(String level, String reason) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.finishLevel(level, reason);
        }

        reportKeyBehavior(ByteXorDecoder.decode(new byte[]{}, 240) + level, (HashMap) null);
    }

    /**
     * Listeners loaded after the first call never receive init.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            if (workerThread != null) {
                workerThread.start();
            }
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.init(context);
            }

            // When the stored int reads 0, a 1 is stored and a one-time event fires. After that, a
            // second event fires on every init. Both go through the name-only event() and its
            // prefix routing.
            if (MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 192), 0) == 0) {
                MmkvStore.putInt(ByteXorDecoder.decode(new byte[]{}, 44), 1);
                event(context, ByteXorDecoder.decode(new byte[]{}, 199));
            }

            event(context, ByteXorDecoder.decode(new byte[]{}, 144));


        }
    }

    /**
     * The caller's map gets four tracking entries added in place. The last three values go through
     * string concatenation, so a null becomes "null". The event goes directly to listeners, is not
     * queued and is not reported.
     */
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap();
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 142), Utils.getTrackingTag());
        params.put(ByteXorDecoder.decode(new byte[]{}, 24), "" + Utils.getTrackingValue());
        params.put(ByteStringDecoder.decode(new byte[]{}, 231), "" + Utils.getTrackingState());
        params.put(ByteStringDecoder.decode(new byte[]{}, 192), "" + Utils.getTrackingExtra());
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, eventName, params);
        }

    }

    public void onPageEnd(String page) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onPageEnd(page);
        }

    }

    public void onPageStart(String page) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onPageStart(page);
        }

    }

    public void pay(double money, double coin, int source) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.pay(money, coin, source);
        }

    }

    public void pay(double money, String item, int number, double price, int source) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.pay(money, item, number, price, source);
        }

    }

    public void profileSignIn(String userId) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignIn(userId);
        }

    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignIn(provider, userId);
        }

    }

    public void profileSignOff() {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignOff();
        }

    }

    /**
     * Same catch shape as crashUpload, so one failing listener ends the loop silently.
     */
    public void realTimeUpload(String name, HashMap<String, Object> params) {
        try {
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.realTimeUpload(name, params);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Adds session-duration parameters (seconds capped at 40 in one key, milliseconds in another).
    public void sdkExtendParameters(String eventName, HashMap<String, String> params) {
        int elapsedSeconds;
        try {
            if (TextUtils.isEmpty(eventName)) {
                return;
            }
            // Only names with the decoded prefix get parameters; all other events pass through
            // unchanged.
            if (eventName.startsWith(ByteStringDecoder.decode(new byte[]{}, 245))) {
                elapsedSeconds = SessionTimer.sharedInstance().getElapsedSeconds();
                // Example: at 55 seconds the capped key is set to "40" and the extra flag key is
                // written. At 25 seconds only the else-branch key is set, to "25".
                if (elapsedSeconds > 40) {
                    params.put(ByteXorDecoder.decode(new byte[]{}, 127), "" + 40);
                    params.put(ByteStringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 121));
                } else {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 108), "" + elapsedSeconds);
                }
                // The milliseconds value uses the uncapped seconds, so 55 s gives "55000". The int
                // product overflows once the elapsed time passes 2147483 seconds.
                params.put(ByteStringDecoder.decode(new byte[]{}, 15), "" + (elapsedSeconds * 1000));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setAccountId(String accountId) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setAccountId(accountId);
        }

    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setFirstLaunchEvent(context, eventIds);
        }

    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setOpenGLContext(gl10);
        }

    }

    public void setPlayerLevel(int level) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setPlayerLevel(level);
        }

        // The reporter name is the decoded prefix followed by the level number; for example, level
        // 7 appends "7".
        reportKeyBehavior(ByteStringDecoder.decode(new byte[]{}, 117) + level, (HashMap) null);
    }

    public void startLevel(String level) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.startLevel(level);
        }

        reportKeyBehavior(ByteXorDecoder.decode(new byte[]{}, 211) + level, (HashMap) null);
    }

    /**
     * The same map instance is passed to every listener in turn.
     */
    public void trackCommonParameter(Map<String, Object> params) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.trackCommonParameter(params);
        }

    }

    public void trackCustomParameter(String params) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.trackCustomParameter(params);
        }

    }

    public void use(String item, int number, double price) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.use(item, number, price);
        }

    }
}
