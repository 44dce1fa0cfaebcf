package app.settings;

import app.sdk.agent.core.SdkAgent;
import app.util.ConfigManager;

/**
 * The channel's name map, which {@link ConfigManager} reads from the assets: class names by key
 * ({@code lookupKey}) and the names filed under a class ({@code lookup}).
 */
public final class SettingsStore {

    private SettingsStore() {
    }

    public static ConfigManager getShared() {
        return ConfigManager.getInstance(SdkAgent.getInstance().getApplication());
    }
}
