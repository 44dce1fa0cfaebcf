/*
 * Stand-in for a phone maker's advertising-id service (vendor F), which is part of that maker's ROM and is not
 * on this machine: the service is absent, so there is no id to read.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;

public class VendorIdProviderF extends IdProvider {
    public VendorIdProviderF(Context context) {
    }

    @Override
    public String getDeviceId() {
        return null;
    }
}
