/*
 * Decides whether a URL string points at an allowed host. isTrustedUrl accepts only strings with
 * one of two fixed prefixes and checks them against a fixed two-entry list through hostMatches.
 * hostMatches makes the text parseable with encodeSpecialChars, extracts the host with
 * java.net.URI and compares the end of the host with each list entry. Any exception during parsing
 * turns into false.
 */
package com.vivo.unionsdk.url;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class UrlChecker {
    /**
     * Built once in the static initializer; maps each character that java.net.URI can refuse in
     * raw form to the string substituted for it before parsing.
     */
    private static final HashMap<Character, String> CHAR_REPLACEMENTS;

    public static boolean isTrustedUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.startsWith(ByteStringDecoder.decode(new byte[]{}, 211))
                || str.startsWith(ByteStringDecoder.decode(new byte[]{}, 229))) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(ByteXorDecoder.decode(new byte[]{}, 156));
            arrayList.add(ByteStringDecoder.decode(new byte[]{}, 87));
            // A URISyntaxException from hostMatches, or any other exception, is logged and
            // reported as false.
            try {
                return hostMatches(str, arrayList);
            } catch (Exception e) {
                LOG.e(ByteXorDecoder.decode(new byte[]{}, 236), ByteXorDecoder.decode(new byte[]{}, 149), e);
                return false;
            }
        }
        return false;
    }

    /**
     * Characters outside the map are copied unchanged, so an input without any of them comes back
     * equal to itself.
     */
    private static String encodeSpecialChars(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (CHAR_REPLACEMENTS.containsKey(Character.valueOf(charAt))) {
                sb.append(CHAR_REPLACEMENTS.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean hostMatches(String str, ArrayList<String> arrayList) throws URISyntaxException {
        // A URL lacking this prefix returns false without being parsed; a host that is null or
        // empty also returns false.
        if (str.startsWith(ByteStringDecoder.decode(new byte[]{}, 9))) {
            String host = new URI(encodeSpecialChars(str)).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String decode = ByteStringDecoder.decode(new byte[]{}, 11) + host;
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String next = it.next();
                // Entries lacking the leading string get it prepended, so both sides carry the
                // same leading string before the suffix comparison. The length check rejects an
                // entry that is shorter than two characters after this step, and an empty list
                // returns false.
                if (!next.startsWith(ByteXorDecoder.decode(new byte[]{}, 196))) {
                    next = ByteXorDecoder.decode(new byte[]{}, 200) + next;
                }
                if (decode.endsWith(next) && next.length() >= 2) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    static {
        HashMap<Character, String> hashMap = new HashMap<>();
        CHAR_REPLACEMENTS = hashMap;
        hashMap.put('|', ByteXorDecoder.decode(new byte[]{}, 92));
        hashMap.put('>', ByteXorDecoder.decode(new byte[]{}, 205));
        hashMap.put('<', ByteStringDecoder.decode(new byte[]{}, 29));
        hashMap.put('%', ByteXorDecoder.decode(new byte[]{}, 46));
        hashMap.put('{', ByteStringDecoder.decode(new byte[]{}, 24));
        hashMap.put('}', ByteStringDecoder.decode(new byte[]{}, 187));
        hashMap.put('^', ByteXorDecoder.decode(new byte[]{}, 149));
        hashMap.put('`', ByteStringDecoder.decode(new byte[]{}, 53));
        hashMap.put(' ', ByteXorDecoder.decode(new byte[]{}, 120));
        hashMap.put('\"', ByteStringDecoder.decode(new byte[]{}, 120));
    }
}
