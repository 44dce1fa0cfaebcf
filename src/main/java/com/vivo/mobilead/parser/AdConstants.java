package com.vivo.mobilead.parser;

/** Constants of the ad SDK's parsers and reports. */
public class AdConstants {

    public static class AdConfig {
        public static final int VERSION = 1;
    }

    public static class ReportScene {
        public static final int H5 = 2;
    }

    public static class Defaults {
        // The splash ad's display time (seconds) when the ad sets none.
        public static final int SPLASH_DURATION_SECONDS = 5;
    }

    // Which ad list an ad request loads.
    public static class LoadMode {
        public static final Integer DEFAULT = 0;
        public static final Integer PRIMARY = 1;
        public static final Integer SECONDARY = 2;
        public static final Integer TERTIARY = 3;
    }

    public static class Source {
        // The SDK's own ad network among the mediated sources.
        public static final Integer PRIMARY = 1;
    }

    public static class Status {
        public static final int SUCCESS = 1;
        public static final int FAILURE = 0;
    }
}
