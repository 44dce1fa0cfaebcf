/*
 * Options handed to the resolver at init, created through the nested Builder and read only through
 * getters.
 */
package com.vivo.httpdns;

/**
 * Options an app gives its resolver; none is set unless the app builds them.
 */
public class ConfigOptions {

    private String packageName;
    private String appId;
    private BaseCollector collector;
    private boolean networkName;

    public String getPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public BaseCollector getCollector() {
        return collector;
    }

    public boolean getNetworkName() {
        return networkName;
    }

    public static class Builder {

        private final ConfigOptions options = new ConfigOptions();

        public Builder setSensitiveFlag(int flag) {
            return this;
        }

        /**
         * Returns the builder's single instance, so calling build twice yields the same object.
         */
        public ConfigOptions build() {
            return options;
        }
    }
}
