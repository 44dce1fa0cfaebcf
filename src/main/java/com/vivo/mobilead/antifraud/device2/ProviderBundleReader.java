/*
 * Asks a content provider for an identifier through its call method. The returned Bundle's string
 * is used only when its status int equals 0. A null client, null bundle, nonzero status or any
 * exception leaves the empty string.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class ProviderBundleReader extends IdentifierReader {
    private final Context context;

    public ProviderBundleReader(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.device.vendor.IdentifierReader
    public final String getIdentifier() {
        int status;
        String str = "";
        Uri uri = Uri.parse(ByteStringDecoder.decode(new byte[0], 94));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            // Above API 17 the call goes through an acquired ContentProviderClient; otherwise
            // ContentResolver.call is used directly.
            if (sdkInt > 17) {
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(ByteXorDecoder.decode(new byte[0], 122), null, null);
                    // ContentProviderClient.close exists from API 24; earlier versions use
                    // release.
                    if (sdkInt >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(uri, ByteStringDecoder.decode(new byte[0], 25), null, null);
            }
            if (bundle != null) {
                // A missing key defaults to -1, so an absent status is treated like failure; only
                // 0 proceeds.
                status = bundle.getInt(ByteXorDecoder.decode(new byte[0], 51), -1);
            } else {
                status = -1;
            }
            if (status == 0) {
                // getString may return null when the key is absent, and that null is returned as
                // is.
                str = bundle.getString(ByteStringDecoder.decode(new byte[0], 97));
            }
        } catch (Exception e) {
        }
        return str;
    }
}
