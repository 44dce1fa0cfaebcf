/*
 * Moves account and device data between the WebView cookie store and the SDK. syncCookies reads an
 * open id and a token out of a trusted URL's cookies, builds a signed set of common device
 * parameters around them and writes it back as cookies. reportDeviceInfo adds system, package,
 * channel and phone-type values and writes them under a fixed decoded URL. parseCookieInfo and
 * parseOrderInfo read named cookie fields into CookieInfo and AccountInfo objects. All shared
 * state lives in the process-wide CookieManager; the helpers only read and write through it.
 */
package com.vivo.unionsdk.url;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.OaidInfo;
import com.vivo.unionsdk.model.CookieInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class CookieHelper {
    /**
     * Returns false for a null context, an untrusted URL or a URL with no cookies, and true once
     * the common parameters are written. Parts that do not split into exactly two pieces are
     * skipped. Keys are trimmed but values are not, and a repeated key keeps its last value. Keys
     * not found leave openId and societyToken as empty strings.
     */
    public static boolean syncCookies(Context context, String url) {
        if (context == null || !UrlChecker.isTrustedUrl(url)) {
            return false;
        }
        String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }
        String[] cookieArr = cookies.split(ByteStringDecoder.decode(new byte[]{}, 54));
        String openId = "";
        String societyToken = "";
        for (String part : cookieArr) {
            if (!TextUtils.isEmpty(part)) {
                String[] pair = part.split(ByteStringDecoder.decode(new byte[]{}, 204));
                if (pair.length == 2) {
                    if (TextUtils.equals(pair[0].trim(), ByteXorDecoder.decode(new byte[]{}, 185))) {
                        openId = pair[1];
                    } else if (TextUtils.equals(pair[0].trim(), ByteStringDecoder.decode(new byte[]{}, 153))) {
                        societyToken = pair[1];
                    }
                }
            }
        }
        HashMap<String, String> params = buildCommonParams(context, openId, societyToken);
        // URLs containing the decoded marker get their cookies written under a fixed decoded URL
        // rather than their own address.
        setCookies(url.contains(ByteXorDecoder.decode(new byte[]{}, 132)) ? ByteStringDecoder.decode(new byte[]{}, 123)
                : url, params);
        return true;
    }

    public static void reportDeviceInfo(Context context, String sourceUrl) {
        if (context == null || !UrlChecker.isTrustedUrl(sourceUrl)) {
            return;
        }
        // When syncCookies succeeds it has already written the common parameters itself, so params
        // stays empty and only the extra fields below are added.
        HashMap<String, String> params = new HashMap<>();
        // without synced cookies, start from freshly built common parameters
        if (!syncCookies(context, sourceUrl)) {
            params = buildCommonParams(context, null, null);
        }

        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(ByteXorDecoder.decode(new byte[]{}, 250),
                sdkInt);
        String release = Build.VERSION.RELEASE;
        params.put(ByteStringDecoder.decode(new byte[]{}, 91),
                release);
        String packName = context.getPackageName();
        params.put(ByteXorDecoder.decode(new byte[]{}, 236),
                packName);
        String queryValue = null;
        // A query value is copied only when the URL contains the decoded marker and its query map
        // holds the key; otherwise no entry is added.
        if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.contains(ByteXorDecoder.decode(new byte[]{}, 167))) {
            Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(sourceUrl);
            if (uriQueryMap != null && uriQueryMap.containsKey(ByteStringDecoder.decode(new byte[]{}, 108))) {
                queryValue = uriQueryMap.get(ByteXorDecoder.decode(new byte[]{}, 128));
                params.put(ByteXorDecoder.decode(new byte[]{}, 120), queryValue);
            }
        }
        // This field is always sent as the string "0".
        String zeroValue = String.valueOf(0);
        params.put(ByteXorDecoder.decode(new byte[]{}, 220),
                zeroValue);
        String formatPackageVersion = Helpers.formatPackageVersion(context);
        params.put(ByteStringDecoder.decode(new byte[]{}, 132), formatPackageVersion);

        String deviceInfo = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(ByteXorDecoder.decode(new byte[]{}, 195), deviceInfo);
        String sysKey;
        // 是否是维沃的手机
        if ((Helpers.isVivoMobile())) {
            sysKey = ByteStringDecoder.decode(new byte[]{}, 155);
        } else {
            sysKey = ByteXorDecoder.decode(new byte[]{}, 83);
        }
        params.put(ByteStringDecoder.decode(new byte[]{}, 47), sysKey);
        params.put(ByteXorDecoder.decode(new byte[]{}, 146),
                ByteStringDecoder.decode(new byte[]{}, 24));

        // The collected values are written to a fixed decoded URL, not to sourceUrl.
        setCookies(ByteStringDecoder.decode(new byte[]{}, 218),
                params);
    }

    /**
     * Missing cookies give null fields, since parseCookie returns an empty map rather than null.
     */
    public static CookieInfo parseCookieInfo(String sourceUrl) {
        Map<String, String> cookie = parseCookie(sourceUrl);
        String uid = cookie.get(ByteXorDecoder.decode(new byte[]{}, 127));
        String openDomain = cookie.get(ByteXorDecoder.decode(new byte[]{}, 49));
        String registCode = cookie.get(ByteXorDecoder.decode(new byte[]{}, 40));

        return new CookieInfo(uid, openDomain, registCode);
    }

    /**
     * Reads five cookie values, and any absent one is null. The link is set only when openUId
     * differs from the account type, so equal values, including both null, leave it unset.
     */
    public static AccountInfo parseOrderInfo(String sourceUrl) {
        String pName = null;
        String token = null;
        String openId = null;
        String accountType = null;
        String openUId;

        Map<String, String> allParams = parseCookie(sourceUrl);
        pName = allParams.get(ByteXorDecoder.decode(new byte[]{}, 199));
        openId = allParams.get(ByteStringDecoder.decode(new byte[]{}, 105));
        accountType = allParams.get(ByteStringDecoder.decode(new byte[]{}, 131));
        token = allParams.get(ByteXorDecoder.decode(new byte[]{}, 45));
        openUId = allParams.get(ByteXorDecoder.decode(new byte[]{}, 107));

        LOG.d(ByteStringDecoder.decode(new byte[]{}, 205),
                ByteXorDecoder.decode(new byte[]{}, 151) + accountType + ByteXorDecoder.decode(new byte[]{}, 222) + openId +
                        ByteStringDecoder.decode(new byte[]{}, 117) + token + ByteStringDecoder.decode(new byte[]{}, 96) + pName);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountToken(token);
        accountInfo.setAdType(accountType);
        accountInfo.setOpenId(openId);
        accountInfo.setAppName(pName);

        if (!TextUtils.equals(openUId, accountType)) {
            accountInfo.setLink(openUId);
        }
        return accountInfo;
    }

    /**
     * Encodes the device ids, product name, token, open id and the time since boot in
     * milliseconds, then signs the map. reportDeviceInfo passes null for openId and societyToken,
     * and those nulls go to encodeParam as they are.
     */
    private static HashMap<String, String> buildCommonParams(Context context, String openId, String societyToken) {
        HashMap<String, String> hashMap = new HashMap<>();
        putDeviceIds(hashMap, context);

        String sysKey = Constants.encodeParam(Device.getProductName());
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 42), sysKey);

        String societyToken2 = Constants.encodeParam(societyToken);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 74), societyToken2);

        String openId2 = Constants.encodeParam(openId);
        hashMap.put(ByteStringDecoder.decode(new byte[]{}, 77), openId2);

        String elapsed = String.valueOf(SystemClock.elapsedRealtime());
        String encodedTime = Constants.encodeParam(elapsed);
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 68), encodedTime);

		// signature over the parameters collected so far
		String sign = ParamSigner.buildSignedUrl(context, hashMap);
		// The signature is computed from the entries present at this point; entries put into the
		// map afterwards are not part of its input.
		hashMap.put(ByteXorDecoder.decode(new byte[]{}, 74), sign);
		
		return hashMap;
    }

    /**
     * Splits the cookie string by one decoded separator and each piece by another. Pieces that do
     * not give exactly two parts are dropped and keys are trimmed. A null or empty cookie string
     * gives an empty map.
     */
    private static Map<String, String> parseCookie(String sourceUrl) {
        String cookieStr = CookieManager.getInstance().getCookie(sourceUrl);

        Map<String, String> data = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return data;
        }
        for (String str : cookieStr.split(ByteXorDecoder.decode(new byte[]{}, 126))) {
            if (!TextUtils.isEmpty(str)) {
                String[] pair = str.split(ByteXorDecoder.decode(new byte[]{}, 45));
                if (pair.length == 2) {
                    data.put(pair[0].trim(), pair[1]);
                }
            }
        }
        return data;
    }

    /**
     * From API 28 the VAID is added, and the OAID too when the id object is an OaidInfo (an empty
     * entry otherwise). Empty strings are put when no id object is available, and below API 28 no
     * ids are added. The IMEI is added only with a non-null context, the default preference flag
     * set to true, and an API level below 29.
     */
    private static void putDeviceIds(HashMap<String, String> hashMap, Context context) {

        if (Build.VERSION.SDK_INT >= 28) {
            IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                String encoded;
                if (deviceAvalidIds instanceof OaidInfo) {
                    encoded = Constants.encodeParam(((OaidInfo) deviceAvalidIds).getOaid());
                    hashMap.put(ByteStringDecoder.decode(new byte[]{}, 22), encoded);
                } else {
                    hashMap.put(ByteXorDecoder.decode(new byte[]{}, 178), "");
                }
                encoded = Constants.encodeParam(deviceAvalidIds.getVaid());
                hashMap.put(ByteStringDecoder.decode(new byte[]{}, 32), encoded);
            } else {
                hashMap.put(ByteXorDecoder.decode(new byte[]{}, 136), "");
                hashMap.put(ByteXorDecoder.decode(new byte[]{}, 237), "");
            }
        }


        if (context == null || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ByteStringDecoder.decode(new byte[]{}, 235), false)
                || Build.VERSION.SDK_INT >= 29
        ) {
            return;
        }
        String imei = Constants.encodeParam(Device.getImei(context));
        hashMap.put(ByteXorDecoder.decode(new byte[]{}, 148), imei);
    }

    /**
     * Skipped when the URL or map is null or the map is empty. Each entry becomes its own cookie
     * string on the same URL: key, decoded separator, value, decoded suffix.
     */
    private static void setCookies(String str, Map<String, String> map) {
        if (!(str == null || map == null || map.size() <= 0)) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);
            for (Map.Entry entry : map.entrySet()) {
                String keyStr = (String) entry.getKey();
                String valueStr = (String) entry.getValue();
                instance.setCookie(str, keyStr + ByteStringDecoder.decode(new byte[]{}, 89) + valueStr + ByteXorDecoder.decode(new byte[]{}, 203));
            }
        }
    }

    /**
     * From API 21 cookies are removed asynchronously with no callback, and flush then writes the
     * store to persistent storage. Older levels use the synchronous removeAllCookie.
     */
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            instance.removeAllCookies(null);
            instance.flush();
        } else {
            instance.removeAllCookie();
        }
    }

    /**
     * Returns the raw cookie string from CookieManager, which is null when the URL has no cookies.
     */
    public static String getCookie(String sourceUrl) {
        return CookieManager.getInstance().getCookie(sourceUrl);
    }
}
