/*
 * Runs one HTTP request described by an AdRequest and returns the object its parser produces, or
 * throws a RequestException. execute first checks connectivity and cancellation, then builds a
 * form-encoded body for type 2, opens a connection and sends the request. When HttpDns is enabled
 * it may swap the host for a resolved IP while keeping the original host for TLS SNI, a request
 * header and certificate checks. A 200 response is parsed and delivered through requestParams, and
 * every other outcome ends in code 40216. retryRequest wraps execute in a bounded retry loop, and
 * the two open methods supply the configured connections.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.threading.SafeRunnable;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

/**
 * 执行任务
 */

public class HttpRequestTask extends BaseRequest {

    /**
     * Source of the URL, request type, form parameters, parser and deliverer; its getMethod value
     * is passed as the charset name when the POST body is encoded.
     */
    private AdRequest requestParams;

    /**
     * Set only by the six-argument constructor, and still needs the config switch to equal 1 and
     * SystemUtils.isVivoPhone() before HttpDns is used.
     */
    private boolean useHttpDns = false;

    /**
     * These four values are read only when HttpDns resolves no IPs, and are passed unchanged to
     * AdReportUtils.reportEvent.
     */
    private String originUrl;
    private String adId;
    private String adToken;
    private String reportUrl;

    /**
     * Leaves useHttpDns false and the report fields null, so execute always takes the plain
     * connection path.
     */
    public HttpRequestTask(AdRequest requestParams) {
        this.requestParams = requestParams;
    }

    public HttpRequestTask(AdRequest requestParams, boolean useHttpDns, String originUrl, String adId, String adToken, String reportUrl) {
        this.requestParams = requestParams;
        this.useHttpDns = useHttpDns;
        this.originUrl = originUrl;
        this.adId = adId;
        this.adToken = adToken;
        this.reportUrl = reportUrl;
    }

    /**
     * Returns the parsed object only for a 200 response; a null parse result is returned but not
     * delivered.
     */
    @Override
    public Object execute() throws RequestException {
        // The offline check runs only when the SDK context exists, so a null context skips
        // straight to the request.
        if (SdkManager.getInstance().getContext() != null && NetworkUtils.isOffline(SdkManager.getInstance().getContext())) {
            throw new RequestException(40216
                    , EncodedStringDecoder.decode(new byte[]{}, 3));
        }
        HttpURLConnection urlConnection = null;
        String url = requestParams.getUrl();
        // Aborts only a request that was cancelled before loading; a cancelled request that
        // already loaded still runs.
        if (requestParams.isCancelled() && !requestParams.isLoaded()) {
            throw new RequestException(402127
                    , EncodedStringDecoder.decode(new byte[]{}, 9));
        }
        String tempLog = EncodedStringLookup.decode(new byte[]{}, 238) + url + EncodedStringDecoder.decode(new byte[]{}, 67);
        LogUtils.logVerbose(EncodedStringDecoder.decode(new byte[]{}, 211), tempLog);
        int type = requestParams.getType();
        Map<String, String> params = null;
        Uri.Builder builder = new Uri.Builder();
        // 如果是 post 方式
        if (type == 2) {
            params = requestParams.getParams();
            // A null parameter map becomes empty, which yields a body of zero length.
            if (params == null) {
                params = new HashMap<>();
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String postBody = builder.build().getEncodedQuery();

        String tempLog2 = EncodedStringLookup.decode(new byte[]{}, 43) + url;
        LogUtils.logVerbose(EncodedStringDecoder.decode(new byte[]{}, 253), tempLog2);
        BufferedOutputStream bos = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            URL reqURL = new URL(url);
            // All three conditions must hold; otherwise the URL is opened as given.
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsSwitch() == 1 && SystemUtils.isVivoPhone()) {
                String host = reqURL.getHost();
                String[] ips = HttpDnsSDKService.getIpsByHostSync(EncodedStringLookup.decode(new byte[]{}, 31)
                        , host);
                if (ips != null && ips.length > 0) {
                    //用IP替换域名，并带上原域名请求头
                    String connectUrl = url.replaceFirst(host, ips[0]);
                    urlConnection = openConnectionWithSni(connectUrl, true, host);
                    // Carries the original domain as a header value, because the URL now names
                    // only the IP.
                    urlConnection.setRequestProperty(EncodedStringDecoder.decode(new byte[]{}, 14)
                            , host);
                } else {
                    urlConnection = openConnection(url);
                    //异步调用
                    ThreadUtils2.executeLightweight(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReportUtils.reportEvent(originUrl
                                    , adId
                                    , adToken
                                    , reportUrl);
                        }
                    });
                }
            } else {
                urlConnection = openConnection(url);
            }
            // Both limits are 10 seconds, set before any data is sent.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            if (type == 2) {
                urlConnection.setDoOutput(true);
                // Fixed-length mode must be set before getOutputStream; it streams the body
                // without buffering, e.g. "a=1&b=2" gives a length of 7.
                urlConnection.setFixedLengthStreamingMode(postBody.getBytes().length);
                urlConnection.setRequestMethod(EncodedStringDecoder.decode(new byte[]{}, 87));
                os = urlConnection.getOutputStream();
                bos = new BufferedOutputStream(os);
                bos.write(postBody.getBytes(requestParams.getMethod()));
                bos.flush();
                // Nulling each stream after closing keeps the catch blocks below from closing it a
                // second time.
                bos.close();
                bos = null;
                os.close();
                os = null;
            } else if (type == 1) {
                urlConnection.setRequestMethod(EncodedStringDecoder.decode(new byte[]{}, 159));
            }
            // Reading the header fields sends the request and waits for the response; the
            // flattened map goes into the HttpResponse.
            Map<String, String> headers = HttpUtils.flattenHeaders(urlConnection.getHeaderFields());
            LogUtils.logVerbose(EncodedStringLookup.decode(new byte[]{}, 156)
                    , EncodedStringLookup.decode(new byte[]{}, 147) + urlConnection.getResponseCode());
            // Only exactly 200 counts as success, so 204 or a redirect code ends in the failure
            // exception below.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                try {
                    // parse consumes the response stream; the stream is closed and the connection
                    // dropped before returning.
                    Object object = requestParams.parse(new HttpResponse(is, headers));
                    if (object != null) {
                        requestParams.deliver(object);
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception closeException) {
                            LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 74)
                                    , EncodedStringLookup.decode(new byte[]{}, 142) + closeException);
                        }
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    return object;
                } catch (RequestException e) {
                    throw e;
                }
            }
            // Reached only for non-200 responses; execution continues to the disconnect and
            // failure throw after the try.
            LogUtils.logVerbose(EncodedStringLookup.decode(new byte[]{}, 213)
                    , EncodedStringLookup.decode(new byte[]{}, 187) + "false");
        } catch (EOFException e) {
            LogUtils.logDebugWithThrowable(EncodedStringDecoder.decode(new byte[]{}, 228)
                    , EncodedStringDecoder.decode(new byte[]{}, 247), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 72)
                            , EncodedStringLookup.decode(new byte[]{}, 6) + closeException);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 78)
                            , EncodedStringDecoder.decode(new byte[]{}, 126) + closeException);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 237)
                            , EncodedStringLookup.decode(new byte[]{}, 72) + closeException);
                }
            }
        } catch (IOException e) {
            LogUtils.logDebugWithThrowable(EncodedStringLookup.decode(new byte[]{}, 205)
                    , EncodedStringDecoder.decode(new byte[]{}, 168), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 82)
                            , EncodedStringLookup.decode(new byte[]{}, 148) + closeException);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 237)
                            , EncodedStringLookup.decode(new byte[]{}, 151) + closeException);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 23)
                            , EncodedStringDecoder.decode(new byte[]{}, 87) + closeException);
                }
            }
        } catch (Exception e) {
            LogUtils.logDebugWithThrowable(EncodedStringLookup.decode(new byte[]{}, 117)
                    , EncodedStringDecoder.decode(new byte[]{}, 133), e);
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 188)
                            , EncodedStringLookup.decode(new byte[]{}, 212) + closeException);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 73)
                            , EncodedStringDecoder.decode(new byte[]{}, 235) + closeException);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 160)
                            , EncodedStringLookup.decode(new byte[]{}, 51) + closeException);
                }
            }
        } catch (Throwable t) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 222)
                            , EncodedStringLookup.decode(new byte[]{}, 15) + closeException);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 147)
                            , EncodedStringLookup.decode(new byte[]{}, 55) + closeException);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception closeException) {
                    LogUtils.logDebug(EncodedStringLookup.decode(new byte[]{}, 63)
                            , EncodedStringLookup.decode(new byte[]{}, 77) + closeException);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            throw t;
        }
        // Shared cleanup for the non-200 path and the three exception handlers above.
        if (urlConnection != null) {
            urlConnection.disconnect();
        }
        // The single failure result for bad status codes and caught exceptions; the original cause
        // is logged but not attached.
        throw new RequestException(40216
                , EncodedStringDecoder.decode(new byte[]{}, 133));
    }

    /**
     * No SNI override: an https URL gets the default SSL factory from HttpUtils, and an http URL
     * is returned unchanged.
     */
    private HttpURLConnection openConnection(String urlString) throws IOException {
        HttpURLConnection conn = openConnectionWithSni(urlString, false, "");
        return conn;
    }

    /**
     * URL.openConnection does not connect yet, so the socket factory and verifier set here take
     * effect on the first request.
     */
    private HttpURLConnection openConnectionWithSni(String urlString, boolean useSni, String host) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();

        if (conn instanceof HttpsURLConnection) {
            if (useSni) {
                HttpsURLConnection conns = (HttpsURLConnection) conn;
                // With an IP in the URL, this factory is given the connection so the TLS handshake
                // can present the original domain.
                conns.setSSLSocketFactory(new TlsSniSocketFactory(conns));
                conns.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Checks the certificate against the original host rather than the
                        // IP-based hostname the connection reports, which would fail the default
                        // check.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            } else {
                HttpUtils.useDefaultSslFactory((HttpsURLConnection) conn);
            }
        }

        return conn;
    }

    /**
     * Makes up to count attempts with no delay between them, and only a RequestException triggers
     * another try: count=3 tries indices 0, 1, 2, then throws. A count of zero or less throws
     * without calling execute.
     */
    public Object retryRequest(int count) throws RequestException {
        int retryTimes = 0;

        while (retryTimes < count) {
            String tempLog = EncodedStringLookup.decode(new byte[]{}, 205) + retryTimes;
            LogUtils.logVerbose(EncodedStringDecoder.decode(new byte[]{}, 37), tempLog);
            try {
                return this.execute();
            } catch (RequestException e) {
                LogUtils.logDebug(EncodedStringDecoder.decode(new byte[]{}, 26)
                        , EncodedStringDecoder.decode(new byte[]{}, 57));
                ++retryTimes;
            }
        }

        // Reached only after every attempt failed; the individual exceptions are logged but not
        // kept.
        throw new RequestException(40216
                , EncodedStringLookup.decode(new byte[]{}, 185));
    }

}
