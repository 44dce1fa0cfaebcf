/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): its logger.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
