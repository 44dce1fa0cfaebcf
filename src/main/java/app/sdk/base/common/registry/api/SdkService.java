package app.sdk.base.common.registry.api;

import ads.sdk.callback.data.StringResultCallback;

/** The sign-in service found through the service registry: hands its last result to a listener. */
public interface SdkService {
    void registerListener(StringResultCallback listener);
}
