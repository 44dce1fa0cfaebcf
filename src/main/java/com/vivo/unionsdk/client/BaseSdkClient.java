/*
 * Implements the shared part of ISdkClient: startup, lifecycle state steps, authentication,
 * channel info, crash reporting and a game-center jump, and leaves payment, vibration, command,
 * role and reset methods as empty bodies that subclasses can override. initSdk drives startup in a
 * fixed order. It loads configInfo from the params map, checks the thread, app id and process, and
 * initializes the global singletons only in the configured SDK process. It then hands a task to
 * HookInitializer that registers components, sets lifecycle state 2 and reports completion.
 * Subclasses read configInfo and isOtherProcess after calling super.initSdk.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.GlobalContext;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthSession;
import com.vivo.unionsdk.account.SdkLauncher;
import com.vivo.unionsdk.lifecycle.LifecycleManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.loader.ComponentLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.hook.HookInitializer;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public abstract class BaseSdkClient implements ISdkClient {

    /**
     * Filled in place by each initSdk call and handed on by subclasses, so whatever the last
     * params map set is what later calls see.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Starts false and is set to true by checkInitEnvironment when the current process is not the
     * SDK process; nothing shown resets it, so it stays true for the rest of this instance's life.
     */
    public boolean isOtherProcess;

    @Override
    public String getVersion() {
        // Decoded from a constant on every call rather than cached.
        return ByteStringDecoder.decode(new byte[]{}, 132);
    }

    @Override
    public void showCoolLight(int color) {
    }

    @Override
    public void registerLoginInfo(
            Activity activity, String productId, String token, String ssoid, String openId) {
        // Steps an early lifecycle through 3 and then 4 in order, so 3 is always passed on the
        // way: a state of 2 becomes 3 and then 4, while a state of 4 or higher is left unchanged.
        LifecycleManager manager = LifecycleManager.getInstance();
        if (manager.getState() <= 2) {
            manager.setState(3);
            manager.setState(4);
        }
    }

    @Override
    public void sendCommand(
            Context context, String packageName, String command, VivoCallback callback) {
    }

    @Override
    public void gameVibrate(int intensity) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Only registers the callback; when and how it fires is up to ChannelInfoManager.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    @Override
    public void reset() {
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity act, String productId) {
        AuthSession.getInstance().authenticate(callback, act, productId);
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks a handler for this particular call, and passing this lets the handler
        // call back into the client's own methods.
        CallHandlerFactory.create(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void onCrash(Throwable t) {
        ExceptionReporter.getInstance().report(t, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        // SdkLauncher gets its privacy and app-type settings from initSdk; this call starts it
        // once the user has agreed.
        SdkLauncher.getInstance().launch(context);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
    }

    @Override
    public void jumpGameCenter(Activity act) {
        // Collects the extra parameters for the jump; the caller's package name is stored under
        // two different keys.
        HashMap<String, String> jumpParams = new HashMap<>();
        jumpParams.put(
                ByteStringDecoder.decode(new byte[]{}, 42),
                ByteStringDecoder.decode(new byte[]{}, 195));
        jumpParams.put(ByteXorDecoder.decode(new byte[]{}, 120), act.getPackageName());
        jumpParams.put(ByteXorDecoder.decode(new byte[]{}, 242), act.getPackageName());
        jumpParams.put(ByteXorDecoder.decode(new byte[]{}, 135), ByteXorDecoder.decode(new byte[]{}, 85));
        jumpParams.put(ByteStringDecoder.decode(new byte[]{}, 127), ByteXorDecoder.decode(new byte[]{}, 167));
        // act must not be null, because its package name is read both for the map and for this
        // call.
        JumpUtils.jumpToGameCenter(
                act,
                ByteStringDecoder.decode(new byte[]{}, 3),
                act.getPackageName(),
                jumpParams);
    }

    @Override
    public void initSdk(
            final Context context,
            final String appId,
            final Map<String, String> params,
            final SdkInitCallback sdkInitCallback,
            InitCallback initCallback) {
        // Must run first, because configure and checkInitEnvironment both read the privacy flag,
        // app type and process name from configInfo.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        SdkLauncher.getInstance().configure(
                configInfo.isPassPrivacy(), configInfo.getAppType());
        // Throws IllegalArgumentException before any singleton is touched; its boolean result is
        // unused here, and the outcome is carried by isOtherProcess instead.
        checkInitEnvironment(context, appId, configInfo);
        // In a non-SDK process, startup stops here: no singleton is initialized and
        // sdkInitCallback is never invoked.
        if (isOtherProcess) return;
        Wave.init();
        GlobalContext.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        checkVivoMobile(context);
        AuthSession.getInstance().setSessionToken(appId);
        // State 1 marks that synchronous setup is done; state 2 is only set later, inside the hook
        // task.
        LifecycleManager.getInstance().setState(1);

        // Map.get yields null when the key is absent, so HookInitializer may receive a null value.
        final String hookValue = params.get(ByteXorDecoder.decode(new byte[]{}, 225));
        // Components, state 2 and onInitFinished all wait until HookInitializer runs this task, so
        // callers must not assume init is finished when initSdk returns.
        HookInitializer.init(context, hookValue, new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 35),
                        ByteStringDecoder.decode(new byte[]{}, 49));
                ComponentLoader.registerComponents(
                        context, params);
                LifecycleManager.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    private void checkVivoMobile(final Context context) {
        // Picks one config key on vivo devices and another elsewhere; the same key is later used
        // to store the result.
        final String configKey = Helpers.isVivoMobile() ?
                ByteStringDecoder.decode(new byte[]{}, 149) : ByteXorDecoder.decode(new byte[]{}, 30);
        ConfigManager.getInstance().refresh(
                context.getPackageName(),
                new ConfigManager.ConfigListener() {
                    @Override
                    public void onConfigUpdated() {
                        String config = ConfigManager.getInstance().getString(configKey, "");
                        // True only for a non-empty config that contains either a fixed token or
                        // this device's product name; a missing entry falls back to "" and gives
                        // false.
                        boolean isCheckVivo = !TextUtils.isEmpty(config) &&
                                (config.contains(ByteStringDecoder.decode(new byte[]{}, 104)) ||
                                        config.contains(Device.getProductName()));
                        AppConfigProvider.getInstance(context).putBoolean(configKey, isCheckVivo);
                    }
                });
    }

    /**
     * Returns true when running in the configured SDK process; otherwise marks this client
     * as running in another process.
     */
    private boolean checkInitEnvironment(
            Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Requires the main thread, by comparing the calling thread's looper with the context's
        // main looper.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(
                    ByteStringDecoder.decode(new byte[]{}, 134));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(
                    ByteXorDecoder.decode(new byte[]{}, 61));
        }
        String sdkProcess = vivoConfigInfo.getProcessName();
        // An empty process name falls back to the package name, which Android uses as the name of
        // an app's default process.
        if (TextUtils.isEmpty(sdkProcess)) {
            sdkProcess = context.getPackageName();
        }
        // An app type of -1 is treated as unset and defaults to 1.
        if (vivoConfigInfo.getAppType() == -1) {
            vivoConfigInfo.setAppType(1);
        }

        String currentProcess = Helpers.getCurrentProcessNameNew(context);
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 186), ByteStringDecoder.decode(new byte[]{}, 112) + sdkProcess +
                ByteXorDecoder.decode(new byte[]{}, 129) + currentProcess);
        // For example, an SDK process "pkg" and a current process "pkg:push" do not match, so
        // isOtherProcess becomes true and the method returns false.
        if (!sdkProcess.equals(currentProcess)) {
            isOtherProcess = true;
            return false;
        }
        return true;
    }
}
