/*
 * Uploads stored report rows on background threads and settles each row in AdDatabaseManager by
 * the result: a 2xx answer deletes the row, while any other answer or an exception sets status 1
 * and updates the row. Status 0 marks rows never sent and status 1 marks rows that failed, and the
 * two sweep methods choose rows by that value. The class also rewrites one query parameter of a
 * url and hands out a shared logger for SDK errors.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.mobilead.data.AdDatabaseManager;
import com.vivo.mobilead.data.AdInfo;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.net.HttpURLConnection;
import java.net.URL;

// Uploads the report rows: a row that reached its server leaves the database, a failed one stays there
// (marked) for a later try.
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private static final ErrorReporter ERROR_REPORTER = new ErrorReporter();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter getReportUtil() {
        return ERROR_REPORTER;
    }

    // The url with its query parameter key set to value.
    public static String replaceParam(String url, String key, String value) {
        // An empty url or key returns the url as given, with nothing parsed.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is cleared and rebuilt: every other parameter is copied back in order, then
        // key goes last with the new value, so ?a=1&k=2&b=3 with key k and value 9 becomes
        // ?a=1&b=3&k=9, and a key that was absent is simply appended.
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
        // Runs off the caller's thread, so report returns at once and the row's fate is settled
        // later.
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (upload(info.getSourceUrl())) {
                    AdDatabaseManager.getInstance().delete(info);
                } else {
                    // Marking the row 1 moves it from the set sendPendingReports picks to the set
                    // retryFailedReports picks.
                    info.setStatus(1);
                    AdDatabaseManager.getInstance().update(info);
                }
            }
        });
    }

    // Sends again the rows that failed before (status 1), as when the network comes back.
    public void retryFailedReports() {
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInfo info : AdDatabaseManager.getInstance().queryAll()) {
                    if (info.getStatus() == 1) {
                        // Each row gets its own background task through report, so this loop only
                        // schedules uploads and does not wait for them.
                        report(info);
                    }
                }
            }
        });
    }

    // Sends the rows that were never sent (status 0).
    public void sendPendingReports() {
        ThreadUtils2.executeBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInfo info : AdDatabaseManager.getInstance().queryAll()) {
                    if (info.getStatus() == 0) {
                        report(info);
                    }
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
            // Any code outside 200 to 299, such as 404 or 500, counts as a failure, and so does
            // any exception, including a timeout after 10 seconds.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                // The connection is closed on success and on failure alike.
                conn.disconnect();
            }
        }
    }

    // Logs an SDK error with the request's ids.
    public static class ErrorReporter {
        public void report(Throwable error, boolean handled, String first, String second, String third) {
            LogUtils.logError("ReportManager", (handled ? "handled " : "") + error + " [" + first + ", " + second + ", " + third + "]");
        }
    }
}
