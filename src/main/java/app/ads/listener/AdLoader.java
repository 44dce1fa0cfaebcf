/*
 * Abstract loader that takes an AppConfig and a callback, and exposes a loaded flag.
 */
package app.ads.listener;

import app.ads.bridge.AppConfig;

public abstract class AdLoader {
    public boolean loaded;

    public abstract void load(AppConfig appConfig, AdLoadCallback listener);

    public interface AdLoadCallback {
    }
}
