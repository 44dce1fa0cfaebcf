/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): mirrors a virtual gravity (bits 1 left, 2 right)
 * for right-to-left layouts.
 */
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        int horizontal = gravity & 3;
        if (horizontal == 1 || horizontal == 2) {
            return (gravity & ~3) | (3 - horizontal);
        }
        return gravity;
    }
}
