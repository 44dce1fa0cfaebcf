/*
 * Queues analytics events and forwards them on a background thread to listener objects that are
 * created by reflection from class names read out of XML asset entries. Activity, application,
 * payment and direct event calls are forwarded to the same listener list in the order the
 * listeners were registered. The pending-event list is guarded by its own monitor. The dispatcher
 * sleeps on the thread object's monitor, and event() wakes it through that monitor.
 * applicationOnCreate must run before init(), because it fills initClassNames and init()
 * instantiates those classes.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.startup.Warmup;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import analytics.sdk.AnalyticsApi;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.modules.ModuleBase;
import app.core2.Singleton;
import app.sdk.agent.core.SdkAgent;
import app.settings.SettingsStore;
import app.util.EncryptedAssetLoader;
import app.util.LogUtil;
import app.util.MmkvStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EventManager extends Singleton {
    /**
     * Static, so it is shared by every instance. loadConfigClasses fills it and loadInitClasses
     * reads it; any class name in it is instantiated only when init() runs.
     */
    static final List<String> initClassNames = new ArrayList<>();
    private static final List<String> lateInitClassNames = new ArrayList<>();
    /**
     * Each entry pairs an event name with a private copy of its parameters. Every access to this
     * list synchronizes on the list itself.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Returned by getActiveFlag only when its lookups throw; setActiveFlag is the only place that
     * changes it.
     */
    private int activeFlag = 0;
    /**
     * Copy-on-write lets the dispatch thread iterate while loadListener adds a listener from
     * another thread, without a ConcurrentModificationException.
     */
    private final List<AnalyticsApi> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards init() so the thread is started only once; starting a Thread a second time throws
     * IllegalThreadStateException.
     */
    private boolean initialized = false;
    private Application application = null;
    // Drains the queued events, then waits until event() notifies it
    private Thread dispatchThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // The batch is copied out under the lock and dispatched outside it, so event() can
            // keep enqueuing while listeners run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> events = new ArrayList<>();
            boolean empty;
            while (true) {
                try {
                    synchronized (pendingEvents) {
                        events.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    if (events.size() > 0) {
                        dispatchEvents(SdkAgent.getInstance().getApplication(), events);
                        events.clear();
                    }

                    // Inside run, "this" is this same thread object, so the emptiness check and
                    // wait() share a monitor with event()'s notify. An event added after the check
                    // cannot notify until wait() releases the monitor, so no wake-up is lost.
                    synchronized (dispatchThread) {
                        synchronized (pendingEvents) {
                            empty = pendingEvents.isEmpty();
                        }
                        if (empty) {
                            this.wait();
                        }
                    }
                    // The pause after each round lets events that arrive in a burst build up and
                    // go out as one batch.
                    Thread.sleep(200);
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, (0x1 << 2) + (0x1 << 6) + (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 5) + (0x1 << 6) + (0x1 << 7)) + e);
                }
            }

        }

    };

    private void loadInitClasses() {
        for (String className : initClassNames) {
            loadListener(className);
        }
    }

    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
        try {
            if (events.isEmpty())
                return;

            for (Map.Entry<String, HashMap<String, String>> event : events) {
                String eventName = event.getKey();
                HashMap<String, String> params = event.getValue();
                // One new map per event goes to every listener and then to keyBehaviorEvent and
                // Prefs. A change one consumer makes to it is therefore seen by the consumers
                // after it.
                HashMap<String, String> newParams = new HashMap<>();

                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, (0x1 << 6) + (0x1 << 7)), ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 3) + (0x1 << 7)) + eventName);

                // A listener that throws skips the remaining listeners for this event only;
                // keyBehaviorEvent and Prefs still run. A throw from those two reaches the outer
                // catch and drops the rest of the batch.
                try {
                    if (params.size() > 0) {
                        newParams.putAll(params);
                    }
                    for (AnalyticsApi listener : listeners) {
                        listener.event(getApplication(), eventName, newParams);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                keyBehaviorEvent(eventName, newParams);
                Prefs.getInstance().trackEvent(eventName, newParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 4)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 5)) + e);
        }
    }

    /**
     * Returns true for an AnalyticsApi class even when its init returns false, in which case it is
     * not kept. ModuleBase classes are initialized but not kept. Returns false for null, for an
     * unrelated class, or when loading or construction fails, which needs a public no-argument
     * constructor. this.application must already be set.
     */
    private boolean loadListener(String className) {
        if (className == null) {
            return false;
        }

        LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, (0x1 << 4) + (0x1 << 5) + (0x1 << 6)), className);

        try {
            Class<?> clazz = Class.forName(className);
            if (AnalyticsApi.class.isAssignableFrom(clazz)) {
                AnalyticsApi channel = (AnalyticsApi) clazz.newInstance();
                if (channel.init(this.application))
                    listeners.add(channel);

                return true;
            } else if (ModuleBase.class.isAssignableFrom(clazz)) {
                ((ModuleBase) clazz.newInstance()).init(this.application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void loadConfigClasses() {
        // Both lists are cleared first, so a missing application or a failed lookup leaves them
        // empty instead of stale.
        initClassNames.clear();
        lateInitClassNames.clear();

        if (this.application == null) {
            return;
        }

        String channelName = null;

        try {
            channelName = SettingsStore.getShared().lookupKey(ByteXorDecoder.decode(new byte[]{}, (0x1 << 3) + (0x1 << 4) + (0x1 << 5) + (0x1 << 7)));
        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }

        List<String> configs;

        try {
            LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 3) + (0x1 << 7)), ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 3) + (0x1 << 5) + (0x1 << 6)) + channelName);
            // Each returned string is treated as a whole XML document and parsed below.
            configs = EncryptedAssetLoader.listEntries(this.application, channelName);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }

        // One try wraps the whole loop, so a malformed entry stops the remaining entries but keeps
        // the names already collected.
        try {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 3) + (0x1 << 6) + (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 3) + (0x1 << 4) + (0x1 << 6)) + configs.size());
            for (int i = 0; i < configs.size(); i++) {
                String config = configs.get(i);

                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // getBytes() encodes with the platform default charset before parsing.
                Document parse = documentBuilder.parse(new ByteArrayInputStream(config.getBytes()));

                Element documentElement = parse.getDocumentElement();
                if (documentElement != null) {
                    // item(0) returns null when the tag is absent, hence the check; only the first
                    // match in each entry counts, and names already listed are skipped.
                    Element singleElement = (Element) documentElement.getElementsByTagName(ByteXorDecoder.decode(new byte[]{}, (0x1 << 5))).item(0);
                    if (singleElement != null) {
                        if (!initClassNames.contains(singleElement.getTextContent())) {
                            initClassNames.add(singleElement.getTextContent());
                        }
                    }

                    Element singleElement2 = (Element) documentElement.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 0x1)).item(0);
                    if (singleElement2 != null) {
                        if (!lateInitClassNames.contains(singleElement2.getTextContent())) {
                            lateInitClassNames.add(singleElement2.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Singleton keys the shared instance by class, so every caller gets the same object.
     */
    public static EventManager getInstance() {
        return (EventManager) Singleton.getInstance(EventManager.class);
    }

    /**
     * The lifecycle forwarders below run synchronously on the caller's thread, in listener
     * registration order.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsApi listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsApi listener : listeners) {
            listener.onCreate(activity);
        }
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 3) + (0x1 << 7)), ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 3) + (0x1 << 7)));

        Analytics.getAnalytics().notifyForeground();
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsApi listener : listeners) {
            listener.onDestroy(activity);
        }

        Analytics.getAnalytics().onActivityCreated(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsApi listener : listeners) {
            listener.onPause(activity);
        }

        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, (0x1 << 3) + (0x1 << 6)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 3) + (0x1 << 5) + (0x1 << 6)));
        Analytics.getAnalytics().notifyResumed();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsApi listener : listeners) {
            listener.onResume(activity);
        }

        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 3) + (0x1 << 4) + (0x1 << 5)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 3) + (0x1 << 4) + (0x1 << 7)));
        Analytics.getAnalytics().notifyBackground();
    }

    /**
     * Only records the application; reading the configs waits for applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, (0x1 << 4) + (0x1 << 6) + (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 1) + (0x1 << 2) + (0x1 << 6) + (0x1 << 7)));
    }

    /**
     * Late-init names are loaded here at once. For example, an entry naming A in the first tag and
     * B in the second creates B now, but A only when init() runs.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfigClasses();
        for (String className : lateInitClassNames) {
            loadListener(className);
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 5)) + lateInitClassNames.size() + ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 6) + (0x1 << 7)) + initClassNames.size());
    }

    /**
     * This overload bypasses the queue. It calls the listeners directly on the caller's thread and
     * never reaches keyBehaviorEvent or Prefs.
     */
    public void event(String eventName, String eventValue) {
        for (AnalyticsApi listener : listeners) {
            listener.event(getApplication(), eventName, eventValue);
        }
    }

    /**
     * A null map becomes empty, and the map is copied when the event is queued, so later changes
     * by the caller are not seen. Events queued before init() starts the thread wait in the list
     * until then.
     */
    public void event(String eventName, HashMap<String, String> params) {

        if (params == null) {
            params = new HashMap<String, String>();
        }
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 3)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 4) + (0x1 << 5) + (0x1 << 6) + (0x1 << 7)) + eventName + ByteStringDecoder.decode(new byte[]{}, (0x1 << 1) + (0x1 << 3) + (0x1 << 6)) + params);

        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<String, String>(params)));
            }
            synchronized (dispatchThread) {
                dispatchThread.notify();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 3) + (0x1 << 4) + (0x1 << 5) + (0x1 << 6)), ByteStringDecoder.decode(new byte[]{}, (0x1 << 2) + (0x1 << 3) + (0x1 << 5) + (0x1 << 6) + (0x1 << 7)) + e);
        }
    }

    /**
     * A remote hint such as "3" is parsed, pushed to Analytics as the session count and returned,
     * without touching activeFlag. An empty hint falls back to the stored MMKV int, which defaults
     * to 0. A non-numeric hint throws NumberFormatException and returns activeFlag.
     */
    public int getActiveFlag() {
        try {
            String remoteString = NoticeManager.getInstance().hint(ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 2) + (0x1 << 3) + (0x1 << 4) + (0x1 << 6)));
            if (!TextUtils.isEmpty(remoteString)) {
                int sessionCount = Integer.parseInt(remoteString);
                Analytics.getAnalytics().setSessionCount(sessionCount);
                return sessionCount;
            }

            return MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 2) + (0x1 << 5)), 0);
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 1) + (0x1 << 3) + (0x1 << 5) + (0x1 << 7)) + e);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * The order is: start the dispatcher, warm up, create the listeners named in initClassNames,
     * then initialize Analytics.
     */
    public void init() {
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, (0x1 << 3) + (0x1 << 4) + (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 2) + (0x1 << 4)));

        if (this.initialized) {
            return;
        }
        // The flag is set before any work, so a repeated call returns even if something below
        // throws.
        this.initialized = true;

        // The thread is only ever created at field initialization, so this check does not depend
        // on anything set later.
        if (this.dispatchThread != null) {
            this.dispatchThread.start();
        }

        Warmup.warmUp();

        loadInitClasses();

        Analytics.getAnalytics().init();
    }

    public boolean isQueryEventTrigger(String eventName) {
        return Prefs.getInstance().getBoolean(eventName);
    }

    /**
     * Called by the dispatch thread for every queued event, and public for direct use; a null map
     * becomes empty before forwarding to Analytics.
     */
    public void keyBehaviorEvent(String eventName, HashMap<String, String> eventValue) {
        if (eventValue == null) {
            eventValue = new HashMap<String, String>();
        }

        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, (0x1 << 1) + (0x1 << 4) + (0x1 << 5) + (0x1 << 7)), ByteXorDecoder.decode(new byte[]{}, (0x1 << 0) + (0x1 << 1) + (0x1 << 4) + (0x1 << 5) + (0x1 << 7)) + eventName + ByteXorDecoder.decode(new byte[]{}, (0x1 << 2) + (0x1 << 3) + (0x1 << 4) + (0x1 << 7)) + eventValue);
        Analytics.getAnalytics().event(eventName, eventValue);
    }

    /**
     * Both pay overloads only fan out to the listeners and are not queued.
     */
    public void pay(double revenueAmount, double revenueUsdAmount, int placementId) {
        for (AnalyticsApi listener : listeners) {
            listener.pay(revenueAmount, revenueUsdAmount, placementId);
        }
    }

    public void pay(double iapAmount, String iapPurchasedItem, int priceCurrencyId, double revenueAmount, int placementId) {
        for (AnalyticsApi listener : listeners) {
            listener.pay(iapAmount, iapPurchasedItem, priceCurrencyId, revenueAmount, placementId);
        }
    }

    /**
     * These queries read from Prefs, which also receives every dispatched event through
     * trackEvent.
     */
    public int queryAdTypeDisPlayCount(String adType) {
        return Prefs.getInstance().getInt(adType);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType) {
        return Prefs.getInstance().getIntValue(adType);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return Prefs.getInstance().getLong(eventName);
    }

    /**
     * Hands the names to Prefs, which keeps the per-event data the query methods read.
     */
    public void registerMonitorEvent(ArrayList<String> eventNames) {
        Prefs.getInstance().registerKeys(eventNames);
    }

    /**
     * The stored value is also pushed to Analytics; getActiveFlag returns it only after its
     * lookups throw.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        Analytics.getAnalytics().setSessionCount(this.activeFlag);
    }

    /**
     * The callback is kept by Prefs, not by this class's listener list.
     */
    public void setAppointEventListener(Prefs.EventCallback callback) {
        Prefs.getInstance().addEventListener(callback);
    }

}
