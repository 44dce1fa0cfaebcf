/*
 * Sends analytics events to EventReporter. reportEvent, reportKeyValue and setReportLevel build
 * string maps that go through sendReport into postReport, which copies the map, logs the event
 * name and hands the event off. setReportLevel keeps a static highest level and a static session
 * start time shared by all callers. It reports only when the level rises, and it records the start
 * time on the first rise. fetchValue runs a form POST on a background executor and passes the body
 * to a callback, or an empty string when the status is not 200.
 */
package app.sdk.agent.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.EventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.BackgroundExecutor;
import app.http.HttpApi;
import app.http.HttpResponse;
import app.util.LogUtil;
import app.util.MmkvStore;
import app.util.SessionTimer;

public final class StatsReporter {

    /**
     * Starts at -1, so the first setReportLevel call with any level of 0 or more is accepted.
     */
    public static int reportLevel = -1;
    /**
     * Zero means no session start has been recorded yet.
     */
    public static long sessionStartMillis = 0;
    public interface ResultCallback {
        void onResult(String result);
    }
    /**
     * The map holds one entry whose key is also used as the event name.
     */
    public static void reportKeyValue(String keyValue, String extraValue) {
        ArrayMap<String, String> attributes = new ArrayMap<>(1);
        attributes.put(keyValue, extraValue);
        sendReport(keyValue, attributes);
    }
    /**
     * Sends the key as both the event name and the attribute value; for example, reportEvent("a")
     * sends event "a" with {a=a}.
     */
    public static void reportEvent(String key) {
        reportKeyValue(key, key);
    }

    /**
     * The flag argument is not read. A null map produces an event with an empty attribute map.
     */
    public static void postReport(String eventName, Map<String, String> keyValues, boolean flag) {
        // Copies the entries into a new HashMap, so EventReporter receives this map rather than
        // the caller's.
        HashMap<String, String> mapKeyValues = new HashMap<>();
        if (keyValues != null) {
            Iterator<String> it = keyValues.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String valueKv = keyValues.get(key);
                mapKeyValues.put(key, valueKv);
            }
        }
        String logMessage = ByteXorDecoder.decode(new byte[]{}, 149) + eventName;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 16), logMessage);
        EventReporter.reportEventWithObjects(eventName, mapKeyValues);

    }
    public static long getSessionStartMillis() {
        return sessionStartMillis;
    }
    /**
     * Returns at once; the request and the callback run on the executor's thread, not the
     * caller's.
     */
    public static void fetchValue(final String url, final ResultCallback callback) {
        String logMsg = ByteXorDecoder.decode(new byte[]{}, 232) + url;
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 177), logMsg);
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpApi httpApi = new HttpApi();
                HttpResponse res = httpApi.postForm(url, "");
                // Only status 200 counts as success. Any other code gives the callback an empty
                // string, so an empty result can mean either a failed request or an empty body.
                if (res.getCode() == 200) {
                    String msg = ByteStringDecoder.decode(new byte[]{}, 30) + res.getBody();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 197), msg);
                    if (callback != null) {
                        callback.onResult(res.getBody());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 133), ByteXorDecoder.decode(new byte[]{}, 54));
                }
            }
        });
    }
    public static void setReportLevel(int level) {
        // Levels equal to or below the highest one seen are ignored, so while reportLevel is not
        // reset each level reports at most once and only in rising order.
        if (level <= reportLevel) {
            return;
        }
        reportLevel = level;
        // The start time is set once, on the first accepted level, and every later level measures
        // elapsed time from it.
        if (sessionStartMillis == 0) {
            sessionStartMillis = System.currentTimeMillis();
        }
        String eventKey;
        int currentLevel = reportLevel;
        // Only levels 1, 2 and 3 map to an event key. Any other level leaves the key empty and
        // sends nothing, although reportLevel and the start time have already been updated.
        if (currentLevel != 1) {
            if (currentLevel != 2) {
                if (currentLevel != 3) {
                    eventKey = "";
                } else {
                    eventKey = ByteStringDecoder.decode(new byte[]{}, 228);
                }
            } else {
                eventKey = ByteXorDecoder.decode(new byte[]{}, 111);
            }
        } else {
            eventKey = ByteStringDecoder.decode(new byte[]{}, 95);
        }
        if (eventKey.length() > 0) {
            ArrayMap<String, String> attributes = new ArrayMap<>(1);
            String key = ByteStringDecoder.decode(new byte[]{}, 132);
            String value = Build.CPU_ABI;
            attributes.put(key, value);
            // Worked cases for the rule below: 1,234 ms gives 1200, 700,000 ms gives 600000, and a
            // negative difference, such as after the clock moves back, gives -1.
            long millis = System.currentTimeMillis() - sessionStartMillis;
            // Elapsed time is capped at ten minutes and rounded down to 100 ms
            long sessionDifference = millis > 600000 ? 600000L : millis < 0 ? -1L : (millis / 100) * 100;
            String sessionKey = ByteStringDecoder.decode(new byte[]{}, 62);
            String sessionValue = "" + sessionDifference;
            attributes.put(sessionKey, sessionValue);
            // When the key matches this one value, an extra event under a different name is sent
            // first, carrying the same attributes.
            if (eventKey.equals(ByteXorDecoder.decode(new byte[]{}, 98))) {
                String reducedKey = ByteStringDecoder.decode(new byte[]{}, 85);
                sendReport(reducedKey, attributes);
            }
            sendReport(eventKey, attributes);
            // This one-off event is sent only when MmkvStore holds 0, or nothing, under the key
            // that is read. The 1 written to MmkvStore before sending is what marks it as done. It
            // carries the SessionTimer elapsed time instead of the attributes above.
            if (TextUtils.equals(eventKey, ByteXorDecoder.decode(new byte[]{}, 112)) && MmkvStore.getInt(ByteXorDecoder.decode(new byte[]{}, 112), 0) == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(SessionTimer.sharedInstance().getElapsedMillis());
                HashMap<String, String> sessionReportMap = new HashMap<>();
                sessionReportMap.put(ByteStringDecoder.decode(new byte[]{}, 155), sb.toString());
                MmkvStore.putInt(ByteStringDecoder.decode(new byte[]{}, 63), 1);
                sendReport(ByteStringDecoder.decode(new byte[]{}, 192), sessionReportMap);
            }
        }
    }
    /**
     * Every report path in this class goes through this method, which always passes false for
     * postReport's unread flag.
     */
    public static void sendReport(String eventName, Map<String, String> keyValues) {
        postReport(eventName, keyValues, false);
    }
}
