package com.vivo.mobilead.parser;

/** Constants of the ad SDK's parsers and reports. */
public class AdConstants {

    public static class AdConfig {
        public static final int VERSION = 1;
    }

    public static class ReportScene {
        public static final int H5 = 2;
    }
}
