/*
 * Stand-in for the MSA OAID SDK (a vendor AAR with native code, not served). There is no device id service
 * here: the ids are random UUIDs made once per app install and kept in the app's preferences, and the
 * listener gets them at once.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        final String oaid = idFor(prefs, "oaid");
        final String vaid = idFor(prefs, "vaid");
        listener.onSupport(new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }
        });
        return 0;
    }

    private static String idFor(SharedPreferences prefs, String key) {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
