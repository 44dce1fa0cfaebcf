// Stand-in for the SolarEngine attribution SDK's custom event (the vendor SDK is not served).
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String eventName;

    public SECustomEventModel(String eventName, JSONObject preProperties, JSONObject customProperties) {
        this.eventName = eventName;
    }
}
