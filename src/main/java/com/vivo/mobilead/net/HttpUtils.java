/*
 * Helpers for building and reading HTTP requests. Query strings are parsed into maps by
 * parseQuery, signed through RequestSigner, and the signature is either appended back to the URL,
 * returned, or stored in the caller's parameter map. Values put into URLs by appendQueryParam and
 * replaceMacros pass through urlEncode. Other helpers flatten response headers, read a cookie
 * value and the reply charset, read or copy streams, Base64-encode text and give an HTTPS
 * connection the socket factory of a newly initialised SSLContext. Several helpers catch their own
 * exceptions and fall back to the input or an empty result instead of throwing.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdTouchArea;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {

    // Signs the query parameters of the URL and appends the signature to it
    public static String requestAndAppend(String url){
        // Passing true URL-decodes each query value, so the signature is computed over decoded
        // values.
        HashMap params = HttpUtils.parseQuery(url,true);
        String sign = "";
        try {
            // If signing throws, the append step is skipped and the URL is returned unchanged.
            sign = RequestSigner.sign(ByteStringDecoder.decode(new byte[]{}, 248),url,params);
            String TAG = ByteStringDecoder.decode(new byte[]{}, 40);
            try{
                LogUtils.logVerbose(TAG,ByteStringDecoder.decode(new byte[]{}, 203) +sign);
                // appendQueryParam URL-encodes the signature and chooses the joining strings from
                // what the URL already contains.
                url = HttpUtils.appendQueryParam(url,ByteStringDecoder.decode(new byte[]{}, 149),sign);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns only the signature, not a URL, and returns an empty string if signing fails. The
     * decode and urlencode flags control URL decoding of the URL's values and the body's values
     * separately.
     */
    public static String requestWithParams(String url, boolean decode, String body, boolean urlencode){
        HashMap params = HttpUtils.parseQuery(url,decode);
        HashMap postParams = HttpUtils.parseQuery(body, urlencode);
        String sign = "";
        try {
            if (params != null && postParams != null) {
                // putAll runs after the URL values are in, so on a duplicate key the body's value
                // is the one that gets signed.
                params.putAll(postParams);
            }
            sign = RequestSigner.sign(ByteStringDecoder.decode(new byte[]{}, 167),url,params);
            String TAG = ByteStringDecoder.decode(new byte[]{}, 114);
            try{
                LogUtils.logVerbose(TAG,ByteStringDecoder.decode(new byte[]{}, 144) +sign);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Has no return value: the signature is written into the caller's map, so params must be
     * mutable. If signing fails, the map is left unchanged, and a failing put is caught by the
     * inner handler.
     */
    public static void postAndStoreResult(String url, Map<String, String> params){
        String sign = "";
        try {
            sign = RequestSigner.sign(ByteStringDecoder.decode(new byte[]{}, 241), url, params);
            String TAG = ByteStringDecoder.decode(new byte[]{}, 246);
            try{
                LogUtils.logVerbose(TAG,ByteStringDecoder.decode(new byte[]{}, 172) +sign);
                params.put(ByteStringDecoder.decode(new byte[]{}, 24),sign);
            }catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the first value of each header; the null key that HttpURLConnection uses for the
     * status line is skipped.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<String, String>();
        if(headers == null || headers.size() == 0){
            return map;
        }
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if (header.getKey() != null) {
                // An empty value list makes get(0) throw, and nothing in this method catches it.
                String value = header.getValue().get(0);
                map.put(header.getKey(),value);
            }
        }
        return map;
    }

    public static String base64Encode(String src){
        try{
            // NO_WRAP keeps the encoded text on one line with no trailing newline.
            byte[] srcByte = Base64.encode(src.getBytes(),Base64.NO_WRAP);
            String base64Str = new String(srcByte, ByteXorDecoder.decode(new byte[]{}, 25));
            return base64Str;
        }catch (Exception e){
            String TAG = ByteStringDecoder.decode(new byte[]{}, 0);
            LogUtils.logDebugWithThrowable(TAG,ByteXorDecoder.decode(new byte[]{}, 214),e);
            // On any failure, including a null src, the input is returned unencoded.
            return src;
        }
    }

    /**
     * URLEncoder turns a space into '+', so "a b" becomes "a+b". On failure the raw value is
     * returned instead of the empty initial value.
     */
    public static String urlEncode(String val) {
        String encodeValue = "";
        try {
            encodeValue = URLEncoder.encode(val, ByteStringDecoder.decode(new byte[]{}, 28));
        } catch (Exception e) {
            String TAG = ByteStringDecoder.decode(new byte[]{}, 168);
            LogUtils.logDebugWithThrowable(TAG,ByteXorDecoder.decode(new byte[]{}, 123),e);
            return val;
        }
        return encodeValue;
    }

    /**
     * Reads a cookie header from a map of already flattened headers and returns the value of the
     * first cookie whose name matches. Entries that do not split into exactly two parts, such as a
     * value that itself contains the separator, are skipped, and the default is returned.
     */
    public static String getCookieClientId(Map<String, String> map, String defaultValue) {
        String cookies = map.get(ByteStringDecoder.decode(new byte[]{}, 217));
        if (cookies != null) {
            String[] cookieArray = cookies.split(ByteStringDecoder.decode(new byte[]{}, 160));
            for (int i = 0; i < cookieArray.length; i++) {
                // Each entry is trimmed first, so whitespace after the cookie separator does not
                // become part of the name.
                String[] val = cookieArray[i].trim().split(ByteXorDecoder.decode(new byte[]{}, 176));
                if (val.length == 2 && val[0].equals(ByteStringDecoder.decode(new byte[]{}, 154))) {
                    return val[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * Reads in 8 KB chunks until read returns -1 and returns everything read. The input stream is
     * not closed here, so the caller still owns it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            out.flush();
        }

        if (out.toByteArray() != null) {
            return out.toByteArray();
        }

        return new byte[]{};

    }

    /**
     * Passing null for key managers, trust managers and randomness makes the SSLContext use the
     * installed providers' defaults. Any failure leaves the connection's existing socket factory
     * in place.
     */
    public static void useDefaultSslFactory(HttpsURLConnection conn) {
        try {
            SSLContext sc = SSLContext.getInstance(ByteStringDecoder.decode(new byte[]{}, 177));
            sc.init(null, null, null);
            SSLSocketFactory sslContextSocketFactory = sc.getSocketFactory();
            conn.setSSLSocketFactory(sslContextSocketFactory);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * Copies in 1 KB chunks. The finally block flushes and closes the output even when a read
     * fails, but the input is left open for the caller to close.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        try {
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {

                }
                IoUtils.closeQuietly(output);
            }
        }
    }

    // Replaces the placeholders in the URL with the click, touch and video values
    public static String replaceMacros(String url, long downTime, int clickCount, float cx, float cy, float lx, float ly, float ux, float uy, float wx, float wy
            , AdTouchArea adTouchArea, int vpaidAction, String duration, String videoTime, String playTime, String percent, String htmlInteractParamVal) {
        String newUrl = url;
        // Video placeholders are filled only when vpaidAction is 2; for other actions they stay in
        // the URL as they are.
        if (vpaidAction == 2) {
            if (url.contains(ByteStringDecoder.decode(new byte[]{}, 8))) {
                // The check reads url rather than newUrl, which is equivalent here only because
                // nothing has been replaced yet.
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 239), urlEncode(String.valueOf(vpaidAction)));
            }
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 233))) {
                newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 119), urlEncode(duration));

            }
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 167))) {
                newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 160), urlEncode(videoTime));
            }
            if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 40))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 132), urlEncode(playTime));
            }
            if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 78))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 46), urlEncode(percent));
            }
        }
        if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 143))) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 64), urlEncode(String.valueOf(downTime)));
        }
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 85))) {
            newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 53), urlEncode(String.valueOf(clickCount)));
        }
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 164))) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 173), String.valueOf(lx));
        }
        if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 79))) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 237), String.valueOf(ly));
        }
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 75))) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 232), String.valueOf(cx));
        }
        if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 85))) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 49), String.valueOf(cy));
        }
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 138))) {
            newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 181), String.valueOf(ux));
        }
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 47))) {
            newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 45), String.valueOf(uy));
        }
        if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 0))) {
            newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 230), String.valueOf(wx));
        }
        if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 22))) {
            newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 19), String.valueOf(wy));
        }
        // Without a touch area, only the clickable placeholder is filled, with "false". The
        // height, width and touch-position placeholders then stay unreplaced.
        if (adTouchArea != null) {
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 2))) {
                newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 174), Boolean.toString(adTouchArea.isClickable()));
            }
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 0))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 29), String.valueOf(adTouchArea.getHeight()));
            }
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 128))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 229), String.valueOf(adTouchArea.getWidth()));
            }
            if (newUrl.contains(ByteXorDecoder.decode(new byte[]{}, 46))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 152), String.valueOf(adTouchArea.getTouchY()));
            }
            if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 64))) {
                newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 178), String.valueOf(adTouchArea.getTouchX()));
            }
        } else {
            if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 66))) {
                newUrl = newUrl.replace(ByteStringDecoder.decode(new byte[]{}, 122), Boolean.toString(false));
            }
        }
        // The HTML value is inserted without URL encoding, and an empty value leaves the
        // placeholder in place.
        if (newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 170)) && !TextUtils.isEmpty(htmlInteractParamVal)) {
            newUrl = newUrl.replace(ByteXorDecoder.decode(new byte[]{}, 188), htmlInteractParamVal);
        }
        return newUrl;
    }

    /**
     * Concatenates the URL, a joining string, the name, a separator and the URL-encoded value. One
     * of two joiner and separator pairs is chosen by whether the URL already contains a marker.
     * The parameter name itself is not encoded.
     */
    public static String appendQueryParam(String url, String param, String paramValue) {
        String appendingCharacter;
        String separator;
        if(url.contains(ByteStringDecoder.decode(new byte[]{}, 241))) {
            appendingCharacter = ByteXorDecoder.decode(new byte[]{}, 60);
            separator = ByteStringDecoder.decode(new byte[]{}, 74);
        } else {
            appendingCharacter = ByteStringDecoder.decode(new byte[]{}, 128);
            separator = ByteStringDecoder.decode(new byte[]{}, 165);
        }
        String encodeParamValue = urlEncode(paramValue);
        return url + appendingCharacter + param + separator + encodeParamValue;
    }

    /**
     * Returns "" for a null or empty map. Entries with an empty key or value are left out, and any
     * put failure aborts with "" rather than returning partial JSON.
     */
    public static String toJsonString(HashMap<String, String> map) {
        JSONObject json = new JSONObject();
        if(map == null || map.size() == 0){
            return "";
        }
        try {
            Iterator iter =map.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                    continue;
                }
                try {
                    json.put(key,val);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * Returns a new map, never null. An empty URL, a missing query part or a missing pair marker
     * gives an empty map. Later duplicate keys overwrite earlier ones.
     */
    public static HashMap parseQuery(String url, boolean urlDecode) {
        HashMap<String, String> querys = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return querys;
        }

        String newUrl = url;
        if (url.contains(ByteXorDecoder.decode(new byte[]{}, 227))) {
            try {
                // Only the element after the first split point is kept. If nothing follows the
                // marker, the index is out of range, the query becomes empty and an empty map is
                // returned below.
                newUrl = url.split(ByteXorDecoder.decode(new byte[]{}, 113))[1];
            } catch (Exception e) {
                e.printStackTrace();
                newUrl = "";
            }
        }

        if (TextUtils.isEmpty(newUrl) || newUrl.contains(ByteStringDecoder.decode(new byte[]{}, 60)) == false) {
            String TAG = ByteStringDecoder.decode(new byte[]{}, 223);
            LogUtils.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 43));
            return querys;
        }
        String[] pairs = newUrl.split(ByteXorDecoder.decode(new byte[]{}, 168));
        for (String pair : pairs) {
            String[] keyValue = pair.split(ByteStringDecoder.decode(new byte[]{}, 102));
            // String.split drops trailing empty strings, so a pair that ends with its separator
            // gives one element and is stored with "". Any text after a second separator is
            // ignored because only index 1 is read.
            if (keyValue.length > 1) {
                if (TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = "";
                }
                String val = keyValue[1];

                if (urlDecode) {
                    try {
                        val = URLDecoder.decode(val, ByteStringDecoder.decode(new byte[]{}, 55));
                    } catch (Exception e) {
                        // If decoding fails, the raw undecoded value is stored.
                        e.printStackTrace();
                    }
                }
                querys.put(keyValue[0], val);
            } else if (keyValue.length == 1) {
                querys.put(keyValue[0], "");
            }
        }
        return querys;

    }

    public static String passThrough(String str) {
        // Returns its argument unchanged, including null.
        return str;
    }


    /** The charset named in the reply's Content-Type header, or {@code defaultCharset}. */
    public static String resolveCharset(Map<String, String> headers, String defaultCharset) {
        // The header key is looked up case-sensitively, though the charset parameter name is
        // matched ignoring case.
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                // The limit of 2 keeps any further '=' inside the value. For "text/html;
                // charset=UTF-8" the part "charset=UTF-8" yields "UTF-8", and surrounding quotes
                // are not removed.
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }
}
