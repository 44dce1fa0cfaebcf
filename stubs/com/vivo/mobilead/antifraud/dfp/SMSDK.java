/*
 * Stand-in for the anti-fraud SDK's native decoder (a JNI library): the ids this app stores are kept
 * plainly, so a stored value decodes to itself.
 */
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {

    public static String xx6(String value, String key) {
        return value;
    }
}
