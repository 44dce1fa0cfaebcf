package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.GlobalContext;
import com.vivo.unionsdk.url.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/** URL query building and reading, and the request signature parameter. */
public class UrlHelpers {
    public static final String SIGN_KEY = "s";

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.indexOf('?');
        return end < 0 ? url : url.substring(0, end);
    }

    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[]{SIGN_KEY, ParamSigner.buildSignedUrl(GlobalContext.get(), params)};
    }

    public static void appendAccountGeneralParams(Activity activity, HashMap<String, String> params) {
        params.put("pkgName", activity.getPackageName());
        params.put("sdkVersion", "4771");
        params.put("versionCode", Helpers.formatPackageVersion(activity));
    }
}
