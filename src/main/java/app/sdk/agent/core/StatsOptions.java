/*
 * Holds reporting flags that are set up through a chained Builder. The Builder's public fields
 * start with debug off and every other flag on. Its setter and disable methods change a field and
 * return the same Builder. build() passes that Builder to the StatsOptions constructor, which
 * copies the debug and usageStats values into final fields.
 */
package app.sdk.agent.core;

public final class StatsOptions {
    public final boolean debug;
    public final boolean usageStats;

    /**
     * Reads every flag through the Builder's static getters, but stores only the debug and
     * usageStats results; the other values are read and then dropped.
     */
    public StatsOptions(Builder mBuilder) {
        this.debug = Builder.getDebug(mBuilder);
        Builder.getSessionTracking(mBuilder);
        Builder.getDeviceInfo(mBuilder);
        Builder.getCpuInfo(mBuilder);
        Builder.getAppInfo(mBuilder);
        this.usageStats = Builder.getUsageStats(mBuilder);
    }
    public final boolean getDebug() { return this.debug; }

    public final boolean getUsageStats() { return this.usageStats; }

    public static final class Builder {
        public boolean debug = false;
        public boolean sessionTracking = true;
        public boolean deviceInfo = true;
        public boolean cpuInfo = true;
        public boolean appInfo = true;
        /**
         * No method here changes usageStats, deviceInfo or cpuInfo, so they can only change by
         * writing the public field before build().
         */
        public boolean usageStats = true;
        public static boolean getDeviceInfo(Builder builder) {
            return builder.deviceInfo;
        }

        public static boolean getUsageStats(Builder builder) {
            return builder.usageStats;
        }

        public static boolean getAppInfo(Builder builder) {
            return builder.appInfo;
        }

        public static boolean getSessionTracking(Builder builder) {
            return builder.sessionTracking;
        }

        public static boolean getDebug(Builder builder) {
            return builder.debug;
        }
        public static boolean getCpuInfo(Builder builder) {
            return builder.cpuInfo;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
        /**
         * Each call makes a new StatsOptions from the Builder's current flags, so later changes to
         * the Builder do not reach instances already built.
         */
        public StatsOptions build() {
            return new StatsOptions(this);
        }
        public Builder disableAppInfo() {
            this.appInfo = false;
            return this;
        }
        public Builder disableSessionTracking() {
            this.sessionTracking = false;
            return this;
        }
    }
}
