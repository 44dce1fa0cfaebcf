/*
 * Builds a hex digest signature for a request from its HTTP method, URL path and parameters.
 * sign() joins the upper-cased method, the path and a canonical query with carriage returns, then
 * hashes that text with HexDigest. buildQuery() URL-encodes the non-empty values and sorts the
 * entries by key. It joins them with decoded separators and then appends a fixed decoded suffix.
 * Because of the sorting, equal parameters give the same signature whatever the map's iteration
 * order.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class RequestSigner {
    public static String sign(String method, String requestUrl, Map<String, String> params) throws Exception {
        // new URL throws MalformedURLException for an address it cannot parse. Only the path
        // enters the signature, so the host and any query already in the URL do not change it.
        URL url = new URL(requestUrl);
        LogUtils.logVerbose(ByteXorDecoder.decode(new byte[]{}, 218), ByteXorDecoder.decode(new byte[]{}, 77) + url.getPath());
        StringBuilder canonicalString = new StringBuilder()
                .append(method.toUpperCase())
                .append('\r')
                .append(url.getPath())
                .append('\r')
                .append(buildQuery(params));
        return HexDigest.hexDigest(canonicalString.toString());
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // The TreeMap sorts keys in natural String order, so keys b and a come out as a then b; a
        // null key makes put throw.
        SortedMap<String, String> sortedParams = new TreeMap<>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String key = param.getKey();
                String value = param.getValue();
                // Empty or null values are stored without encoding.
                if (!TextUtils.isEmpty(value)) {
                    value = URLEncoder.encode(param.getValue(), ByteStringDecoder.decode(new byte[]{}, 217));
                }
                sortedParams.put(key, value);
            }
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(ByteStringDecoder.decode(new byte[]{}, 115));
                }
                sb.append(entry.getKey());
                sb.append(ByteXorDecoder.decode(new byte[]{}, 196));
                sb.append(entry.getValue());
            }
            sb.append(ByteStringDecoder.decode(new byte[]{}, 205)).append(ByteXorDecoder.decode(new byte[]{}, 106)
            ).append(ByteStringDecoder.decode(new byte[]{}, 84)).append(ByteStringDecoder.decode(new byte[]{}, 51));
        } catch (UnsupportedEncodingException ex) {
            // An encoding failure is wrapped in a plain Exception, so callers deal with a single
            // exception type.
            throw new Exception(ex);

        }
        return sb.toString();
    }
}
