package com.vivo.mobilead.device;

/** Result of reading the device's advertising id. */
public interface IdCallback {
    void onIdReceived(String id);

    void onFailure(Exception exception);
}
