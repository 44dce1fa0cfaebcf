// Stand-in for the SolarEngine attribution SDK's init callback type (the vendor SDK is not served).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
