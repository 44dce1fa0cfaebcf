package com.vivo.mobilead.device;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/** Reads the device's advertising id (OAID) through the MSA SDK and hands it to the callback. */
public class IdentifierRegistry {

    public static void register(Context context, final IdCallback callback) {
        try {
            MdidSdkHelper.InitSdk(context, false, supplier -> callback.onIdReceived(supplier.getOAID()));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
