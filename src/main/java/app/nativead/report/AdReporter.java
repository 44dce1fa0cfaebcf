/*
 * Sends ad analytics maps off the calling thread, either through EventTracker.instance or through
 * StatisticsReporter. reportEvent and reportAdInfo first pass through checkAdConfig, which reads a
 * JSON value from ConfigStore, while reportAdResult sends without that check. reportAdResult and
 * reportEvent start a new Thread per call and write their log line right away on the caller's
 * thread, so the log can come before the send. reportAdInfo posts its work through
 * ThreadUtil.postMainDelayed with a one second delay, and it reads and resets the shared static
 * reportCount.
 */
package app.nativead.report;

import android.text.TextUtils;

import com.ads.mediation.vivo.AdMediationAdapter;
import com.app.prefs.ConfigStore;
import com.vivo.ad.model.b;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.StatisticsReporter;
import app.util.ThreadUtil;
import app.sdk.agent.base.module.EventTracker;
import app.core.base.util.tracking.api.AdReportApi;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
    public static HashMap<String, String> cacheMap = new HashMap<>();
    /**
     * Pending count that is added to the next reportAdInfo map when it is nonzero, then reset to
     * zero after a successful send.
     */
    public static int reportCount;

    /**
     * Each boolean picks one of two decoded values, and both mediation rates are turned into
     * strings by "" + concatenation. If EventTracker.instance is null when the thread runs,
     * nothing is sent, but the log line is still written.
     */
    public static void reportAdResult(final boolean primaryResult, final boolean secondaryResult) {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (EventTracker.instance != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 82), primaryResult ? ByteXorDecoder.decode(new byte[]{}, 223) : ByteStringDecoder.decode(new byte[]{}, 96));
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 73), secondaryResult ? ByteXorDecoder.decode(new byte[]{}, 176) : ByteStringDecoder.decode(new byte[]{}, 195));
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 19), "" + AdMediationAdapter.x5_rate);
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 202), "" + AdMediationAdapter.x6_rate);
                    EventTracker.instance.report(SdkAgent.getInstance().getApplication(), ByteStringDecoder.decode(new byte[]{}, 107), hashMap);
                }
            }
        }).start();
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 224), ByteStringDecoder.decode(new byte[]{}, 118) + primaryResult + ByteStringDecoder.decode(new byte[]{}, 215) + secondaryResult);
    }

    /**
     * The caller's map object itself is handed to the thread and the log line, not a copy, so
     * changes made after this call can show up in what is sent.
     */
    public static void reportEvent(final HashMap hashMap) {
        if (!checkAdConfig()) {
            return;
        }
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                AdReportApi adReportApi = EventTracker.instance;
                if (adReportApi != null) {
                    adReportApi.report(SdkAgent.getInstance().getApplication(), ByteXorDecoder.decode(new byte[]{}, 36), hashMap);
                }
            }
        }).start();
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 108), ByteStringDecoder.decode(new byte[]{}, 242) + hashMap.toString());
    }

    public static void reportAdInfo(final b adConfig) {
        if (!checkAdConfig()) {
            return;
        }
        ThreadUtil.postMainDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // Any exception in the main fields, including a null adConfig, is caught by
                    // the outer catch, which logs a fixed message and drops the whole report.
                    HashMap hashMap = new HashMap();
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 150), adConfig.L());
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 31), "" + adConfig.n());
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 121), "" + adConfig.l());
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 48), adConfig.e0() ? ByteXorDecoder.decode(new byte[]{}, 15) : ByteXorDecoder.decode(new byte[]{}, 64));
                    // Optional fields are guarded separately, so a null sub-object or bad JSON
                    // from J().u() only drops those fields and the basic fields are still
                    // reported.
                    try {
                        if (adConfig.J() != null) {
                            hashMap.put(ByteXorDecoder.decode(new byte[]{}, 0), new JSONObject(adConfig.J().u()).optString(ByteXorDecoder.decode(new byte[]{}, 8)));
                        }
                        if (adConfig.g() != null) {
                            hashMap.put(ByteXorDecoder.decode(new byte[]{}, 153), adConfig.g().e());
                        }
                        if (adConfig.f() != null) {
                            hashMap.put(ByteStringDecoder.decode(new byte[]{}, 135), adConfig.f().toString());
                        }
                    } catch (Exception ignored) {
                    }
                    if (AdReporter.reportCount != 0) {
                        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 10), "" + AdReporter.reportCount);
                    }
                    StatisticsReporter.reportData(SdkAgent.getInstance().getApplication(), ByteXorDecoder.decode(new byte[]{}, 51), hashMap);
                    // The reset happens only after reportData returns. If reportData throws, the
                    // count is kept for the next report.
                    AdReporter.reportCount = 0;
                } catch (Exception e) {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 31), ByteStringDecoder.decode(new byte[]{}, 213));
                }
            }
        }, 1000L);
    }

    // Reporting is enabled only when the stored config carries a flag equal to 1
    private static boolean checkAdConfig() {
        String fetchNativeValue = ConfigStore.fetchNativeValue(ByteStringDecoder.decode(new byte[]{}, 120));
        // A null or empty stored value turns reporting off without trying to parse it.
        if (TextUtils.isEmpty(fetchNativeValue)) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 106), ByteStringDecoder.decode(new byte[]{}, 191));
            return false;
        }
        try {
            JSONObject json = new JSONObject(fetchNativeValue);
            if (json.has(ByteStringDecoder.decode(new byte[]{}, 43))) {
                // A non-numeric or missing value makes getInt throw a JSONException, which is
                // caught below and leads to false.
                int i = json.getInt(ByteStringDecoder.decode(new byte[]{}, 24));
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 23), ByteXorDecoder.decode(new byte[]{}, 16) + i);
                return i == 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached when the presence check fails or the stored string is not valid JSON.
        return false;
    }
}
