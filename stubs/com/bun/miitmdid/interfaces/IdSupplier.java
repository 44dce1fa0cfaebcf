/* Stand-in for the MSA OAID SDK (not served): the device's advertising ids as the SDK hands them over. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
