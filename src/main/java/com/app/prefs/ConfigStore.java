package com.app.prefs;

import app.config.loader2.XmlValueMap;
import app.dispatch2.ItemGroup;
import app.sdk.agent.core.SdkAgent;

/**
 * The stored remote config, read by key: the downloaded config items first, then the value XML the SDK
 * loaded; "" when neither holds the key.
 */
public final class ConfigStore {

    private ConfigStore() {
    }

    public static String getConfigValue(String key) {
        String value = ItemGroup.findValue(key);
        if (value != null) {
            return value;
        }
        XmlValueMap values = SdkAgent.getInstance().getXmlValues();
        return values == null ? "" : values.getOrDefault(key, "");
    }

    public static String getValue(String key) {
        return getConfigValue(key);
    }

    public static String getUrl(String key) {
        return getConfigValue(key);
    }

    public static String fetchNativeValue(String key) {
        return getConfigValue(key);
    }
}
