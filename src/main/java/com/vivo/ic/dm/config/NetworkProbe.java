/*
 * Checks whether the current network really reaches the internet by requesting a probe URL over
 * HTTP, following redirects, and records the result for each network. startProbe marks the
 * volatile status as running and calls checkConnection, which resolves the URL and filters by
 * network type, then requestWithRedirects, which loops over openConnection and readResponse while
 * handleRedirect signals a new target by throwing RetryException. When a probe ends, its Runnable
 * stores success or failure plus the Wi-Fi SSID or SIM operator code under lock and wakes any
 * waiters. isNetworkReady reuses a failed result for an unchanged network; otherwise it starts a
 * probe and waits up to five seconds. Two lazily created instances run with modes 1 and 2.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class NetworkProbe {
    public static final String TAG = ByteStringDecoder.decode(new byte[]{}, 16);
    /**
     * Same value as STATE_DEFAULT, so startIfIdle starts a probe only while none has run yet on
     * this instance.
     */
    public static final int STATE_IDLE = 0;

    private static final int STATE_DEFAULT = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * Regular expressions searched case-insensitively in the body of a 200 or 204 response; the
     * first hit makes readResponse return true.
     */
    private static final String[] ERROR_PATTERNS = new String[]{};
    /**
     * Applied to both the connect and the read timeout in openConnection, so a single attempt can
     * block for 6 s while connecting plus up to 6 s per read.
     */
    private static final int TIMEOUT_MS = 6000;
    private static final int MAX_ATTEMPTS = 3;
    public static final int MAX_REDIRECTS = 7;
    private static final int MAX_OPERATOR_DIGITS = 6;
    private static final String FALLBACK_PREFIX = ByteXorDecoder.decode(new byte[]{}, 234);
    private static final String FALLBACK_TAG = ByteStringDecoder.decode(new byte[]{}, 172);

    /**
     * Guards the status and ssid update at the end of a probe and is the monitor isNetworkReady
     * waits on; the probe Runnable calls notifyAll on it.
     */
    private final Object lock = new Object();

    private static NetworkProbe sInstance = null;
    private static NetworkProbe sAltInstance = null;

    /**
     * Null until resolved: the constructor may preset it, otherwise checkConnection builds it from
     * config once; an empty string stays cached, so every later check returns false without
     * reading config again.
     */
    public String probeUrl = null;
    /**
     * Volatile because startProbe and isNetworkReady read it outside lock while a background probe
     * writes it.
     */
    private volatile int status = STATE_DEFAULT;
    /**
     * Network id (SSID or operator code) captured when the last probe finished; isNetworkReady
     * compares it with the current id to detect a network change.
     */
    private String ssid = null;
    /**
     * 1 for getInstance and 2 for getAltInstance; passed to ConnectionFactory and used by
     * checkConnection to decide whether the network-type filter applies.
     */
    private int mode;

    /**
     * Per-call redirect state: currentUrl is the next URL to open, originalUrl is the base every
     * Location header resolves against, and redirectCount stops redirects being followed after 7
     * hops.
     */
    public static class ProbeState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;

        private ProbeState() {
        }
    }

    // Thrown to make the caller retry with the redirect target.
    public static class RetryException extends Throwable {
        private RetryException() {
        }
    }

    /**
     * These static accessors let the anonymous Runnable in startProbe read and write this
     * instance's private state; setStatus and setSsid return the value they store.
     */
    public static int getMode(NetworkProbe probe) {
        return probe.mode;
    }

    public static Object getLock(NetworkProbe probe) {
        return probe.lock;
    }

    public static int getStatus(NetworkProbe probe) {
        return probe.status;
    }

    public static String getSsid(NetworkProbe probe) {
        return probe.ssid;
    }

    public static boolean probeNetwork(NetworkProbe probe, Context context, int mode) {
        return probe.checkConnection(context, mode);
    }

    public static int setStatus(NetworkProbe probe, int status) {
        probe.status = status;
        return status;
    }

    public static String setSsid(NetworkProbe probe, String ssid) {
        probe.ssid = ssid;
        return ssid;
    }

    public static String resolveNetworkId(NetworkProbe probe, Context context) {
        return probe.getNetworkId(context);
    }

    /**
     * The value from the reflective lookup decides whether probeUrl is preset here; when it equals
     * the compared string, probeUrl stays null and checkConnection later builds it from
     * ConfigManager.
     */
    private NetworkProbe(int mode) {
        this.mode = mode;
        String propertyValue = getReflectiveValue(ByteStringDecoder.decode(new byte[]{}, 82), ByteStringDecoder.decode(new byte[]{}, 181));
        if (!propertyValue.equals(ByteStringDecoder.decode(new byte[]{}, 56))) {
            this.probeUrl = ByteXorDecoder.decode(new byte[]{}, 237);
        }
    }

    /**
     * Because STATE_IDLE equals STATE_DEFAULT, this runs only before any probe has started; once a
     * probe finishes, status is 2 or 3 and nothing happens.
     */
    public void startIfIdle(Context context) {
        if (status == STATE_IDLE) {
            startProbe(context);
        }
    }

    /**
     * Lazily creates the mode-1 instance; the second null check inside the class lock stops two
     * racing callers from each building one.
     */
    public static NetworkProbe getInstance() {
        if (sInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sInstance == null) {
                    sInstance = new NetworkProbe(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same lazy pattern for the separate mode-2 instance, which keeps its own status, ssid and
     * lock.
     */
    public static NetworkProbe getAltInstance() {
        if (sAltInstance == null) {
            synchronized (NetworkProbe.class) {
                if (sAltInstance == null) {
                    sAltInstance = new NetworkProbe(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator code when there is none, so
     * isNetworkReady notices a switch between Wi-Fi and cellular as well as between Wi-Fi
     * networks.
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        return TextUtils.isEmpty(ssid) ? getOperatorCode(context) : ssid;
    }

    /**
     * Returns null for a null context or an unexpected exception, and "0" when the service is
     * missing or the operator string is shorter than 5 characters.
     */
    private String getOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{99, 120, 116, 48, 71, 110, 56, 61, 10}, 3));
            if (manager == null) {
                return String.valueOf(STATE_DEFAULT);
            }
            String operator = manager.getSimOperator();
            if (operator == null || operator.length() < 5) {
                return String.valueOf(STATE_DEFAULT);
            }
            // Keeps the first run of digits within the first 6 characters: leading non-digits are
            // skipped, and the first non-digit after a digit ends the run. Example: "4600123"
            // gives "460012", and "46x001" gives "46".
            StringBuilder builder = new StringBuilder();
            try {
                int limit = operator.length() > 6 ? 6 : operator.length();
                int i = STATE_DEFAULT;
                while (i < limit) {
                    if (!Character.isDigit(operator.charAt(i))) {
                        if (builder.length() > 0) {
                            break;
                        }
                    } else {
                        builder.append(operator.charAt(i));
                    }
                    i++;
                }
                return builder.toString();
            } catch (Exception path) {
                path.printStackTrace();
                return String.valueOf(STATE_DEFAULT);
            }
        } catch (Exception path) {
            path.printStackTrace();
            return null;
        }
    }

    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteXorDecoder.decode(new byte[]{}, 161));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI; any other active network, or none at all,
            // yields null, so getNetworkId falls back to the operator code.
            if (activeNetworkInfo == null || 1 != activeNetworkInfo.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(ByteXorDecoder.decode(new byte[]{}, 78));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception path) {
            path.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves probeUrl once, then filters by network type: mode 2 probes whatever network is
     * active, while other modes probe only over a connected Wi-Fi network and return false for
     * mobile (type 0), for no network, and for everything else.
     */
    private boolean checkConnection(Context context, int mode) {
        boolean connected;
        if (this.probeUrl == null) {
            String url = ConfigManager.getInstance().getValue(ByteStringDecoder.decode(new byte[]{}, 207), null);
            if (url == null) {
                this.probeUrl = "";
            } else {
                // The configured value is wrapped between a fixed prefix and a fixed suffix to
                // form the full URL.
                this.probeUrl = ByteStringDecoder.decode(new byte[]{}, 184) + url + ByteStringDecoder.decode(new byte[]{}, 157);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // Mode 2 skips the network-type checks below and goes straight to the request, so for this
        // mode the context is not consulted here.
        if (mode == 2) {
            return requestWithRedirects(mode);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 200));
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || activeNetwork.getType() != 0) {
            if (activeNetwork == null || activeNetwork.getState() != NetworkInfo.State.CONNECTED || activeNetwork.getType() != 1) {
                return false;
            }
            connected = requestWithRedirects(mode);
        } else {
            connected = false;
        }
        return connected;
    }

    // Calls a static String getter found by reflection; falls back to defaultValue on failure or empty result.
    private static String getReflectiveValue(String key, String defaultValue) {
        String result;
        try {
            // Looks up the class and a method that takes one String; any failure, including a
            // missing class or method, falls into the catch and yields defaultValue.
            Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 113));
            Method method = cls.getMethod(ByteXorDecoder.decode(new byte[]{}, 113), String.class);
            // Invoked with a null receiver, so the method found must be static.
            result = (String) method.invoke(null, key);
        } catch (Throwable thr) {
            thr.printStackTrace();
            result = defaultValue;
        }
        if (result == null || result.length() == 0) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Each pass opens currentUrl and reads the response; a RetryException from a redirect or a
     * timeout starts another pass, and both share one counter capped at 10 passes. Example: two
     * redirects and then a timeout push the counter to 3, which ends the loop with false.
     */
    private boolean requestWithRedirects(int mode) {
        ProbeState probeState = new ProbeState();
        probeState.originalUrl = this.probeUrl;
        probeState.currentUrl = this.probeUrl;
        boolean connectivity = false;
        boolean done = false;
        int currentAttempt = STATE_DEFAULT;
        while (!done && currentAttempt < 10) {
            java.net.HttpURLConnection urlConnection = null;
            try {
                try {
                    urlConnection = openConnection(probeState.currentUrl, mode);
                    // A null connection from the factory ends the probe with false and no retry.
                    if (urlConnection == null) {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        return false;
                    }
                    connectivity = readResponse(probeState, urlConnection);
                    // Any result from readResponse ends the loop, including a non-success status
                    // code that produced false.
                    done = true;
                    urlConnection.disconnect();
                } catch (NetworkProbe.RetryException ex) {
                    VLog.i(ByteXorDecoder.decode(new byte[]{}, 252), ByteStringDecoder.decode(new byte[]{}, 179) + currentAttempt);
                    currentAttempt++;
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (SocketTimeoutException ste) {
                    VLog.i(ByteXorDecoder.decode(new byte[]{}, 208), ByteXorDecoder.decode(new byte[]{}, 39) + currentAttempt);
                    currentAttempt++;
                    // Stops once the shared counter reaches 3, so three timeouts end the probe,
                    // and fewer are needed if redirects came first.
                    if (currentAttempt >= 3) {
                        done = true;
                        connectivity = false;
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception e) {
                // Other failures, such as a malformed URL or an I/O error while opening, end the
                // loop at once with false.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                connectivity = false;
                VLog.i(TAG, ByteStringDecoder.decode(new byte[]{}, 179) + e);
                e.printStackTrace();
                break;
            }
        }
        VLog.i(ByteXorDecoder.decode(new byte[]{}, 205), ByteStringDecoder.decode(new byte[]{}, 203) + connectivity + ByteStringDecoder.decode(new byte[]{}, 251) + this.mode);
        return connectivity;
    }

    private java.net.HttpURLConnection openConnection(String urlString, int mode) throws IOException {
        ConnectionFactory nf = ConnectionFactory.getInstance();
        // Returns null when ConnectionFactory yields no connection for this mode; otherwise it
        // sets the timeouts and two fixed headers, and the request is sent later when readResponse
        // calls getResponseCode.
        HttpURLConnection conn = (HttpURLConnection) nf.openConnection(new URL(urlString), null, mode);
        if (conn == null) {
            return null;
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 246), ByteXorDecoder.decode(new byte[]{}, 44));
        conn.setRequestProperty(ByteStringDecoder.decode(new byte[]{}, 235), ByteStringDecoder.decode(new byte[]{}, 217));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        return conn;
    }

    // Returns true when the body matches one of ERROR_PATTERNS or the peer could not be verified.
    private boolean readResponse(ProbeState probeState, HttpURLConnection conn) throws NetworkProbe.RetryException, SocketTimeoutException {
        // Only 200 and 204 bodies are inspected; 301, 302, 303 and 307 go to handleRedirect, and
        // any other code returns false.
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        boolean result = false;
        try {
            int statusCode = conn.getResponseCode();
            VLog.d(ByteXorDecoder.decode(new byte[]{}, 18), ByteStringDecoder.decode(new byte[]{}, 43) + statusCode);
            // A 204 normally carries no body, which leaves the body empty and the result false.
            if (statusCode == 204 || statusCode == 200) {
                inputStream = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, ByteXorDecoder.decode(new byte[]{}, 92)));
                StringBuilder response = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    // readLine strips line breaks, so the lines are joined without separators and
                    // a pattern cannot rely on them.
                    response.append(line);
                }
                String body = response.toString();
                VLog.d(ByteXorDecoder.decode(new byte[]{}, 188), ByteXorDecoder.decode(new byte[]{}, 148) + body);
                boolean errorFound = false;
                // An empty body skips matching entirely, leaving the result false.
                if (!TextUtils.isEmpty(body)) {
                    String[] strArr = ERROR_PATTERNS;
                    int length = strArr.length;
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        // Flag 2 is Pattern.CASE_INSENSITIVE; each pattern is compiled on every
                        // call, and find() accepts a match anywhere in the body.
                        java.util.regex.Pattern patt = java.util.regex.Pattern.compile(strArr[index], 2);
                        java.util.regex.Matcher m = patt.matcher(body);
                        if (!m.find()) {
                            index++;
                        } else {
                            VLog.d(ByteStringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 105) + m.group());
                            errorFound = true;
                            break;
                        }
                    }
                    if (errorFound) {
                        result = true;
                    }
                }
            } else if (statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307) {
                handleRedirect(probeState, conn, statusCode);
            }
        } catch (SSLPeerUnverifiedException e) {
            // A peer that fails TLS verification also makes the method return true.
            VLog.i(ByteStringDecoder.decode(new byte[]{}, 109), ByteStringDecoder.decode(new byte[]{}, 208) + e);
            result = true;
        } catch (SocketTimeoutException ste) {
            // SocketTimeoutException is a subclass of IOException, so it must be caught and
            // rethrown before the IOException clause to reach the timeout counter in
            // requestWithRedirects.
            throw ste;
        } catch (IOException e2) {
            // Other I/O errors are only logged and yield false, which ends the request loop.
            VLog.i(ByteStringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 124) + e2);
            e2.printStackTrace();
        } finally {
            // RetryException extends Throwable rather than Exception, so no clause above catches
            // it; it passes through here after the streams are closed and reaches
            // requestWithRedirects.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
        return result;
    }

    private void handleRedirect(ProbeState probeState, HttpURLConnection conn, int statusCode) throws NetworkProbe.RetryException {
        VLog.i(ByteXorDecoder.decode(new byte[]{}, 249), ByteXorDecoder.decode(new byte[]{}, 240) + statusCode);
        // Returns normally, which leaves readResponse's result false, when 7 redirects were
        // already followed, when the Location header is empty, or when it cannot be parsed; only a
        // successful resolve throws RetryException.
        if (probeState.redirectCount >= 7) {
            return;
        }
        String location = conn.getHeaderField(ByteStringDecoder.decode(new byte[]{}, 52));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(ByteXorDecoder.decode(new byte[]{}, 31), ByteXorDecoder.decode(new byte[]{}, 7) + location);
        try {
            URI originalUri = new URI(probeState.originalUrl);
            URI redirectUri = new URI(location);
            // Resolves against originalUrl rather than currentUrl, so a relative Location keeps
            // the scheme and host of the first URL even after hops to another host.
            location = originalUri.resolve(redirectUri).toString();
            probeState.redirectCount++;
            probeState.currentUrl = location;
            throw new NetworkProbe.RetryException();
        } catch (URISyntaxException ue) {
            VLog.d(ByteXorDecoder.decode(new byte[]{}, 57), ByteXorDecoder.decode(new byte[]{}, 37) + location + ByteStringDecoder.decode(new byte[]{}, 35) + probeState.originalUrl);
        }
    }

    /**
     * Does nothing until DownloadManager is initialised or while a probe is already running;
     * status is set to running before the work starts so that a later call sees it.
     */
    public void startProbe(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (status == STATE_RUNNING) {
            VLog.i(ByteXorDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 96) + mode);
            return;
        }
        status = STATE_RUNNING;
        Runnable tmp = new Runnable() {
            @Override
            public void run() {
                // Runs checkConnection with this instance's mode; the ssid recorded afterwards is
                // the network at completion, which isNetworkReady compares against.
                boolean result = probeNetwork(NetworkProbe.this, context, NetworkProbe.getMode(NetworkProbe.this));
                Object obj = NetworkProbe.getLock(NetworkProbe.this);
                // Status and ssid are both written under lock, so a waiter in isNetworkReady sees
                // both values before notifyAll wakes it.
                synchronized (obj) {
                    NetworkProbe.setStatus(NetworkProbe.this, result ? STATE_SUCCESS : STATE_FAILED);
                    NetworkProbe.setSsid(NetworkProbe.this, resolveNetworkId(NetworkProbe.this, context));
                    VLog.i(ByteXorDecoder.decode(new byte[]{}, 240), ByteXorDecoder.decode(new byte[]{}, 103) + NetworkProbe.getSsid(NetworkProbe.this) + ByteStringDecoder.decode(new byte[]{}, 84) + NetworkProbe.getStatus(NetworkProbe.this));
                    obj.notifyAll();
                }
            }
        };
        // On the main thread the probe is posted to ThreadManager, because Android rejects network
        // I/O there; on any other thread it runs inline and blocks the caller until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post(tmp, ByteStringDecoder.decode(new byte[]{}, 238));
        } else {
            tmp.run();
        }
    }

    /**
     * Returns false before DownloadManager is initialised. Example: a previous success on the same
     * SSID still triggers a new probe, while a failure on that SSID returns false at once without
     * probing.
     */
    public boolean isNetworkReady(Context context) {
        boolean ssidChanged;
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String currentSsid = getNetworkId(context);
        // Probe again unless the same network already ended in STATE_FAILED.
        ssidChanged = this.ssid == null || !this.ssid.equals(currentSsid) || this.status != STATE_FAILED;
        if (ssidChanged) {
            startProbe(context);
            synchronized (this.lock) {
                // Off the main thread, startProbe has already run inline and status is final, so
                // no wait happens; if another caller's probe is running, startProbe returned early
                // and this waits for that one. A probe slower than 5 s leaves status running, and
                // the method returns false.
                if (this.status != STATE_FAILED && this.status != STATE_SUCCESS) {
                    try {
                        this.lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.status == STATE_SUCCESS;
    }
}
