package com.vivo.unionsdk.client.loader;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.metrics.Record;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec.ByteStringDecoder;

/**
 * A callback implementation that handles the post-loading process of an SDK client.
 * Updates internal state, performs initialization, and reports performance metrics.
 */
public class ClientLoadCallback implements ClientLoader.ClientCallback {
    
    /** Reference to the parent SDK initialization manager. */
    public final SdkInitManager outer;

    /** The loader used to fetch or host the client instance. */
    public final ClientLoader loader;

    /** Telemetry record used for monitoring stability and performance. */
    public final Record record;

    /** The timestamp when the loading process started. */
    public final long startTime;

    /** The application context required for SDK initialization. */
    public final Context context;

    /** The unique identifier for the application. */
    public final String appId;

    /** Configuration information associated with the vivo SDK. */
    public final VivoConfigInfo configInfo;

    public ClientLoadCallback(SdkInitManager outer, ClientLoader loader, Record record, long startTime, Context context, String appId, VivoConfigInfo configInfo) {
        this.outer = outer;
        this.loader = loader;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public void onClientReady(ISdkClient client, int resultCode) {
        String reason = ByteStringDecoder.decode(new byte[]{}, 231) + client.getClass().getClassLoader();
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 170), reason);
        SdkInitManager.setLoadedClient(this.outer, client);
        SdkInitManager.setSdkClient(this.outer, this.loader.getClient());
        this.record.loadTime = System.currentTimeMillis() - this.startTime;
        long startTime = System.currentTimeMillis();
        StabilityReporter.report(this.context, resultCode, this.record);
        final InitFinishedCallback callback = new InitFinishedCallback(this, startTime);
        ThreadUtils.runOnUiThread(new UiInitTask(this, callback));
    }
}
