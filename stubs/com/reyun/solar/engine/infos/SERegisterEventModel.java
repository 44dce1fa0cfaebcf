// Stand-in for the SolarEngine attribution SDK's register event (the vendor SDK is not served).
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SERegisterEventModel {
    public final String registerType;

    public SERegisterEventModel(String registerType, String registerStatus, JSONObject customProperties) {
        this.registerType = registerType;
    }
}
