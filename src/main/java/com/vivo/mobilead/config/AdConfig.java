package com.vivo.mobilead.config;

// Constants of the server's ad-source model.
public class AdConfig {

    public static class AdStatus {
        // No model from the server yet.
        public static final int NONE = 0;
    }

    public static class AdSource {
        // The SDK's own ad network, the source used when no other is picked.
        public static final int DEFAULT_ID = 1;
    }
}
