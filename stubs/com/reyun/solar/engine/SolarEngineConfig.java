// Stand-in for the SolarEngine attribution SDK's settings (the vendor SDK is not served): holds what it is given.
package com.reyun.solar.engine;

/**
 * Plain holder: each builder call sets a public field on one config, and build hands back that
 * same object each time, unchecked.
 */
public class SolarEngineConfig {

    public boolean logEnabled;
    public boolean enable2G;
    public boolean debug;
    public OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private final SolarEngineConfig config = new SolarEngineConfig();

        public Builder logEnabled() {
            config.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enabled) {
            config.enable2G = enabled;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return config;
        }
    }
}
