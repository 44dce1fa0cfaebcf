/*
 * Sends one HttpRequest2 as a GET over HttpURLConnection and returns this package's HttpResponse.
 * execute checks the parameters, builds the query URL and stores it on the request. It then opens
 * the connection with the optional TLS factory and verifier, the fixed timeouts and the request's
 * headers, and puts the status, message and body into the response.
 */
package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.util.RequestChecks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends a request to its current server (HTTPS unless the config allows HTTP) and reads the answer.
 */
public class HttpRequest {

    /**
     * Used for both connect and read, so a stalled server costs up to 5 s per phase.
     */
    private static final int TIMEOUT_MS = 5000;

    private final HttpRequest2 request;
    private final Config config;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;

    public HttpRequest(HttpRequest2 request, Config config, SSLSocketFactory sslSocketFactory,
                       HostnameVerifier hostnameVerifier) {
        this.request = request;
        this.config = config;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
    }

    public HttpResponse execute() throws HttpException {
        Map<String, String> params = request.getParams();
        if (!RequestChecks.isParamsValid(request, params, config)) {
            throw new HttpException("missing request parameters");
        }
        StringBuilder url = new StringBuilder(RequestChecks.isHttpsRequired(request, config) ? "https://" : "http://")
                .append(request.getServerAddress()).append("/?");
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8")).append('&');
            }
            // Saved before connecting, so responses built later report the URL even if the connect
            // fails.
            request.setUrl(url.toString());
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The factory and verifier apply only to HTTPS and only when non-null; otherwise the
            // defaults stay.
            if (connection instanceof HttpsURLConnection) {
                if (sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
                }
                if (hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
                }
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try {
                HttpResponse response = new HttpResponse();
                // This call sends the request; its IOException passes the inner catch and becomes
                // an HttpException.
                response.statusCode = connection.getResponseCode();
                response.message = connection.getResponseMessage();
                try {
                    // Non-2xx answers read the error stream, which may be null and then yields a
                    // null body. A read failure is kept on the response, so the status still
                    // reaches the caller.
                    response.body = read(response.isSuccess() ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    response.exception = e;
                }
                return response;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two
            // chunks intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
