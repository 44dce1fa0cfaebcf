/*
 * Runs HttpApi and HttpClientManager against a local HttpServer. /echo records the method and body
 * and answers "got N" with the body's byte count; /fail answers 500 with no body. Synchronous
 * calls are checked directly. Async calls pass their HttpResponse to a callback that feeds a
 * BlockingQueue, which the test polls for up to 10 s.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;
    /**
     * In request order, so entry 1 is the second request made.
     */
    private final List<String> received = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            received.add(exchange.getRequestMethod() + " " + new String(body, StandardCharsets.UTF_8));
            byte[] answer = ("got " + body.length).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getPostAndAsyncCallsReachTheServer() throws Exception {
        HttpApi api = new HttpApi();
        HttpResponse get = api.get(base + "/echo");
        assertEquals(200, get.getCode());
        // A GET carries no body, so the echo counts 0 bytes.
        assertEquals("got 0", get.getBody());
        assertEquals("got 3", api.postForm(base + "/echo", "a=b").getBody());
        assertEquals("got 4", HttpClientManager.getInstance().postBinary(base + "/echo", new byte[4]).getBody());
        assertEquals("got 2", new String(HttpClientManager.getInstance().postBytes(base + "/echo", new byte[2]).getBodyBytes(), StandardCharsets.UTF_8));
        // The second request was postForm, so it went out as POST with the form text as its body.
        assertEquals("POST a=b", received.get(1));

        BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<>(2);
        // The response arrives on another thread; the queue hands it to this one.
        HttpClientManager.getInstance().getAsync(base + "/echo", null, answers::add, "t");
        assertEquals("got 0", answers.poll(10, TimeUnit.SECONDS).getBody());
        HttpClientManager.getInstance().postFormAsync(base + "/fail", "x", answers::add, "t");
        // A 500 still reaches the same callback, carrying its status code.
        assertEquals(500, answers.poll(10, TimeUnit.SECONDS).getCode());
    }

    @Test
    public void anUnreachableServerReachesTheErrorCallback() throws Exception {
        // With the server stopped the connection fails, and the callback gets a response carrying
        // ERROR_CODE instead of an HTTP status.
        server.stop(0);
        BlockingQueue<HttpResponse> answers = new ArrayBlockingQueue<>(1);
        HttpClientManager.getInstance().getAsync(base + "/echo", null, answers::add, "t");
        assertEquals(HttpClientManager.ERROR_CODE, answers.poll(10, TimeUnit.SECONDS).getCode());
    }
}
