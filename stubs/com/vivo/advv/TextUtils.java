/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the empty-text test.
 */
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
