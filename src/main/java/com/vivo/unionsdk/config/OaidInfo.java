/*
 * Extends the device ids with an OAID held next to the inherited VAID, both fixed at construction.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids with the OAID. */
public class OaidInfo extends IdInfo {
    private final String oaid;

    public OaidInfo(String vaid, String oaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
