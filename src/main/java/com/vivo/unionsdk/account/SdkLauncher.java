/*
 * Holds singleton launch state and drives start-up: an enabled flag, a channel starting at 1 and
 * an interval starting at 1. launch re-enables the launcher and sends one of two stats reports,
 * chosen by SdkConfigManager's compliance check for the current channel. It asks VivoUnionManager
 * to connect when the check fails, then calls initialize. initialize refreshes ConfigManager, and
 * its listener stores in AppConfigProvider whether a config value matches this product. It may
 * then start an update check based on remote config values.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.AppConfigProvider;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.update.request.WifiUpdateTrigger;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SdkLauncher {
    private boolean mEnabled = true;
    private int mChannel = 1;
    private int mInterval = 1;


    /**
     * Holder-class initialization gives lazy creation without locking.
     */
    public static SdkLauncher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void checkProductSupport(Context context) {
        // The key is chosen by Helpers.isVivoMobile and captured by the listener, so the stored
        // flag uses the same key that was read.
        final String key = Helpers.isVivoMobile() ? ByteStringDecoder.decode(new byte[]{}, 128) : ByteXorDecoder.decode(new byte[]{}, 232);
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.ConfigListener() {
            @Override
            public void onConfigUpdated() {
                String values = ConfigManager.getInstance().getString(key, "");
                // A missing or empty value gives false; otherwise the flag is true if the value
                // contains either the decoded marker or Device.getProductName.
                boolean isSupport = !TextUtils.isEmpty(values)
                        && (values.contains(ByteStringDecoder.decode(new byte[]{}, 88))
                        || values.contains(Device.getProductName()));
                // Runs whenever ConfigManager reports the update, which may be after initialize
                // has returned.
                AppConfigProvider.getInstance(context).putBoolean(key, isSupport);
            }
        });
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void configure(boolean enabled, int channel) {
        mEnabled = enabled;
        // enabled is always updated; once a call passes -1 as channel, mChannel stays -1 and later
        // channel arguments are ignored.
        if (mChannel != -1) {
            mChannel = channel;
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            LOG.e(ByteStringDecoder.decode(new byte[]{}, 215), ByteStringDecoder.decode(new byte[]{}, 92));
            return;
        }
        checkProductSupport(context);
        // The dialog counts as enabled only when the remote value equals the expected string; the
        // default is used when the key is absent.
        boolean isShowUpdateDialog = TextUtils.equals(ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[]{}, 135), ByteXorDecoder.decode(new byte[]{}, 32)),
                ByteXorDecoder.decode(new byte[]{}, 85));
        String vodVersionStr = ConfigManager.getInstance().getString(ByteXorDecoder.decode(new byte[]{}, 184), String.valueOf(23));
        // Falls back to 23 when the stored string does not parse, so by default the update check
        // needs API level 23 or higher.
        int vodVersion = Helpers.stringToInt(vodVersionStr, 23);
        // All four conditions must hold: a third-party app, the dialog enabled, a device API level
        // of at least vodVersion, and Helpers.isVivoMobile false.
        if (Helpers.isThirdApp() && isShowUpdateDialog && Build.VERSION.SDK_INT >= vodVersion && !Helpers.isVivoMobile()) {
            WifiUpdateTrigger.checkUpdate(context);
        }
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 73), ByteXorDecoder.decode(new byte[]{}, 23) + Helpers.isVivoMobile());
    }

    public void launch(Context context) {
        // launch always re-enables the launcher, which also turns later setInterval calls into
        // no-ops.
        this.mEnabled = true;
        Context appContext = context.getApplicationContext();
        // The compliant branch reports with channel fixed at 1 and the application context; the
        // other branch reports with mChannel, the interval and the context passed in.
        if (SdkConfigManager.getInstance().checkVivoCompliance(context, mChannel)) {
            HashMap<String, String> extraData = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis());
            extraData.put(ByteXorDecoder.decode(new byte[]{}, 38), timestamp);
            extraData.put(ByteXorDecoder.decode(new byte[]{}, 149), ByteStringDecoder.decode(new byte[]{}, 201));
            extraData.put(ByteXorDecoder.decode(new byte[]{}, 27), ByteXorDecoder.decode(new byte[]{}, 153));
            StatsReporter.reportWithCode(extraData, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> extraData = new HashMap<>();
            extraData.put(ByteStringDecoder.decode(new byte[]{}, 16), ByteXorDecoder.decode(new byte[]{}, 212));
            extraData.put(ByteStringDecoder.decode(new byte[]{}, 46), String.valueOf(mInterval));
            StatsReporter.reportWithCode(extraData, context, mChannel, context.getPackageName(), null);
        }

        // The compliance check runs again here rather than reusing the first result.
        if (!SdkConfigManager.getInstance().checkVivoCompliance(context, mChannel)) {
            VivoUnionManager.getInstance().connectIfNeeded();
        }

        LOG.d(ByteXorDecoder.decode(new byte[]{}, 35), ByteStringDecoder.decode(new byte[]{}, 8));

        // Initialization runs after reporting, so the config refresh starts last.
        initialize(context);
    }

    /** -------------------------- 内部类和单例 -------------------------- */
    public static class InstanceHolder {
        public static final SdkLauncher INSTANCE = new SdkLauncher();
    }

    public void setInterval(int interval) {
        // The interval can change only while the launcher is disabled, e.g. after configure(false,
        // c); once launch runs, it stays fixed.
        if (mEnabled) {
            return;
        }
        this.mInterval = interval;
    }
}
