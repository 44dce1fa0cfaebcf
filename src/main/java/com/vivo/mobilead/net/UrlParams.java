/*
 * Builds query strings and device parameter maps for network requests. fillPlaceholders appends
 * each map entry through addQueryParams, which URL-encodes the key and value via addQueryParam.
 * When a value splits on a decoded separator, addQueryParams appends the first piece under the
 * key. It then feeds the rest back through fillPlaceholders, after parseQuery's regex turns it
 * into pairs. putDeviceInfo fills a caller's map with system, app, screen, network and identifier
 * values, and pickParams copies a chosen subset of keys into a new map.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfoPolicy;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 拼接参数
 */
public class UrlParams {
    /**
     * Starts empty and nothing in this class assigns it, so getKeys returns an empty array here.
     */
    private static String[] keys = {};

    //用来拼接url后面的参数
    public static String fillPlaceholders(String url, Map<String, String> params) {
        // A null url is returned as is, so callers may get null back.
        if (url == null || params == null) return url;
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                // Goes through addQueryParams rather than addQueryParam so that a composite value
                // is split and expanded recursively.
                url = addQueryParams(url, key, value);
            }

        }
        // After all pairs are appended, the URL is returned unchanged if it contains the decoded
        // text. Otherwise replaceFirst, whose first argument is a regex, replaces only the first
        // match.
        if (url.contains(ByteXorDecoder.decode(new byte[]{}, 83))) {
            return url;
        }
        return url.replaceFirst(ByteStringDecoder.decode(new byte[]{}, 238), ByteXorDecoder.decode(new byte[]{}, 192));
    }

    /**
     * 拼接键值对到str后面，键和值都会转码
     */
    private static String addQueryParam(String str, String key, String value) {
        if (key == null) return str;
        try {
            // If encoding fails the exception is printed and the raw key is appended instead.
            key = URLEncoder.encode(key, ByteXorDecoder.decode(new byte[]{}, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null value skips encoding and is concatenated as the text "null".
        if (value != null) {
            try {
                value = URLEncoder.encode(value, ByteStringDecoder.decode(new byte[]{}, 178));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Plain concatenation, so the leading separator is added on every call, the first pair
        // included.
        str += ByteStringDecoder.decode(new byte[]{}, 14) + key + ByteXorDecoder.decode(new byte[]{}, 195) + value;
        return str;
    }

    /**
     * 解析出url请求的键值对
     */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        // A null or blank query gives an empty map, so the recursive fillPlaceholders call then
        // appends nothing more.
        if (query != null && query.trim().length() > 0) {
            Pattern p = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, 255));
            Matcher m = p.matcher(query);
            // Each match gives group 1 as key and group 2 as value; a later match with the same
            // key overwrites the earlier one.
            while (m.find()) {
                String key = m.group(1);
                String val = m.group(2);
                params.put(key, val);
            }
        }
        return params;
    }

    /**
     * 添加get请求的参数，atoz_param可拆分时，第一段作为key的值，
     * 其余部分解析成键值对后依次拼接，
     * url的参数自动转码
     */
    public static String addQueryParams(final String url, final String key, final String atoz_param) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] randomAtoZ = null;
        // A blank value is not split and falls through to a single append of the value as given.
        if (atoz_param != null && atoz_param.trim().length() > 0) {
            randomAtoZ = atoz_param.split(ByteXorDecoder.decode(new byte[]{}, 43));
        }
        // String.split drops trailing empty strings, so a value with nothing after its first
        // separator still counts as one piece and is appended whole.
        if (randomAtoZ == null || randomAtoZ.length <= 1) {
            return addQueryParam(url, key, atoz_param);
        }
        // The remainder skips the first piece plus one character. parseQuery turns it into pairs,
        // and fillPlaceholders appends them to the URL that already carries the key.
        return fillPlaceholders(addQueryParam(url, key, randomAtoZ[0]),
                parseQuery(atoz_param.substring(randomAtoZ[0].length() + 1)));
    }

    /**
     * Writes straight into the caller's map, replacing earlier values under the same keys; a null
     * map is ignored.
     */
    public static void putDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        // One try wraps every put. An exception from any query stops the remaining entries, while
        // those already put stay in the map.
        try {
            String androidSystemVersion = Build.VERSION.RELEASE;
            params.put(ByteStringDecoder.decode(new byte[]{}, 131), urlEncode(androidSystemVersion));
            int intAndroidSystemVersion = Build.VERSION.SDK_INT; // api 级别
            params.put(ByteXorDecoder.decode(new byte[]{}, 249), urlEncode(String.valueOf(intAndroidSystemVersion)));
            String vendor = Build.MANUFACTURER;
            params.put(ByteXorDecoder.decode(new byte[]{}, 29), urlEncode(String.valueOf(vendor)));
            String serverTimeMS = String.valueOf(System.currentTimeMillis());
            params.put(ByteStringDecoder.decode(new byte[]{}, 190), urlEncode(serverTimeMS));
            String model = SystemUtils.getProductName();
            // The product name is stored without URL-encoding, as are the screen sizes, several
            // policy items and the device id below.
            params.put(ByteStringDecoder.decode(new byte[]{}, 172), model);
            Context context = SdkManager.getInstance().getContext();
            // App, screen, network, locale and device id values need a Context, so without one
            // these entries are absent.
            if (context != null) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 56), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getVersionCode())));
                params.put(ByteXorDecoder.decode(new byte[]{}, 87), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getVersionName())));
                params.put(ByteStringDecoder.decode(new byte[]{}, 241), urlEncode(DeviceInfo.getInstance(context).getPackageName()));
                params.put(ByteXorDecoder.decode(new byte[]{}, 227), String.valueOf(DeviceInfo.getInstance(context).getScreenWidth()));
                params.put(ByteStringDecoder.decode(new byte[]{}, 25), String.valueOf(DeviceInfo.getInstance(context).getScreenHeight()));
                String networkType = urlEncode(String.valueOf(NetworkUtils.getNetworkType(SdkManager.getInstance().getContext())));
                params.put(ByteStringDecoder.decode(new byte[]{}, 186), networkType);
                params.put(ByteXorDecoder.decode(new byte[]{}, 243), urlEncode(
                        DeviceInfo.getInstance(context).getUserAgent()));
                params.put(ByteStringDecoder.decode(new byte[]{}, 161), DeviceInfoPolicy.getInstance().queryItem14());
                String locale = DeviceInfo.getInstance(context).getLocale();
                if (!TextUtils.isEmpty(locale)) {
                    params.put(ByteXorDecoder.decode(new byte[]{}, 176), urlEncode(locale));
                }
                String mac = DeviceInfoPolicy.getInstance().queryMac();
                if (!TextUtils.isEmpty(mac)) {
                    params.put(ByteStringDecoder.decode(new byte[]{}, 78), urlEncode(mac));
                }
                params.put(ByteStringDecoder.decode(new byte[]{}, 88), DeviceInfo.getInstance(context).getNetworkType());
                params.put(ByteStringDecoder.decode(new byte[]{}, 93), String.valueOf(DeviceInfo.getInstance(context).getBootTime()));
                params.put(ByteXorDecoder.decode(new byte[]{}, 91), String.valueOf(DeviceInfo.getInstance(context).getConnectionType()));
                params.put(ByteXorDecoder.decode(new byte[]{}, 25), DeviceInfo.getInstance(context).getDeviceId());
            }
            // These constant entries are written whether or not a Context exists.
            params.put(ByteXorDecoder.decode(new byte[]{}, 51), String.valueOf(6151));
            params.put(ByteXorDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 24));
            params.put(ByteStringDecoder.decode(new byte[]{}, 51), String.valueOf(3));
            params.put(ByteXorDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 121));
            params.put(ByteXorDecoder.decode(new byte[]{}, 14), urlEncode(String.valueOf(SdkManager.getInstance().getSdkVersion())));
            // Without a Context the IMEI query is skipped, and the empty string leads into the
            // fallback branch.
            String imei = context != null ? DeviceInfoPolicy.getInstance().queryImei() : "";
            // Besides empty, the fallback also runs when the query returns one specific decoded
            // value, compared with equals.
            if (TextUtils.isEmpty(imei) || ByteStringDecoder.decode(new byte[]{}, 76).equals(imei)) {
                // 取不到时使用备用值，并上报权限状态
                imei = ConfigManager.getInstance().getImei();
                if (context != null) {
                    boolean hasPermission = false;
                    // checkSelfPermission exists only from API 23; older releases use
                    // checkPermission with this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int r = context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 66));
                        if (r == PackageManager.PERMISSION_GRANTED) {
                            hasPermission = true;
                        }
                    } else {
                        int r = context.checkPermission(ByteStringDecoder.decode(new byte[]{}, 101), android.os.Process.myPid(), android.os.Process.myUid());
                        if (r == PackageManager.PERMISSION_GRANTED) {
                            hasPermission = true;
                        }
                    }
                    // Reported as 1 or 0, and only when the fallback branch ran with a Context.
                    int v = hasPermission ? 1 : 0;
                    params.put(ByteStringDecoder.decode(new byte[]{}, 216), String.valueOf(v));
                }
            }
            // A null IMEI from the fallback stays null, because urlEncode swallows the exception
            // and returns its input.
            params.put(ByteStringDecoder.decode(new byte[]{}, 106), urlEncode(imei));
            params.put(ByteStringDecoder.decode(new byte[]{}, 177), urlEncode(DeviceInfoPolicy.getInstance().queryAndroidId()));
            // A first install time of 0 means none is known, so the entry is left out.
            if (DeviceUtils2.AppInfoCache.getFirstInstallTime() != 0L) {
                params.put(ByteStringDecoder.decode(new byte[]{}, 145), String.valueOf(DeviceUtils2.AppInfoCache.getFirstInstallTime()));
            }
            String item13 = DeviceInfoPolicy.getInstance().queryItem13();
            if (!TextUtils.isEmpty(item13)) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 2), item13);
            }
            String location = DeviceInfoPolicy.getInstance().queryLocation();
            if (!TextUtils.isEmpty(location)) {
                params.put(ByteXorDecoder.decode(new byte[]{}, 85), urlEncode(location));
                // The start time is added only when a location was found and a Context exists.
                if (context != null) {
                    params.put(ByteXorDecoder.decode(new byte[]{}, 223), String.valueOf(DeviceInfo.getInstance(context).getStartTime()));
                }
            }
            params.put(ByteXorDecoder.decode(new byte[]{}, 142), DeviceInfoPolicy.getInstance().queryItem10());
            params.put(ByteXorDecoder.decode(new byte[]{}, 1), DeviceInfoPolicy.getInstance().queryItem11());
            params.put(ByteStringDecoder.decode(new byte[]{}, 87), DeviceInfoPolicy.getInstance().queryItemMinus101());
            params.put(ByteStringDecoder.decode(new byte[]{}, 145), String.valueOf(DeviceInfoPolicy.getInstance().getPersonalRecommendFlag()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns source unchanged if encoding throws, null input included.
     */
    private static String urlEncode(String source) {
        String result = source;
        try {
            result = java.net.URLEncoder.encode(source, ByteXorDecoder.decode(new byte[]{}, 156));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns a new map, empty when either input is null or empty. Keys missing from paramsAll are
     * skipped, and a key mapped to null is copied as null. Example: paramsAll {a=1, b=2} with keys
     * [b, c] gives {b=2}.
     */
    public static Map<String, String> pickParams(Map<String, String> paramsAll, String[] keys) {
        Map<String, String> params = new HashMap<>();
        if (paramsAll != null && !paramsAll.isEmpty() && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (paramsAll.containsKey(key)) {
                    params.put(key, paramsAll.get(key));
                }
            }
        }
        return params;
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes what later callers see.
     */
    public static String[] getKeys() {
        return keys;
    }
}
