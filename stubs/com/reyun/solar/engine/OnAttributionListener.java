// Stand-in for the SolarEngine attribution SDK's listener type (the vendor SDK is not served).
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
