/*
 * Receives broadcasts and passes the package part of a matching intent's data to
 * AppLifecycleMonitor.onPackageAdded.
 */
package com.vivo.mobilead.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.codec.ByteStringDecoder;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ByteStringDecoder.decode(new byte[]{}, 24)) && intent.getData() != null) {
            // The scheme-specific part is everything after the data URI's scheme, used here as the
            // package name.
            AppLifecycleMonitor.getInstance().onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
