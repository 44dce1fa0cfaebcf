/*
 * Starts an update check. When a package that qualifies is offered while the device is on Wi-Fi,
 * it is downloaded and installed through ApkInstallHelper. An offer received off Wi-Fi is logged
 * and dropped, not kept for later.
 */
package com.vivo.unionsdk.update.request;

import android.content.Context;

import com.vivo.unionsdk.m.d.c.apkcheck.ApkInstallHelper;
import com.vivo.unionsdk.m.d.c.apkcheck.UpdateRequester;
import com.vivo.unionsdk.module.update.request.download.ApkDownloadRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class WifiUpdateTrigger {

    /**
     * Goes straight to ApkInstallHelper with no Wi-Fi check of its own, so a caller other than
     * checkUpdate downloads on any network.
     */
    public static void handleResponse(Context context, ApkDownloadRequest response) {
        dispatchResponse(context, response);
    }

    private static void dispatchResponse(Context context, ApkDownloadRequest response) {
        ApkInstallHelper.downloadAndInstall(context, response);
    }

    public static void checkUpdate(final Context context) {
        UpdateRequester.requestUpdate(context, new UpdateRequester.UpdateCallback() {
            @Override
            public void onResponse(ApkDownloadRequest response) {
                if (response == null) {
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 114));
                    return;
                }
                String message = ByteXorDecoder.decode(new byte[]{}, 170) + response.packageName;
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 4), message);
                // Wi-Fi is checked when the reply arrives, not when the check starts, so a device
                // that has left Wi-Fi in the meantime skips the download.
                if (!NetworkUnit.isWifiConnected(context)) {
                    return;
                }
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 66), ByteXorDecoder.decode(new byte[]{}, 128));
                handleResponse(context, response);
            }
        });
    }

}
