/*
 * Implements the NetworkApi service by forwarding most calls to static AdLimiter methods, so this
 * instance holds no state except the SplashAdController in core. init must run first: it sets up
 * AdLimiter state, loads its configuration, creates core and registers an SDK status callback that
 * can start ads once the config stage reports LOADED. isReady reports AdLimiter.rewardEnabled,
 * which also decides whether init starts ads at once.
 */
package app.ads.limit;

import com.razerdp.annotations.modules.ServiceImpl;
import com.app.prefs.ConfigStore;

import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.Stage;
import app.sdk.agent.core.Status;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;
import app.util.LogUtil;
import ads.sdk.api.NetworkApi;
import ads.sdk.callback.IntResultListener;

import org.json.JSONObject;

@ServiceImpl
public class ConfigServiceImpl implements NetworkApi {
    public SplashAdController core;
    /**
     * Static accessor used by the anonymous callback to reach the current core field; it returns
     * null until init has assigned it.
     */
    public static SplashAdController getCore(ConfigServiceImpl service) { return service.core; }

    @Override
    public void logMessage(int op, String data) {
        AdLimiter.logMessage(op, data);
    }

    @Override
    public boolean isEnabled(String tag) {
        return AdLimiter.isEnabled(tag);
    }

    @Override
    public int compareVersions(String v1, String v2) {
        return AdLimiter.compareVersions(v1, v2);
    }

    @Override
    public void trackEvent(IntResultListener listener, int op, String arg1, String arg2) {
        // The listener is stored before it is notified with op, then the event is logged with a
        // null first argument.
        AdLimiter.setResultListener(listener);
        AdLimiter.notifyResult(listener, op);
        AdLimiter.logEvent(null, op, arg1, arg2);
    }

    @Override
    public void init() {
        // State setup and config loading happen before the controller is created and before
        // rewardEnabled is checked at the end of init.
        AdLimiter.initState();
        AdLimiter.loadConfig();
        core = new SplashAdController();
        // On the expected SDK state, ads may be started and the reward state is logged
        SdkAgent.getInstance().addStatusCallback(new SdkAgent.StatusCallback() {
            @Override
            public void onStatus(Stage type, Status status) {
                // Only the CONFIG stage reaching LOADED triggers anything; every other stage and
                // status pair is ignored.
                if (type == Stage.CONFIG && status == Status.LOADED) {
                    if (ConfigStore.getConfigValue(ByteXorDecoder.decode(new byte[0], 203))
                            .equals(ByteXorDecoder.decode(new byte[0], 191))) {
                        // Reads core through getCore, so the controller created in init is used.
                        getCore(ConfigServiceImpl.this).initAds();
                    }
                    // Logs one of two messages chosen by rewardEnabled, whether or not the
                    // comparison above started ads.
                    LogUtil.logInfo(SplashAdController.logTag, AdLimiter.rewardEnabled ? ByteXorDecoder.decode(new byte[0], 15) : ByteStringDecoder.decode(new byte[0], 34));
                }
            }
        });
        // Starts ads right away when reward is already enabled; the status callback may call
        // initAds again later.
        if (AdLimiter.rewardEnabled) {
            core.initAds();
        }
    }

    @Override
    public void logEvent(int priority, String tag, String msg) {
        AdLimiter.logEvent(null, priority, tag, msg);
    }

    @Override
    public JSONObject loadJson(String cfg, boolean flag) {
        return AdLimiter.loadJson(cfg, flag);
    }

    @Override
    public boolean isReady() {
        // Readiness is only the rewardEnabled flag; core is not consulted.
        return AdLimiter.rewardEnabled;
    }

    @Override
    public boolean checkFlag(boolean config, String type, String name) {
        return AdLimiter.checkFlag(config, type, name);
    }
}
