/*
 * Handles the end of SDK initialization: it first forwards the event to the manager's registered
 * init callback, if there is one. It then stores the elapsed init time in the load record shared
 * with ClientLoadCallback and logs that record.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class InitFinishedCallback implements SdkInitCallback {
    public final long startTime;
    public final ClientLoadCallback loadCallback;

    public InitFinishedCallback(ClientLoadCallback loadCallback, long startTime) {
        this.loadCallback = loadCallback;
        this.startTime = startTime;
    }

    public void onInitFinished() {
        if (SdkInitManager.getInitCallback(this.loadCallback.outer) != null) {
            SdkInitManager.getInitCallback(this.loadCallback.outer).onInitFinished();
        }

        // The start time was taken in ClientLoadCallback.onClientReady just before stability
        // reporting, so a start of 1000 ms and a finish at 1350 ms store 350.
        this.loadCallback.record.initTime = System.currentTimeMillis() - this.startTime;
        String reason = ByteXorDecoder.decode(new byte[]{}, 60) + this.loadCallback.record;
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 53), reason);
    }
}
