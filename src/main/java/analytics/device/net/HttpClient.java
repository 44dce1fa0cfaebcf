/*
 * Sends analytics batches over one shared OkHttp client. postGzipped builds a POST with the gzip
 * content-encoding header and the bytes as body, runs it on the calling thread and returns the
 * response for the caller to read and close.
 */
package analytics.device.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a gzipped analytics batch.
 */
public class HttpClient {
    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public Response postGzipped(String url, byte[] data) throws IOException {
        Request request = new Request.Builder().url(url)
                .header("Content-Encoding", "gzip")
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), data))
                .build();
        // Blocks until the server answers and throws IOException on a network failure.
        return client.newCall(request).execute();
    }
}
