/*
 * Decides, as a HostnameVerifier, whether a TLS peer's certificate covers the host being connected
 * to. verify takes the first peer certificate and passes it to matchesCertificate. Hosts that
 * match hostnamePattern are compared with iPAddress subject alternative names (type 7). All other
 * hosts are compared with dNSName entries (type 2) under wildcard rules. Both paths read entries
 * through getSubjectAltNames and succeed on the first match, and strictWildcard only affects
 * wildcard names.
 */
package com.vivo.unionsdk.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class HostnameMatcher implements HostnameVerifier {
    /**
     * Compiled once and shared by all instances; it chooses which matching path a host takes, not
     * whether the host is accepted.
     */
    private static final Pattern hostnamePattern = Pattern.compile(ByteXorDecoder.decode(new byte[]{}, 198));
    private final boolean strictWildcard;

    public HostnameMatcher(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean isValidDnsName(String host) {
        return hostnamePattern.matcher(host).matches();
    }

    /**
     * The comparison is plain string equality ignoring case, so the host is not parsed as an
     * address.
     */
    private boolean verifyIpAddress(String host, X509Certificate x509Certificate) {
        List<String> matchingSubjectAltNames = getSubjectAltNames(x509Certificate, 7);
        for (int size = matchingSubjectAltNames.size() - 1; size >= 0; size--) {
            if (host.equalsIgnoreCase(matchingSubjectAltNames.get(size))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesCertificate(String host, X509Certificate x509Certificate) {
        return isValidDnsName(host) ? verifyIpAddress(host, x509Certificate) : verifyDnsName(host, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String host, SSLSession sslSession) {
        // Only the first certificate in the chain is checked; an SSLException from reading the
        // chain, such as an unverified peer, yields false instead of propagating.
        try {
            return matchesCertificate(host, (X509Certificate) sslSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Hosts with spaces, control or non-ASCII characters are refused before any entry is read;
     * Locale.US keeps lower-casing independent of the device locale.
     */
    private boolean verifyDnsName(String host, X509Certificate x509Certificate) {
        if (!isAsciiNoSpaces(host)) {
            return false;
        }
        String lowerCase = host.toLowerCase(Locale.US);
        List<String> matchingSubjectAltNames = getSubjectAltNames(x509Certificate, 2);
        for (int size = matchingSubjectAltNames.size() - 1; size >= 0; size--) {
            if (matchesDnsName(lowerCase, matchingSubjectAltNames.get(size))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry from getSubjectAltNames is a list of type number and value, and only string
     * values whose type equals i are kept. A missing extension or a parse failure gives an empty
     * list, so callers just find no match.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                Integer num;
                if (list != null && list.size() >= 2) {
                    num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Both sides get a trailing dot so absolute and relative names compare equal; a name without a
     * wildcard then needs exact equality.
     */
    private boolean matchesDnsName(String host, String name) {
        if (host == null || host.length() == 0 || host.startsWith(ByteXorDecoder.decode(new byte[]{}, 211)) || host.endsWith(ByteXorDecoder.decode(new byte[]{}, 209))) {
            return false;
        }
        if (name == null || name.length() == 0 || name.startsWith(ByteStringDecoder.decode(new byte[]{}, 226)) || name.endsWith(ByteStringDecoder.decode(new byte[]{}, 9))) {
            return false;
        }
        if (!host.endsWith(ByteStringDecoder.decode(new byte[]{}, 157))) {
            host = host + ".";
        }
        if (!name.endsWith(ByteStringDecoder.decode(new byte[]{}, 162))) {
            name = name + ".";
        }
        if (!isAsciiNoSpaces(name)) {
            return false;
        }
        name = name.toLowerCase(Locale.US);
        if (!name.contains(ByteXorDecoder.decode(new byte[]{}, 174))) {
            return host.equals(name);
        }
        // A wildcard is only accepted as the leading label and may cover a single label of the host.
        if (!name.startsWith(ByteStringDecoder.decode(new byte[]{}, 201)) || name.indexOf(42, 1) != -1 || host.length() < name.length()) {
            return false;
        }
        if (ByteStringDecoder.decode(new byte[]{}, 22).equals(name)) {
            return false;
        }
        // In strict mode the text between the first two characters and the trailing dot must
        // contain a dot: "*.example.com." leaves "example.com" and passes, "*.com." leaves "com"
        // and is rejected.
        if (this.strictWildcard && name.substring(2, name.length() - 1).indexOf(46) < 0) {
            return false;
        }
        String substring = name.substring(1);
        if (!host.endsWith(substring)) {
            return false;
        }
        int length = host.length() - substring.length();
        return length <= 0 || host.lastIndexOf(46, length - 1) == -1;
    }

    /**
     * Rejects null and every character at or below space or at or above DEL.
     */
    public static boolean isAsciiNoSpaces(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= '\u007f') {
                return false;
            }
        }
        return true;
    }
}
