package com.vivo.mobilead.antifraud.device2;

/** An id provider whose readers name the read {@code getIdentifier}. */
public abstract class IdentifierReader extends IdProvider {

    public abstract String getIdentifier();

    @Override
    public String getDeviceId() {
        return getIdentifier();
    }
}
