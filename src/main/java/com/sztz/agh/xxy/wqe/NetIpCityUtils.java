/*
 * Fetches location text on a background executor from the URL stored under the "ip_city_url"
 * property, then stores it in the city field of the shared instance, where callers read it later.
 */
package com.sztz.agh.xxy.wqe;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import app.core.BackgroundExecutor;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.util.LogUtil;

// Asks the IP-location server (the "ip_city_url" property of Utils) where the device is, once, in the background
public final class NetIpCityUtils {
    private static final NetIpCityUtils instance = new NetIpCityUtils();
    /**
     * Volatile so that a value the background task writes is seen by threads that read city; it
     * stays "" until a request succeeds and keeps its last value if a later one fails.
     */
    public volatile String city = "";

    public static NetIpCityUtils getInstance() {
        return instance;
    }

    public void request() {
        final String url = Utils.getProperty("ip_city_url");
        if (url.isEmpty()) {
            return;
        }
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // The "\\A" delimiter makes next() return the whole body as one token, which
                    // is trimmed; an empty body gives "".
                    try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                        city = scanner.hasNext() ? scanner.next().trim() : "";
                    }
                } catch (Exception e) {
                    // Any failure, such as a malformed URL, no network or an HTTP error status, is
                    // only logged, and city is left unchanged.
                    LogUtil.logDebug("NetIpCityUtils", "no answer: " + e);
                }
            }
        });
    }
}
