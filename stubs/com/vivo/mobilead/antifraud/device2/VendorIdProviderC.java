/*
 * Stand-in for a phone maker's advertising-id service (vendor C), which is part of that maker's ROM and is not
 * on this machine: the service is absent, so there is no id to read.
 */
package com.vivo.mobilead.antifraud.device2;

import android.content.Context;

public class VendorIdProviderC extends IdProvider {
    public VendorIdProviderC(Context context) {
    }

    @Override
    public String getDeviceId() {
        return null;
    }
}
