/*
 * Answers questions about the client SdkInitManager holds, keeping no state of its own.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.shared.ISdkClient;

/** Tells whether the running client came from the downloaded plugin APK, and its version. */
public class DynamicClientManager {
    private static final DynamicClientManager sInstance = new DynamicClientManager();

    public static DynamicClientManager getInstance() {
        return sInstance;
    }

    public boolean isLoaded() {
        ISdkClient client = SdkInitManager.getLoadedClient(SdkInitManager.getInstance());
        // A client whose class came from a class loader other than this SDK's was loaded from the
        // plugin; a null client counts as not loaded.
        return client != null && client.getClass().getClassLoader() != SdkInitManager.class.getClassLoader();
    }

    /**
     * Same answer as isLoaded.
     */
    public boolean isActive() {
        return isLoaded();
    }

    public String getVersion() {
        ISdkClient client = SdkInitManager.getLoadedClient(SdkInitManager.getInstance());
        // An empty string when no plugin client is loaded.
        return isLoaded() ? client.getVersion() : "";
    }
}
