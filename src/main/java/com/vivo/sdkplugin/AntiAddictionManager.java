package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/** Carries out the store page's anti-addiction decision: unless the game may exit by itself, the SDK ends it. */
public class AntiAddictionManager {
    private static final AntiAddictionManager sInstance = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return sInstance;
    }

    public void doAntiAddiction(Context context, String loginType, boolean selfExitEnable) {
        LOG.i("AntiAddiction", "limit reached, login type " + loginType + ", self exit " + selfExitEnable);
        if (!selfExitEnable) {
            Helpers.killCurrentProcess();
        }
    }
}
