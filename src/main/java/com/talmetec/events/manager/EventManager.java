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

    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();

    private final List<AnalyticsApi> listeners = new ArrayList<>();

    private int keyBehaviorState = -1;

    public static final String TAG = null;

    private boolean initialized = false;

    // Background worker: takes queued events, dispatches them, then waits for the next notify.
    private Thread workerThread = new Thread() {
        @Override
        public void run() {
            super.run();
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
                    synchronized (workerThread) {
                        synchronized (pendingEvents) {
                            empty = pendingEvents.isEmpty();
                        }
                        if (empty) {
                            wait();
                        }
                    }
                    Thread.sleep(200);
                } catch (Throwable th) {
                    th.printStackTrace();
                    LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 243), ByteStringDecoder.decode(new byte[]{}, 193) + th);
                }
            }
        }
    };


    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> arrayList) {
        try {
            if (!arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String str = (String) entry.getKey();
                    HashMap hashMap = (HashMap) entry.getValue();
                    sdkExtendParameters(str, hashMap);
                    HashMap hashMap2 = new HashMap(hashMap);

                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 121) + str);
                    Iterator<AnalyticsApi> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().event(application.getApplicationContext(), str, hashMap2);
                    }

                    reportKeyBehavior(str, hashMap2);

                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 200), ByteXorDecoder.decode(new byte[]{}, 45) + th);
        }
    }

    // Reads listener class names from the configured XML entries and instantiates them.
    private void loadListeners(Context context) {
        List arrayList = new ArrayList();
        try {
            List<String> allFieldValue = EncryptedAssetLoader.listEntries(context, SettingsStore.getShared().lookupKey(ByteStringDecoder.decode(new byte[]{}, 66)));
            if (allFieldValue == null || allFieldValue.size() == 0) {
                return;
            }
            for (String str : allFieldValue) {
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

    public void loadListener(String str, final Context context) {
        if (str == null) {
            return;
        }
        final ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class cls = AnalyticsApi.class;
            Class<?> cls2 = classLoader.loadClass(str);
            if (cls.isAssignableFrom(cls2)) {
                AnalyticsApi analyticsApi = (AnalyticsApi) cls2.newInstance();
                listeners.add(analyticsApi);
            }
        } catch (Exception e) {
        }
    }

    public static EventManager getInstance() {
        return (EventManager) Singleton.getInstance(EventManager.class);
    }

    public void reportKeyBehavior(String str, HashMap<String, String> hashMap) {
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
            app.analytics.EventManager.getInstance().keyBehaviorEvent(str, hashMap);
        }
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onActivityResult(activity, i, i2, intent);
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

    public void applicationAttachBaseContext(Application application, Context context) {
        loadListeners(application);
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.applicationAttachBaseContext(application);
        }

    }

    // The start's tracker slot: the settings naming the listeners' config files can't be read here
    // (SettingsStore.getShared() throws on its hidden asset path), so none loads from them
    public void onAttachBaseContext(Application application, Context context) {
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

    public void bonus(double d, int i) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.bonus(d, i);
        }

    }

    public void bonus(String str, int i, double d, int i2) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.bonus(str, i, d, i2);
        }

    }

    public void buy(String str, int i, double d) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.buy(str, i, d);
        }

    }

    public void crashUpload(String str, HashMap<String, Object> hashMap) {
        try {
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.crashUpload(str, hashMap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void event(Context context, String str) {
        if (!(TextUtils.isEmpty(str) || !str.startsWith(ByteStringDecoder.decode(new byte[]{}, 41)))) {
            event(context, str, new HashMap());
            return;
        }
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, str);
        }

        reportKeyBehavior(str, (HashMap) null);
    }

    public void event(Context context, String str, String str2) {
        if (str2 == null) {
            event(context, str);
            return;
        }
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, str, str2);
        }

        HashMap hashMap = new HashMap(1);
        hashMap.put(str, str2);
        reportKeyBehavior(str, hashMap);
    }

    public void event(Context context, String str, HashMap<String, String> hashMap) {
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry(str, new HashMap(hashMap)));
            }
            synchronized (workerThread) {
                workerThread.notify();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 30), ByteXorDecoder.decode(new byte[]{}, 136) + th);
        }
    }

    public void eventValue(Context context, String str, HashMap<String, String> hashMap, int i) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.eventValue(context, str, hashMap, i);
        }

    }

    public void failLevel(String str, String str2) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.failLevel(str, str2);
        }

        reportKeyBehavior(ByteStringDecoder.decode(new byte[]{}, 80) + str, (HashMap) null);
    }

    public void finishLevel(String str, String str2) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.finishLevel(str, str2);
        }

        reportKeyBehavior(ByteXorDecoder.decode(new byte[]{}, 240) + str, (HashMap) null);
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            if (workerThread != null) {
                workerThread.start();
            }
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.init(context);
            }

            if (MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 192), 0) == 0) {
                MmkvStore.putInt(ByteXorDecoder.decode(new byte[]{}, 44), 1);
                event(context, ByteXorDecoder.decode(new byte[]{}, 199));
            }

            event(context, ByteXorDecoder.decode(new byte[]{}, 144));


        }
    }

    public void limitedEvent(Context context, String str, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 142), Utils.getTrackingTag());
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 24), "" + Utils.getTrackingValue());
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 231), "" + Utils.getTrackingState());
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 192), "" + Utils.getTrackingExtra());
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.event(context, str, hashMap);
        }

    }

    public void onPageEnd(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onPageEnd(str);
        }

    }

    public void onPageStart(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.onPageStart(str);
        }

    }

    public void pay(double d, double d2, int i) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.pay(d, d2, i);
        }

    }

    public void pay(double d, String str, int i, double d2, int i2) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.pay(d, str, i, d2, i2);
        }

    }

    public void profileSignIn(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignIn(str);
        }

    }

    public void profileSignIn(String str, String str2) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignIn(str, str2);
        }

    }

    public void profileSignOff() {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.profileSignOff();
        }

    }

    public void realTimeUpload(String str, HashMap<String, Object> hashMap) {
        try {
            for (AnalyticsApi analyticsApi : listeners) {
                analyticsApi.realTimeUpload(str, hashMap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Adds session-duration parameters (seconds capped at 40 in one key, milliseconds in another).
    public void sdkExtendParameters(String str, HashMap<String, String> hashMap) {
        int elapsedSeconds;
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (str.startsWith(ByteStringDecoder.decode(new byte[]{}, 245))) {
                elapsedSeconds = SessionTimer.sharedInstance().getElapsedSeconds();
                if (elapsedSeconds > 40) {
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 127), "" + 40);
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 93), ByteStringDecoder.decode(new byte[]{}, 121));
                } else {
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 108), "" + elapsedSeconds);
                }
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 15), "" + (elapsedSeconds * 1000));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void setAccountId(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setAccountId(str);
        }

    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setFirstLaunchEvent(context, list);
        }

    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setOpenGLContext(gl10);
        }

    }

    public void setPlayerLevel(int i) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.setPlayerLevel(i);
        }

        reportKeyBehavior(ByteStringDecoder.decode(new byte[]{}, 117) + i, (HashMap) null);
    }

    public void startLevel(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.startLevel(str);
        }

        reportKeyBehavior(ByteXorDecoder.decode(new byte[]{}, 211) + str, (HashMap) null);
    }

    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.trackCommonParameter(map);
        }

    }

    public void trackCustomParameter(String str) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.trackCustomParameter(str);
        }

    }

    public void use(String str, int i, double d) {
        for (AnalyticsApi analyticsApi : listeners) {
            analyticsApi.use(str, i, d);
        }

    }
}
