package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.net.HttpURLConnection;
import java.net.URL;

// Uploads the report rows: a row that reached its server leaves the database, a failed one stays there
// (marked) for a later try.
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    // The url with its query parameter key set to value.
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        return builder.appendQueryParameter(key, value).build().toString();
    }

    public void report(final AdInfo info) {
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (upload(info.getSourceUrl())) {
                    AdDatabaseManager.getInstance().delete(info);
                } else {
                    info.setStatus(1);
                    AdDatabaseManager.getInstance().update(info);
                }
            }
        });
    }

    private boolean upload(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
