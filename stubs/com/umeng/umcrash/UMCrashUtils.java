// Stand-in for the Umeng crash SDK's text helper (the vendor SDK is not served): cuts a text to a byte length.
package com.umeng.umcrash;

public class UMCrashUtils {

    public static String splitByByte(String text, int maxBytes) {
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (char ch : text.toCharArray()) {
            used += String.valueOf(ch).getBytes().length;
            if (used > maxBytes) {
                break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }
}
