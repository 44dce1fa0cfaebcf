/*
 * Exercises the HTTP DNS resolver against two local HTTPS servers, one for lookups and one for
 * config. Their addresses are passed through system properties that are set before each test and
 * cleared after it. Both servers use one TLS context built from a bundled PKCS12 store, which is
 * also made the JVM-wide HttpsURLConnection default and restored afterwards. Tests start a
 * resolver and wait for it with a polling helper. They then check the parsed answers and TTLs,
 * fallback to system DNS and to configured IPs, config retry and persistence, a refetch on network
 * change, short-typed prefs, and per-writer log files.
 */
package com.vivo.httpdns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.cache.PrefsBase;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.logging.LogFileWriter;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.httpdns.parser.NestedIpParser;
import com.vivo.httpdns.resolver.DnsResolver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import app.codec.ByteStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Count the requests seen by the lookup server and by the config server; answer runs on server
     * threads, hence the atomics.
     */
    private final AtomicInteger dnsHits = new AtomicInteger();
    private final AtomicInteger configHits = new AtomicInteger();
    /**
     * Volatile because tests write these on the test thread while server threads read them.
     * dnsStatus lets a test force a failing lookup status, and a null configAnswer makes the
     * config server reply 404.
     */
    private volatile int dnsStatus = 200;
    private volatile String configAnswer;
    /**
     * Captured when the test instance is built, so stopServer can restore the JVM default after
     * startServer replaces it.
     */
    private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    private HttpsServer dnsServer;
    /**
     * host:port of the config server, reused when a test puts a dead server in front of it.
     */
    private String address;

    @Before
    public void startServer() throws Exception {
        char[] password = "localtest".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        // The same store serves as the servers' key material and as the client's trust material,
        // so HTTPS calls from the code under test accept the local certificate.
        keys.load(getClass().getResourceAsStream("/httpdns/local.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Port 0 lets the OS pick a free port, which is read back after start.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::answer);
        server.start();
        address = "127.0.0.1:" + server.getAddress().getPort();
        // The second server shares the handler; answer tells the two apart by the server the
        // exchange arrived on.
        dnsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dnsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        dnsServer.createContext("/", this::answer);
        dnsServer.start();
        // The lookup and config addresses are passed to the code under test through these
        // properties, which are set before any test starts a resolver.
        System.setProperty("vivo.httpdns.server", "127.0.0.1:" + dnsServer.getAddress().getPort());
        System.setProperty("vivo.httpdns.config", address);
    }

    @After
    public void stopServer() {
        // Stops both servers without delay and undoes every global change made in startServer, so
        // later tests see the defaults.
        server.stop(0);
        dnsServer.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
        System.clearProperty("vivo.httpdns.server");
        System.clearProperty("vivo.httpdns.config");
    }

    // lookups and the config request carry no parameter (their keys are hidden, so empty): each has its own server
    private void answer(HttpExchange exchange) throws IOException {
        String body = null;
        // 404 is the reply to a config request when no configAnswer is set.
        int status = 404;
        try {
            if (exchange.getHttpContext().getServer() == dnsServer) {
                dnsHits.incrementAndGet();
                status = dnsStatus;
                body = dnsAnswer();
            } else {
                configHits.incrementAndGet();
                if (configAnswer != null) {
                    status = 200;
                    body = configAnswer;
                }
            }
        } catch (Exception e) {
            // Any failure while building the answer becomes a 500 with an empty body.
            status = 500;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // In HttpServer a length of -1 means no body, while 0 would mean a chunked body of unknown
        // length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // The body stream is closed even when nothing is written, and closing it completes the
        // exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // the answer format the config's default provider reads (hidden keys are ""): localhost is 10.0.0.7, TTL 60
    private static String dnsAnswer() throws Exception {
        // The item pairs the TTL 60 with an IP list under the decoded key, and the outer object
        // maps the host localhost to that item.
        JSONObject item = new JSONObject().put("", 60)
                .put(ByteStringDecoder.decode(new byte[]{105, 25}, 0), new JSONArray().put("10.0.0.7"));
        return new JSONObject().put("", new JSONObject().put("localhost", item)).toString();
    }

    @Test
    public void theAdSdksStartStartsTheResolverAndItsLookupsAskTheServer() throws Exception {
        // The resolver is started through the ad SDK's init rather than directly, so this covers
        // that wiring.
        SdkManager.getInstance().init(app, "app", null);
        // before the resolver is ready a lookup answers nothing; then the server is asked, and as the hidden IPv4
        // pattern turns its answer down, system DNS answers
        String[] ips = await(() -> nonEmpty(HttpDnsSDKService.getIpsByHostSync("", "localhost")));
        assertTrue(dnsHits.get() > 0);
        assertArrayEquals(new String[]{"127.0.0.1"}, ips);
    }

    @Test
    public void theServersAnswerIsReadWithItsTtl() throws Exception {
        // startedResolver returns only once the resolver is ready, so its HTTP client and config
        // exist.
        DnsResolver resolver = startedResolver();
        DnsCacheEntry entry = new HttpResponse.ResponseBuilder(
                resolver.getHttpClient().newCall(resolver, resolver.getHttpClient().newRequest("localhost"), null), null).setStatus(200)
                .parse(dnsAnswer(), new NestedIpParser()).build().getEntry();
        assertArrayEquals(new String[]{"10.0.0.7"}, entry.getIps());
        assertEquals(60, entry.getTtl());
        assertFalse(entry.isStale());
    }

    @Test
    public void aServerFailureFallsBackToSystemDnsThenToTheConfigsIps() throws Exception {
        // Every lookup request now gets a 500, so the resolver has to fall back.
        dnsStatus = 500;
        DnsResolver resolver = startedResolver();
        CompletableFuture<String[]> done = new CompletableFuture<>();
        // The future turns the callback into a blocking result, and failed becomes an exception,
        // so a failure shows up in done.get.
        resolver.resolveAsync("localhost", new Callback() {
            @Override
            public void succeed(String[] ips) {
                done.complete(ips);
            }

            @Override
            public void failed(int code, String message) {
                done.completeExceptionally(new IOException(code + " " + message));
            }
        });
        assertArrayEquals(new String[]{"127.0.0.1"}, done.get(10, TimeUnit.SECONDS));
        assertTrue(dnsHits.get() > 0);

        Config config = resolver.getConfigManager().getConfig();
        config.setErrorIpsStr("127.0.0.1").setIpGuaranteedEnable(true);
        config.setGuaranteedDomainIps("[{\"localhost\":\"10.0.0.9\"}]");
        assertArrayEquals(new String[]{"10.0.0.9"}, resolver.resolveIps("localhost"));
    }

    @Test
    public void configFetchMovesToTheNextServerAndIsKeptInPrefs() throws Exception {
        int deadPort;
        // The port is bound and released at once, so a later connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The dead server comes first in the comma-separated list, so a successful fetch shows the
        // client moved on to the second.
        System.setProperty("vivo.httpdns.config", "127.0.0.1:" + deadPort + "," + address);
        // the parser reads every field under the hidden key "": here the error-IP list
        configAnswer = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", "10.0.0.7"))).toString();
        startedResolver();
        // A fresh Config reads the same prefs, and an update time above 0 shows that the fetched
        // config was saved.
        Config saved = await(() -> {
            Config read = new Config(app, null);
            read.readAll();
            return read.getUpdateTime() > 0 ? read : null;
        });
        assertArrayEquals(new String[]{"10.0.0.7"}, saved.getErrorIpsOrRegexs());
    }

    @Test
    public void aNetworkChangeFetchesTheConfigAgain() throws Exception {
        // the library asks for the connectivity service under its hidden name, ""
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        context.setSystemService("", connectivity);
        startedResolver();
        // The first wait covers the initial config fetch at startup.
        await(() -> configHits.get() > 0 ? configHits : null);
        ShadowConnectivityManager shadow = Shadow.extract(connectivity);
        // Callbacks are fired again on every poll, so one registered after an earlier poll is
        // still reached. A second config hit shows that the network change led to a new fetch.
        await(() -> {
            for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            return configHits.get() > 1 ? configHits : null;
        });
    }

    /**
     * A minimal prefs class with one short field, used to check that PrefsBase stores and restores
     * the short type.
     */
    @PrefsBase.PrefClass("httpdns_test")
    public static class ShortPrefs extends PrefsBase {
        @PrefField("retries")
        short retries = 3;

        public ShortPrefs(Context context) {
            super(context, null);
        }
    }

    @Test
    public void aShortPrefFieldIsKeptAndReadBack() {
        ShortPrefs prefs = new ShortPrefs(app);
        prefs.readAll();
        // 3 is the field's initializer, so reading empty prefs leaves that default in place.
        assertEquals(3, prefs.retries);
        prefs.retries = 7;
        assertTrue(prefs.commit());
        ShortPrefs read = new ShortPrefs(app);
        read.readAll();
        // After commit, a second instance reads 7 from storage rather than its own default of 3.
        assertEquals(7, read.retries);
    }

    @Test
    public void twoLogWritersEachFlushTheirOwnEntriesToTheirOwnFile() throws Exception {
        File firstFile = new File(app.getFilesDir(), "first.log");
        File secondFile = new File(app.getFilesDir(), "second.log");
        // Both writers share the app name but write to different files, so an entry going to the
        // wrong writer would show in the wrong file.
        LogFileWriter first = new LogFileWriter(firstFile, "app");
        LogFileWriter second = new LogFileWriter(secondFile, "app");
        // WriteTask is an inner class, so each task is bound to the writer it is created on.
        first.new WriteTask("", "tag", "first message", null).run();
        second.new WriteTask("", "tag", "second message", null).run();
        // each writer's flush is due after its delay
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // Lengths are polled, since the writes may land after the looper call returns.
        await(() -> firstFile.length() > 0 && secondFile.length() > 0 ? true : null);
        String firstText = new String(Files.readAllBytes(firstFile.toPath()), StandardCharsets.UTF_8);
        String secondText = new String(Files.readAllBytes(secondFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(firstText.contains("first message") && !firstText.contains("second message"));
        assertTrue(secondText.contains("second message") && !secondText.contains("first message"));
    }

    /**
     * Creates and initializes a resolver, polls for its cache and config, then polls until a
     * lookup is accepted as started.
     */
    private DnsResolver startedResolver() throws Exception {
        DnsResolver resolver = new DnsResolver();
        assertTrue(resolver.init(app, null));
        await(() -> resolver.getDnsCache() != null && resolver.getConfigManager().getConfig() != null ? resolver : null);
        // the resolver is ready once a lookup is no longer refused for not being started
        await(() -> {
            CompletableFuture<Integer> code = new CompletableFuture<>();
            // A failure with code 0 means the lookup was refused as not started. Any other code,
            // or -1 for success, ends the wait.
            resolver.resolveAsync("not valid", new Callback() {
                @Override
                public void succeed(String[] ips) {
                    code.complete(-1);
                }

                @Override
                public void failed(int failure, String message) {
                    code.complete(failure);
                }
            });
            // If no callback arrives within 5 seconds, get throws, which fails the test instead of
            // polling again.
            return code.get(5, TimeUnit.SECONDS) != 0 ? resolver : null;
        });
        return resolver;
    }

    /**
     * Maps an empty lookup result to null, so await keeps polling.
     */
    private static String[] nonEmpty(String[] ips) {
        return ips.length > 0 ? ips : null;
    }

    /**
     * Calls check every 50 ms for up to 10 seconds and returns its first non-null value. An
     * exception from check ends the wait at once and fails the test.
     */
    private static <T> T await(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        fail("timed out");
        return null;
    }
}
