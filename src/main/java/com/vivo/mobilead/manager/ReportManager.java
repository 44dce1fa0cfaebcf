package com.vivo.mobilead.manager;

import android.net.Uri;

import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends report rows to their urls. A row that was sent is deleted from the report database, a row that
 * failed is marked (status 1) and sent again when the network comes back; rows made offline wait in memory.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();
    private static final ErrorReporter ERROR_REPORTER = new ErrorReporter();

    private final List<AdInfo> pending = new ArrayList<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter getReportUtil() {
        return ERROR_REPORTER;
    }

    /** Sets the value of query parameter {@code key} in {@code url}, if the url has it. */
    public static String replaceParam(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(key) == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            builder.appendQueryParameter(name, name.equals(key) ? value : uri.getQueryParameter(name));
        }
        return builder.build().toString();
    }

    public void report(final AdInfo info) {
        if (info == null) {
            return;
        }
        if (NetworkUtils.isOffline(SdkManager.getInstance().getContext())) {
            synchronized (pending) {
                pending.add(info);
            }
            return;
        }
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                send(info);
            }
        });
    }

    public void retryFailedReports() {
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInfo info : AdDatabaseManager.getInstance().queryAll()) {
                    if (info.getStatus() == 1) {
                        send(info);
                    }
                }
            }
        });
    }

    public void sendPendingReports() {
        final List<AdInfo> list;
        synchronized (pending) {
            list = new ArrayList<>(pending);
            pending.clear();
        }
        for (AdInfo info : list) {
            report(info);
        }
    }

    void send(AdInfo info) {
        boolean sent = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(info.getSourceUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            conn.disconnect();
            sent = code >= 200 && code < 400;
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "report failed: " + e);
        }
        if (sent) {
            AdDatabaseManager.getInstance().delete(info);
        } else {
            info.setStatus(1);
            AdDatabaseManager.getInstance().update(info);
        }
    }

    /** Logs an SDK error with the request's ids. */
    public static class ErrorReporter {
        public void report(Throwable error, boolean handled, String first, String second, String third) {
            LogUtils.logError(TAG, (handled ? "handled " : "") + error + " [" + first + ", " + second + ", " + third + "]");
        }
    }
}
