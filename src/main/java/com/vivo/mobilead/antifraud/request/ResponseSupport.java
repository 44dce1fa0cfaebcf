/*
 * Sends a payload by HTTP POST to the url of the attached RequestFactory, retrying in a loop until
 * a 200 response is read or the handler's handleError reports no try left. attach must be called
 * before send, because send reads the factory on every try. The handler's RequestInfo carries the
 * payload, session id and retry counters across the tries.
 */
package com.vivo.mobilead.antifraud.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/** Posts a device id request to the anti-fraud server and hands the answer, or each failure, to its handler. */
public class ResponseSupport {
    private RequestFactory factory;

    public ResponseSupport attach(RequestFactory factory) {
        this.factory = factory;
        return this;
    }

    public void send(byte[] payload, boolean marked, Map<String, String> headers, ResponseHandler<?> handler) {
        handler.requestInfo.payload = payload;
        // The session id is made once per send, so every retry of the same request carries the
        // same session header.
        handler.requestInfo.sessionId = UUID.randomUUID().toString();
        // The loop ends only by returning: after onResponse gets a body, or once handleError
        // returns true.
        while (true) {
            int code;
            String body = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(factory.url).openConnection();
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // String.valueOf turns a null field into the literal header value "null".
                conn.setRequestProperty("appId", String.valueOf(factory.appId));
                conn.setRequestProperty("appKey", String.valueOf(factory.appKey));
                conn.setRequestProperty("channel", String.valueOf(factory.channel));
                conn.setRequestProperty("session", handler.requestInfo.sessionId);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(handler.requestInfo.payload);
                }
                // A status other than 200 leaves body null, so the status code itself goes to
                // handleError.
                code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buf.write(chunk, 0, n);
                        }
                        // The whole body is buffered and then decoded as UTF-8.
                        body = buf.toString("UTF-8");
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a timeout or a failed connection, is reported to the
                // handler as code 2.
                code = 2;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (body != null) {
                handler.onResponse(body);
                return;
            }
            if (handler.handleError("", code)) {
                return;
            }
        }
    }

    /** Told the server's answer; a failure is retried until {@link #handleError} says it is final. */
    public abstract static class ResponseHandler<T> {
        public final RequestInfo requestInfo = new RequestInfo();

        public ResponseHandler(boolean retryOnError, int retryLimit) {
            // Without retries the limit is 1, so the first failure ends the loop. With a limit of
            // 3, failures raise retryCount to 1, 2, 3, and the third returns true, so the request
            // is tried three times. A limit of 0 or less still allows one try.
            requestInfo.retryLimit = retryOnError ? retryLimit : 1;
        }

        public abstract void onResponse(String response);

        /** Counts a failed try; true when no try is left. */
        public boolean handleError(String message, int code) {
            requestInfo.retryCount++;
            return requestInfo.retryCount >= requestInfo.retryLimit;
        }
    }

    public static class RequestInfo {
        public boolean debugEnabled;
        public int retryCount;
        public int retryLimit;
        public byte[] payload;
        public String sessionId;
    }
}
