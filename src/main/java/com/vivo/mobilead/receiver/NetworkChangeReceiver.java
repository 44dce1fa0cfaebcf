/*
 * Reacts to network broadcasts by retrying failed reports and then sending pending ones, doing
 * this at most once per receiver instance.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private boolean isHandled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 153), ByteXorDecoder.decode(new byte[]{}, 175));

        // Once this flag is set, every later broadcast to this instance only logs and returns.
        if (isHandled) {
            LogUtils.logError(ByteStringDecoder.decode(new byte[]{}, 28), ByteStringDecoder.decode(new byte[]{}, 87));
            return;
        }

        // The type is read through SdkManager's context, not the context passed to onReceive.
        int networkType = NetworkUtils.getNetworkType(SdkManager.getInstance().getContext());

        if (networkType != 0) {
            LogUtils.logInfo(ByteStringDecoder.decode(new byte[]{}, 114), ByteXorDecoder.decode(new byte[]{}, 182));
            // A type of 0 leaves the flag unset, so a later broadcast can still do the work; any
            // non-zero type does it only this once.
            isHandled = true;
            ReportManager.getInstance().retryFailedReports();
            ReportManager.getInstance().sendPendingReports();
        }
    }
}
