/*
 * Provides string and network helpers for the DNS cache: joining and splitting address lists,
 * checking IP and host syntax, hex digests, array differences, per-network cache keys and
 * filtering addresses against lists. In the filter lists each item works either as an exact string
 * or as a whole-string regular expression, and an item that starts with a decoded marker gets a
 * decoded prefix first. buildCacheKey puts NetworkUtils.getNetworkName() at the front of each key,
 * so cache entries stay separate per network. The static block sets the shared pattern, the hex
 * table and the tag strings once; isValidIp and toHex read them.
 */
package com.vivo.httpdns.util;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.resolver.IpFamily;

public class NetUtils {
    private static Pattern IP_PATTERN;
    private static final char[] HEX_DIGITS;
    private static final String PREFIX;
    public static final String DEFAULT_TAG;
    private static final String SUFFIX;

    public static String join(String[] array) {
        // A null array gives null, an empty array gives "", and the separator goes only between
        // items.
        if (array == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    builder.append(ByteXorDecoder.decode(new byte[]{}, 169));
                }

                builder.append(array[i]);
            }

            return builder.toString();
        }
    }

    public static boolean isValidIp(String ip) {
        return ip != null && ip.length() >= 7 && ip.length() <= 15 && !ip.equals("") ? IP_PATTERN.matcher(ip).matches() : false;
    }

    // Measures how long a reachability probe takes; only an IOException makes it fail.
    private boolean checkReachable(String str) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            InetAddress.getByName(str).isReachable(1000);
            // Elapsed time covers the name lookup plus the probe of up to 1000 ms, and it is
            // logged only when internal logging is on.
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 180), ByteXorDecoder.decode(new byte[]{}, 224) + elapsed);
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String digestHex(String data) {
        MessageDigest messageDigest = null;

        try {
            // If the algorithm is missing, the error is logged and the method returns "" instead
            // of throwing.
            messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 130));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 116), e);
            }
        }

        if (messageDigest == null) {
            return "";
        } else {
            messageDigest.update(data.getBytes(), 0, data.length());
            return toHex(messageDigest.digest());
        }
    }

    public static String[] splitToArray(String str) {
        // Null or empty input gives an empty array, not an array holding one empty string.
        return TextUtils.isEmpty(str) ? new String[0] : str.split(ByteXorDecoder.decode(new byte[]{}, 249));
    }

    /**
     * Works like digestHex but with a different algorithm name, and also returns "" when that
     * algorithm is missing.
     */
    public static String secondDigestHex(String data) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, 146));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLog.isInternalLogEnabled) {
                HttpDnsLog.error(ByteXorDecoder.decode(new byte[]{}, 119), ByteStringDecoder.decode(new byte[]{}, 215), e);
            }
        }

        if (messageDigest == null) {
            return "";
        } else {
            messageDigest.update(data.getBytes(), 0, data.length());
            return toHex(messageDigest.digest());
        }
    }

    public static String trimOrEmpty(String str) {
        // Null becomes "", so callers never get null back.
        return TextUtils.isEmpty(str) ? "" : str.trim();
    }

    // Returns array2 followed by the items of array1 that array2 does not contain.
    public static String[] subtractArrays(String[] array1, String[] array2) {
        // If array1 is null or empty, the result is empty even when array2 has items; if array2 is
        // empty, array1 itself is returned. For example {a,b} with {b,c} gives {b,c,a}.
        if (array1 != null && array1.length > 0) {
            if (array2 != null && array2.length > 0) {
                List list = Arrays.asList(array2);
                // Arrays.asList returns a fixed-size view, so it is copied into list2 before items
                // are added.
                List list2 = new ArrayList();
                list2.addAll(list);
                int length = array1.length;

                for(int i = 0; i < length; ++i) {
                    String item = array1[i];
                    if (!list.contains(item)) {
                        list2.add(item);
                    }
                }

                array1 = (String[])list2.toArray(new String[0]);
            }

            return array1;
        } else {
            return new String[0];
        }
    }

    public static String buildCacheKey(String domain, IpFamily ipFamily) {
        // A cache key names one family, so DUAL is rejected with IllegalArgumentException.
        if (ipFamily == IpFamily.DUAL) {
            throw new IllegalArgumentException(ByteXorDecoder.decode(new byte[]{}, 134));
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(domain);
            switch(ipFamily) {
            case IPV4:
                builder.append(ByteXorDecoder.decode(new byte[]{}, 57));
                builder.append(ByteStringDecoder.decode(new byte[]{}, 50));
                break;
            case IPV6:
                builder.append(ByteStringDecoder.decode(new byte[]{}, 107));
                builder.append(ByteXorDecoder.decode(new byte[]{}, 122));
                break;
            default:
                builder.append(ByteStringDecoder.decode(new byte[]{}, 189));
                builder.append(ByteStringDecoder.decode(new byte[]{}, 101));
            }

            return NetworkUtils.getNetworkName() + ByteStringDecoder.decode(new byte[]{}, 201) + builder.toString();
        }
    }

    /**
     * Accepts 1 to 255 characters of ASCII letters, digits, dots and hyphens; label structure is
     * not checked, so "..-" passes.
     */
    public static boolean isValidHost(String host) {
        try {
            if (!TextUtils.isEmpty(host)) {
                char[] tempChar = host.toCharArray();
                if (tempChar.length > 0 && tempChar.length <= 255) {
                    int length = tempChar.length;

                    for(int i = 0; i < length; ++i) {
                        char temp = tempChar[i];
                        if ((temp < 'A' || temp > 'Z') && (temp < 'a' || temp > 'z') && (temp < '0' || temp > '9') && temp != '.' && temp != '-') {
                            return false;
                        }
                    }

                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String toHex(byte[] buf) {
        char[] buffer = new char[buf.length * 2];

        for(int i = 0; i < buf.length; ++i) {
            // Masking with 255 removes the sign of the byte, so a byte of -1 becomes 255 and
            // points to HEX_DIGITS[15] twice, high nibble first.
            int hex = buf[i] & 255;
            buffer[2 * i] = HEX_DIGITS[hex >>> 4];
            buffer[2 * i + 1] = HEX_DIGITS[hex & 15];
        }

        return new String(buffer);
    }

    // Drops the entry's IPs that match the reserve list; returns false if none would remain.
    public static boolean removeMatching(DnsCacheEntry cacheEntry, String[] reserveList) {
        // A null or invalid entry gives false; an empty or null reserve list gives true and leaves
        // the entry unchanged.
        if (cacheEntry != null && !cacheEntry.isInvalid()) {
            if (reserveList != null && reserveList.length != 0) {
                List ll = new ArrayList();
                String[] ips = cacheEntry.getIps();
                int ipCount = ips.length;

                for(int i = 0; i < ipCount; ++i) {
                    String temp = ips[i];
                    // Empty addresses are dropped and never kept in the result.
                    if (!TextUtils.isEmpty(temp)) {
                        int matched = 0;
                        int reserveCount = reserveList.length;

                        for(int j = 0; j < reserveCount; ++j) {
                            String e = reserveList[j];
                            if (!TextUtils.isEmpty(e)) {
                                String pattern = e;
                                if (e.startsWith(ByteXorDecoder.decode(new byte[]{}, 179))) {
                                    pattern = ByteStringDecoder.decode(new byte[]{}, 73) + e;
                                }

                                // matches needs the whole address to fit the pattern, and a
                                // malformed pattern makes it throw PatternSyntaxException.
                                if (pattern.equals(temp) || temp.matches(pattern)) {
                                    matched = 1;
                                    break;
                                }
                            }
                        }

                        if (matched == 0) {
                            ll.add(temp);
                        }
                    }
                }

                // When every address matches, the entry keeps its original IPs and the caller gets
                // false.
                if (ll.isEmpty()) {
                    return false;
                }

                // The kept addresses are copied in their original order into a new array, which
                // replaces the entry's IPs.
                ips = new String[ll.size()];
                ipCount = 0;
                int size = ll.size();

                while(true) {
                    if (ipCount >= size) {
                        cacheEntry.setIps(ips);
                        break;
                    }

                    ips[ipCount] = (String)ll.get(ipCount);
                    ++ipCount;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotExcluded(String ip, String[] exclusionList) {
        // An empty address is never allowed; a null list allows every non-empty address.
        if (TextUtils.isEmpty(ip)) {
            return false;
        } else if (exclusionList == null) {
            return true;
        } else {
            int length = exclusionList.length;

            for(int i = 0; i < length; ++i) {
                String temp = exclusionList[i];
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.equals(ip)) {
                        return false;
                    }

                    // As in removeMatching, an item with the marker gets the decoded prefix before
                    // being used as a regex; items are first compared by exact equality.
                    if (temp.startsWith(ByteStringDecoder.decode(new byte[]{}, 106))) {
                        temp = ByteXorDecoder.decode(new byte[]{}, 251) + temp;
                    }

                    if (ip.matches(temp)) {
                        return false;
                    }
                }
            }

            return true;
        }
    }

    /**
     * Keeps array1's order and drops every item found in array2: {a,b,c} without {b} gives {a,c}.
     * Empty-input rules match subtractArrays.
     */
    public static String[] subtractArraysSimple(String[] array1, String[] array2) {
        if (array1 != null && array1.length > 0) {
            if (array2 != null && array2.length > 0) {
                List ll = Arrays.asList(array2);
                List result = new ArrayList();
                int length = array1.length;

                for(int i = 0; i < length; ++i) {
                    String ip = array1[i];
                    if (!ll.contains(ip)) {
                        result.add(ip);
                    }
                }

                array1 = (String[])result.toArray(new String[0]);
            }

            return array1;
        } else {
            return new String[0];
        }
    }

    static {
        // Runs once when the class loads, before any method can read IP_PATTERN or HEX_DIGITS.
        IP_PATTERN = Pattern.compile(ByteXorDecoder.decode(new byte[]{}, 191));
        HEX_DIGITS = ByteXorDecoder.decode(new byte[]{}, 67).toCharArray();
        PREFIX = ByteXorDecoder.decode(new byte[]{}, 186);
        DEFAULT_TAG = ByteStringDecoder.decode(new byte[]{}, 198);
        SUFFIX = ByteXorDecoder.decode(new byte[]{}, 13);
    }
}
