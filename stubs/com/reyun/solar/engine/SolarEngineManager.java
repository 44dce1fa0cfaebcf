// Stand-in for the SolarEngine attribution SDK (the vendor SDK and its server are not served): it sends nothing,
// keeps each tracked event as "method:name" in SolarEngineManager.events, starts at once, and answers the
// attribution it holds (none unless a test's own call sets `attribution`).
package com.reyun.solar.engine;

import android.content.Context;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SolarEngineManager {

    private static final SolarEngineManager instance = new SolarEngineManager();

    /** Each call received, as "method:name". */
    public static final List<String> events = new ArrayList<>();

    public static JSONObject attribution;

    public String appKey;
    public String channel;
    private String distinctId;

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void preInit(Context context, String key) {
        appKey = key;
    }

    public void setChannel(String channelName) {
        channel = channelName;
    }

    public void initialize(Context context, String key, SolarEngineConfig config, OnInitializationCallback callback) {
        appKey = key;
        distinctId = UUID.randomUUID().toString();
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
        if (config != null && config.attributionListener != null) {
            if (attribution != null) {
                config.attributionListener.onAttributionSuccess(attribution);
            } else {
                config.attributionListener.onAttributionFail(-1);
            }
        }
    }

    public String getDistinctId() {
        return distinctId;
    }

    public JSONObject getAttribution() {
        return attribution;
    }

    public synchronized void track(SECustomEventModel model) {
        events.add("track:" + model.eventName);
    }

    public synchronized void trackAppRegister(SERegisterEventModel model) {
        events.add("trackAppRegister:" + model.registerType);
    }

    public synchronized void trackPurchase(SEPurchaseEventModel model) {
        events.add("trackPurchase:" + model.payAmount);
    }
}
