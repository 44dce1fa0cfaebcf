/*
 * Holds an array of Class objects that starts empty rather than null.
 */
package com.sdk.model;

public class ClassHolder {
    public Class[] clzz;
    public ClassHolder() {
        this.clzz = new Class[0];
    }
}
