/*
 * Obtains a device identifier either from local caches or by asking a server. startTask runs
 * retryTask, which re-posts itself with a 1000 ms delay up to the configured retry limit and then
 * starts a DeviceIdRequestTask on the shared DeviceIdTask. That request task fills the
 * DeviceIdTask from getDeviceInfo and getAppId (this class is both providers) and sends it. The
 * reply reaches requestTask, which checks the code, lets parseResponse store the id and notifies
 * the server-id callback. getDeviceId answers synchronously by falling back through several caches
 * and live generation.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.request.ResponseSupport;
import com.vivo.mobilead.antifraud.codec.BytesEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.threads.ThreadManager;
import com.vivo.mobilead.antifraud.threads.ScheduledTask;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.common.ServerConfigProvider;
import com.vivo.mobilead.antifraud.common.cache.RequestCache;
import com.vivo.mobilead.antifraud.common.config.ConfigStore;
import com.vivo.mobilead.antifraud.state.DeviceStateChecker;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

import org.json.JSONObject;

/**
 * 设备ID管理器
 * 负责生成、获取和管理设备唯一标识符 (Device ID)
 * </p>
 * Usage:
 * <pre>{@code
 * DeviceIdManager.getInstance().requestDeviceId(callback, forceRefresh);
 * }</pre>
 */
public class DeviceIdManager implements DeviceInfoProvider, AppInfoProvider {

    private static final String emptyString = null;
    /**
     * Error codes given to the server-id callback's onError; handleError maps transport codes 0
     * and 1 to -1, 2 and 3 to -2, and every other code to -3.
     */
    private static final int CODE_NO_RESULT = -1;
    private static final int CODE_NETWORK_ERROR = -2;
    private static final int CODE_SERVER_ERROR = -3;
    private static int CODE_UNKNOWN = -4;

    /**
     * Counts how many times retryTask has re-posted itself; it is reset to 0 each time the wait
     * ends and a request is started.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    // 单例实例
    public static final class InstanceHolder {
        /**
         * Built on first use of InstanceHolder, so class initialisation makes the single instance
         * lazy and thread-safe without locking.
         */
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();
        public static DeviceIdManager getInstance() { return INSTANCE; }
        private InstanceHolder() {}
    }
    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns null for an empty channel and returns a channel that already starts with a decoded
     * prefix unchanged. Otherwise it returns key plus channel, with no prefix if key starts with
     * another decoded marker, or else with one of two decoded prefixes chosen by flag.
     */
    public static String composeKey(String key, String channel, boolean flag) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        } else {
            // An empty key is replaced by a decoded default before any startsWith call, so key is
            // never null below.
            if (TextUtils.isEmpty(key)) key = ByteXorDecoder.decode(new byte[]{

            }, 140);
            if (channel.startsWith(ByteXorDecoder.decode(new byte[]{

            }, 170))) {
                return channel;
            } else {
                StringBuilder builder;
                if (key.startsWith(ByteStringDecoder.decode(new byte[]{

                }, 180))) {
                    builder = new StringBuilder();
                } else {
                    // A key equal to the channel is swapped for a decoded value, so the result
                    // never holds the channel twice.
                    if (key.equals(channel)) key = ByteXorDecoder.decode(new byte[]{

                    }, 167);
                    builder = flag ? new StringBuilder(ByteXorDecoder.decode(new byte[]{

                    }, 155)) : new StringBuilder(ByteXorDecoder.decode(new byte[]{

                    }, 220));
                }
                return builder.append(key).append(channel).toString();
            }
        }
    }

    private ScheduledTask retryTask = new ScheduledTask(true, 1) {
        @Override
        public final void run() {
            try {
                ServerConfig serverConfig = ServerConfigProvider.getInstance().getServerConfig();

                // Short-circuit evaluation increments the counter only when a config with a
                // positive limit exists and the device is not blocked. With limit 3, runs one to
                // three re-post and return, and run four falls through and sends; a null config
                // sends at once.
                if (serverConfig != null && serverConfig.getRetryLimit() > 0 && !DeviceStateChecker.isBlocked() && getRetryCounter(DeviceIdManager.this).incrementAndGet() <= serverConfig.getRetryLimit()) {
                    ThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                    return;
                }

                getRetryCounter(DeviceIdManager.this).set(0);
                DeviceIdTask deviceIdTask = getDeviceIdTask(DeviceIdManager.this);
                // The shared task's forceRefresh becomes the new request's retryEnabled flag, and
                // maxRetries becomes its retry limit.
                boolean forceRefresh = deviceIdTask.forceRefresh;

                if (VivoAntiFraud.option.isUploadEnabled()) {
                    new DeviceIdRequestTask(deviceIdTask, forceRefresh, deviceIdTask.maxRetries, false, 0L, false).start();
                }
            } catch (Exception ignored) {}
        }
    };

    public static AtomicInteger getRetryCounter(DeviceIdManager deviceIdManager) {
        return deviceIdManager.retryCount;
    }

    public static DeviceIdTask getDeviceIdTask(DeviceIdManager deviceIdManager) {
        return deviceIdManager.deviceIdTask;
    }

    private DeviceIdTask deviceIdTask;
    /**
     * Handles the server reply for the shared DeviceIdTask; every exception in onResponse is
     * swallowed, so a malformed body produces no callback at all.
     */
    private ResponseSupport.ResponseHandler<Object> requestTask = new ResponseSupport.ResponseHandler<Object>(true, 2) {
        @Override
        public final void onResponse(String s) {
            try {
                JSONObject jsonObj = new JSONObject(s);
                int code = jsonObj.getInt(ByteStringDecoder.decode(new byte[]{

                }, 42));

                // 1100 is the only success code; every other code goes to handleError with an
                // empty message.
                if (code != 1100) {
                    handleError("", code);
                    return;
                }

                // With the debug flag set on the request info, even a success reply is reported to
                // the callback as CODE_SERVER_ERROR.
                if (requestInfo.debugEnabled) {
                    VivoAntiFraud.getServerIdCallback().onError(CODE_SERVER_ERROR);
                    return;
                }

                // A reply with code 1100 whose data cannot be parsed is passed to handleError with
                // that success code.
                if (!parseResponse(jsonObj)) {
                    handleError("", code);
                }

            } catch (Exception ignored) {}
        }

        @Override
        public final boolean handleError(String s, int code) {
            // On code 1902 with attempts left, a freshly generated id replaces the payload for the
            // next attempt. With retryLimit 2, retryCount 0 regenerates (1 < 2) but retryCount 1
            // does not (2 < 2 is false).
            if (code == 1902 && requestInfo.retryCount + 1 < requestInfo.retryLimit) {
                int testModeFlag = VivoAntiFraud.option.isTestMode() ? 1 : 0;
                String generatedId = DeviceIdGenerator.getInstance().generate(testModeFlag);
                requestInfo.payload = generatedId.getBytes();
            }

            boolean isSuccess = super.handleError(s, code);

            // When the base handler returns true, the payload is cached under the session id and
            // the callback, if registered, gets the mapped code, e.g. code 3 gives -2 and 1902
            // gives -3.
            if (isSuccess) {
                RequestCache.getInstance().save(new String(requestInfo.payload), requestInfo.sessionId);

                int errorCode = code == 0 || code == 1 ? CODE_NO_RESULT
                        : (code == 2 || code == 3) ? CODE_NETWORK_ERROR
                        : CODE_SERVER_ERROR;
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(errorCode);
                }
            }
            return isSuccess;
        }
    };

    private DeviceIdManager() {
        // The manager passes itself as both the device-info and the app-info provider.
        deviceIdTask = new DeviceIdTask(this, this, true, 1, requestTask, "");
    }

    /**
     * Returns at once; each call starts its own thread running DeviceIdRequest with this manager,
     * the force flag and the callback.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
        new Thread(new DeviceIdRequest(this, force, callback)).start();
    }

    /**
     * Returns false when the data object is missing, parsing throws, or the id is empty, which
     * sends the caller to handleError. Once an id has been read it returns true even if storing or
     * notifying then throws.
     */
    public final boolean parseResponse(JSONObject responseJson) {
        String deviceId;
        try {
            JSONObject data = responseJson.getJSONObject(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{

            }, 43)));

            deviceId = data.optString(StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{

            }, 213)));

            int interval = data.optInt(ByteStringDecoder.decode(new byte[]{

            }, 201), -1);
            int retry = data.optInt(ByteStringDecoder.decode(new byte[]{

            }, 159), -1);

            // optInt yields -1 for a missing or non-numeric key, so the config is saved only when
            // both values are present, e.g. interval 30 with no retry key saves nothing.
            if (interval >= 0 && retry >= 0) {
                ConfigStore.getInstance().save(retry, interval);
            }

            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
        } catch (Exception ignored) {
            return false;
        }

        try {
            DeviceIdCollector.getInstance().saveValue(deviceId);

            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The id is cached in memory only when a callback is registered; getDeviceId then
                // serves it from its first branch.
                AppContextHolder.cachedId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(
                        new StringBuilder(ByteStringDecoder.decode(new byte[]{

                        }, 103)).append(deviceId).toString()
                );
            }

            ThreadManager.onServerIdReceived();

        } catch (Exception ignored) {
            return true;
        }
        return true;
    }

    private static void applyConfig(JSONObject data) {
        int interval = data.optInt(ByteXorDecoder.decode(new byte[]{

        }, 143), -1);
        int retry = data.optInt(ByteXorDecoder.decode(new byte[]{

        }, 207), -1);

        // Same rule as in parseResponse: both values must be present and non-negative before
        // anything is saved.
        if (interval >= 0 && retry >= 0) {
            ConfigStore.getInstance().save(retry, interval);
        }
    }

    /**
     * 获取设备 ID
     * </p>
     * 获取优先级：
     * <ol>
     *   <li>内存缓存 (AppContextHolder)</li>
     *   <li>本地存储 (DeviceIdCollector)</li>
     *   <li>DeviceIdGenerator 缓存</li>
     *   <li>实时生成 (DeviceIdGenerator - 仅当 option 配置存在时)</li>
     * </ol>
     *
     * @return 带有前缀的 Device ID 或错误信息字符串
     */
    public final synchronized String getDeviceId() {

        // Each source prepends its own decoded prefix, so the start of the returned string differs
        // by where the id came from.
        if (!TextUtils.isEmpty(AppContextHolder.cachedId)) {
            return new StringBuilder(ByteXorDecoder.decode(new byte[]{

            }, 227)).append(AppContextHolder.cachedId).toString();
        }

        String persistedHash = DeviceIdCollector.getInstance().getHashValue();

        if (!TextUtils.isEmpty(persistedHash)) {
            // Promotes the persisted hash into the in-memory cache, so the next call returns from
            // the first branch.
            AppContextHolder.cachedId = persistedHash;
            return new StringBuilder(ByteXorDecoder.decode(new byte[]{

            }, 98)).append(AppContextHolder.cachedId).toString();
        }

        String generatorCachedId = DeviceIdGenerator.getInstance().getCachedDeviceId();

        // Unlike the persisted hash, the generator's cached id is not copied into
        // AppContextHolder.
        if (!TextUtils.isEmpty(generatorCachedId)) {
            return new StringBuilder(ByteStringDecoder.decode(new byte[]{

            }, 59)).append(generatorCachedId).toString();
        }

        // Without the static option nothing can be generated, so a hex-encoded error report is
        // returned. If building that report throws, the message plus the exception is Base64
        // encoded with flag 0 (DEFAULT), which adds line breaks.
        if (VivoAntiFraud.option == null) {
            String errMsg = StringCodec.decodeString(ByteStringDecoder.decode(new byte[]{

            }, 222));
            try {

                String report = ErrorReporter.getInstance().buildErrorReport(new IllegalAccessException(errMsg));
                return new StringBuilder(ByteStringDecoder.decode(new byte[]{

                }, 43)).append(BytesEncoder.toHex(report.getBytes())).toString();

            } catch (Exception e) {

                return new StringBuilder(ByteXorDecoder.decode(new byte[]{

                }, 220)).append(Base64.encodeToString((errMsg + ByteStringDecoder.decode(new byte[]{

                }, 114) + e).getBytes(), 0)).toString();
            }
        }

        // Only bit 1 (test mode) is set here, whereas getDeviceInfo also sets bit 2.
        int testModeFlag = VivoAntiFraud.option.isTestMode() ? 1 : 0;
        String liveId = DeviceIdGenerator.getInstance().generate(testModeFlag);

        if (!TextUtils.isEmpty(liveId)) {
            // The live id is hex-encoded, while the cached branches append their ids as they are.
            try {
                return new StringBuilder(ByteStringDecoder.decode(new byte[]{

                }, 37)).append(BytesEncoder.toHex(liveId.getBytes())).toString();
            } catch (Exception e) {
                // If hex encoding fails, the error report for that exception is hex-encoded
                // instead; if that fails as well, the second exception's text is Base64 encoded.
                try {
                    return new StringBuilder(ByteXorDecoder.decode(new byte[]{

                    }, 119)).append(BytesEncoder.toHex(ErrorReporter.getInstance().buildErrorReport(e).getBytes())).toString();
                } catch (Exception e1) {
                    return new StringBuilder(ByteXorDecoder.decode(new byte[]{

                    }, 27)).append(Base64.encodeToString(e1.toString().getBytes(), 0)).toString();
                }
            }
        } else {
            try {
                // An empty generated id is reported through a new IllegalStateException; only an
                // IOException from building the report is caught here.
                return new StringBuilder(ByteStringDecoder.decode(new byte[]{

                }, 224)).append(BytesEncoder.toHex(ErrorReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
            } catch (IOException e) {
                return new StringBuilder(ByteStringDecoder.decode(new byte[]{

                }, 169)).append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
            }
        }
    }

    @Override
    public String getDeviceInfo() {
        // Supplies the payload that DeviceIdRequestTask sends. Without a server config, generation
        // counts as enabled; options combine test mode as bit 1 and enabled as bit 2, e.g. test
        // mode on and config enabled gives 3, config disabled and test mode off gives 0.
        ServerConfig serverConfig = ServerConfigProvider.getInstance().getServerConfig();
        boolean shouldGenerate = true;
        if (serverConfig != null) {
            shouldGenerate = serverConfig.isEnabled();
        }

        boolean isTestMode = VivoAntiFraud.option.isTestMode();

        int options = (isTestMode ? 1 : 0) | (shouldGenerate ? 2 : 0);
        return DeviceIdGenerator.getInstance().generate(options);
    }

    /**
     * Starts the delay-then-upload cycle of retryTask.
     */
    public final void startTask() {
        retryTask.start();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Holds the state shared by the manager and DeviceIdRequestTask: the providers, the response
     * handler and the app and device ids that the request task fills in just before sending.
     */
    public static class DeviceIdTask {

        public ResponseSupport.ResponseHandler<?> request;
        public int maxRetries;
        public boolean forceRefresh;

        private static boolean initialized;
        private static String prefix = "";
        private static String packageName = "com.vivo.mobilead.antifraud";
        private String sessionKey;

        private String appId;
        private String deviceId;

        private AppInfoProvider appInfoProvider;
        private DeviceInfoProvider deviceInfoProvider;

        private static String buildType = "release";
        private static String extraInfo = "";
        private static int lastResult = -1;
        private static boolean debugEnabled;

        public DeviceIdTask() {}

        /**
         * Stores the providers, handler and session key, and always sets forceRefresh to true and
         * maxRetries to 1.
         */
        public DeviceIdTask(DeviceInfoProvider deviceInfoProvider, AppInfoProvider appInfoProvider, boolean autoRetry, int retryLimit, ResponseSupport.ResponseHandler<?> request, String sessionKey) {
            this.deviceId = null;
            this.appId = null;
            this.appInfoProvider = null;
            this.request = null;
            this.deviceInfoProvider = deviceInfoProvider;
            this.appInfoProvider = appInfoProvider;
            this.forceRefresh = true;
            this.maxRetries = 1;
            this.request = request;
            this.sessionKey = sessionKey;
        }

        public static DeviceInfoProvider getDeviceInfoProvider(DeviceIdTask task) {
            return task.deviceInfoProvider;
        }

        /**
         * Static accessors like this one let DeviceIdRequestTask reach the private fields; each
         * setter returns the value it stored.
         */
        public static String setDeviceId(DeviceIdTask task, String deviceId) {
            task.deviceId = deviceId;
            return deviceId;
        }

        private void execute(boolean forceRefresh) {
            // Same upload gate as retryTask: with uploads disabled, no request is started.
            if (VivoAntiFraud.option.isUploadEnabled()) {
                new DeviceIdRequestTask(this, forceRefresh, maxRetries, false, 0L, false).start();
            }
        }

        public static String getAppId(DeviceIdTask task) {
            return task.appId;
        }

        public static String getDeviceId(DeviceIdTask task) {
            return task.deviceId;
        }

        public static AppInfoProvider getAppInfoProvider(DeviceIdTask task) {
            return task.appInfoProvider;
        }

        public static String setAppId(DeviceIdTask task, String appId) {
            task.appId = appId;
            return appId;
        }

        public final void launch() {
            execute(forceRefresh);
        }
    }
}
