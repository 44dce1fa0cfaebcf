// Stand-in for the ad network's server (not rebuilt): a local HTTP server the ad SDK asks for ads.
package adnetwork;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad network's server (not rebuilt): on 127.0.0.1, GET /ad?posId=... answers the ads put in
 * for that position as {"code":0,"msg":"","ads":[...]}; a position with none answers code 40218, "no ad".
 */
public class AdServer {

    public final Map<String, JSONArray> ads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", exchange -> {
            String posId = "";
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                if (pair.startsWith("posId=")) {
                    posId = java.net.URLDecoder.decode(pair.substring(6), "UTF-8");
                }
            }
            JSONArray list = ads.get(posId);
            JSONObject body = new JSONObject();
            try {
                body.put("code", list != null ? 0 : 40218).put("msg", list != null ? "" : "no ad").put("ads", list != null ? list : new JSONArray());
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Puts in one ad for a position, e.g. {"title":"t","imgUrls":["..."],"materialMode":2}. */
    public void put(String posId, JSONObject ad) {
        ads.computeIfAbsent(posId, k -> new JSONArray()).put(ad);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
