/*
 * Tests whether a URL answers with a 2xx or 3xx status, returning false when the device is offline
 * or when any exception occurs. When HttpDNS is enabled and usable, the host is resolved to an IP
 * and the connection goes to that IP. TLS then uses SNI, and the certificate is checked against
 * the original host name. If the lookup returns no address, the checker falls back to a normal
 * connection and reports an event in the background using the four report strings.
 */
package com.vivo.mobilead.net;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.DeviceInfoPolicy;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ReachabilityChecker extends BaseRequest {
    private String reportAppId;
    private String reportPkg;
    private String reportTag;
    private String reportExtra;
    /**
     * HttpDNS is used only if this flag is true, the config switch equals 1 and the device is a
     * vivo phone.
     */
    private boolean useHttpDns = false;


    public ReachabilityChecker(boolean useHttpDns, String reportAppId, String reportPkg, String reportTag, String reportExtra) {
        this.useHttpDns = useHttpDns;
        this.reportAppId = reportAppId;
        this.reportPkg = reportPkg;
        this.reportTag = reportTag;
        this.reportExtra = reportExtra;
    }

    /**
     * Blocks the calling thread for up to about 10 seconds to connect and 10 more to read. When no
     * context is available, the offline check is skipped and the request is tried anyway.
     */
    public boolean checkUrl(String url) {
        if (SdkManager.getInstance().getContext() != null && NetworkUtils.isOffline(SdkManager.getInstance().getContext())) {
            return false;
        }
        // Stays false unless a response code is actually read.
        boolean result = false;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        InputStream errorStream = null;

        try {
            URL actualUrl = new URL(url);
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                // Resolve the host via HttpDNS and connect to the IP, keeping the host for SNI and verification
                String host = actualUrl.getHost();
                String[] ipAddresses = HttpDnsSDKService.getIpsByHostSync(ByteStringDecoder.decode(new byte[] {}, 70), host);
                if (ipAddresses != null && ipAddresses.length > 0) {
                    // Only the first returned IP is used, and it replaces the first match of the
                    // host in the URL string.
                    url = url.replaceFirst(host, ipAddresses[0]);
                    actualUrl = new URL(url);
                    urlConnection = openConnectionWithSni(actualUrl, true, host);
                    // Sends the original host name in a header so the server still sees the name
                    // rather than the IP.
                    urlConnection.setRequestProperty(ByteStringDecoder.decode(new byte[] {}, 202), host);
                } else {
                    urlConnection = openConnection(actualUrl);
                    // The report runs on a background thread and reads the fields through the
                    // static getters.
                    ThreadUtils2.executeLightweight(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReportUtils.reportEvent(getReportAppId(ReachabilityChecker.this), getReportPkg(ReachabilityChecker.this), getReportTag(ReachabilityChecker.this), getReportExtra(ReachabilityChecker.this));
                        }
                    });
                }
            } else {
                urlConnection = openConnection(actualUrl);
            }

            // Both timeouts are in milliseconds.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(ByteXorDecoder.decode(new byte[] {}, 198));
            urlConnection.setRequestProperty(ByteXorDecoder.decode(new byte[] {}, 160), DeviceInfoPolicy.getInstance().queryItem12());

            final int responseCode = urlConnection.getResponseCode();
            LogUtils.logVerbose(ByteXorDecoder.decode(new byte[] {}, 80), ByteStringDecoder.decode(new byte[] {}, 113) + responseCode);

            // Any code from 200 to 399 counts as reachable, so 302 gives true and 404 gives false.
            result = responseCode >= HttpURLConnection.HTTP_OK && responseCode <= 399;
        } catch (EOFException e2) {
            LogUtils.logDebugWithThrowable(ByteXorDecoder.decode(new byte[] {}, 73), ByteXorDecoder.decode(new byte[] {}, 229), e2);
        } catch (IOException e3) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[] {}, 118), ByteStringDecoder.decode(new byte[] {}, 171), e3);
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(ByteStringDecoder.decode(new byte[] {}, 218), ByteStringDecoder.decode(new byte[] {}, 36), e);
        } finally {
            try {
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(errorStream);
                // Releases the connection whatever path the try block took.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e4) {
                LogUtils.logDebug(ByteXorDecoder.decode(new byte[] {}, 192), ByteStringDecoder.decode(new byte[] {}, 58) + e4);
            }
        }
        return result;
    }


    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnectionWithSni(url, false, "");
    }

    /**
     * Non-HTTPS connections are returned unchanged. With SNI, the socket factory is built from
     * this connection, and the verifier ignores the hostname it is given (the IP) and checks the
     * session against the original host instead.
     */
    private HttpURLConnection openConnectionWithSni(URL url, boolean useSni, final String host) throws IOException {
        HttpURLConnection result = (HttpURLConnection) url.openConnection();
        if (result instanceof javax.net.ssl.HttpsURLConnection) {
            if (useSni) {
                final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) result;
                httpsURLConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsURLConnection));
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hostnameVerifier.verify(host, session);
                    }
                });
            } else {
                HttpUtils.useDefaultSslFactory((HttpsURLConnection) result);
            }
        }
        return result;
    }

    /**
     * These static accessors let the anonymous reporting runnable read the private fields.
     */
    public static String getReportAppId(ReachabilityChecker reachabilityChecker) {
        return reachabilityChecker.reportAppId;
    }

    public static String getReportPkg(ReachabilityChecker reachabilityChecker) {
        return reachabilityChecker.reportPkg;
    }

    public static String getReportTag(ReachabilityChecker reachabilityChecker) {
        return reachabilityChecker.reportTag;
    }

    public static String getReportExtra(ReachabilityChecker reachabilityChecker) {
        return reachabilityChecker.reportExtra;
    }
}
