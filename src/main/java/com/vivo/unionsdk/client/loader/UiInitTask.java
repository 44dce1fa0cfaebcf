/*
 * Runs on the UI thread as a SafetyTask and hands the client loader everything init needs: the
 * client the manager loaded, the load callback's context and app id, the manager's config map, the
 * finish callback and the game's init callback.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.utils.SafetyTask;

/** On the UI thread, inits the loaded client and replays the calls queued so far. */
public class UiInitTask extends SafetyTask {
    /**
     * Source of the manager, context, app id and config info that doTask reads.
     */
    private final ClientLoadCallback loadCallback;
    private final InitFinishedCallback finishedCallback;

    public UiInitTask(ClientLoadCallback loadCallback, InitFinishedCallback finishedCallback) {
        this.loadCallback = loadCallback;
        this.finishedCallback = finishedCallback;
    }

    @Override
    public void doTask() {
        SdkInitManager manager = loadCallback.outer;
        SdkInitManager.getClientLoader(manager).init(SdkInitManager.getLoadedClient(manager), loadCallback.context,
                loadCallback.appId, SdkInitManager.getConfigMap(manager), finishedCallback, loadCallback.configInfo.getInitCallback());
    }
}
