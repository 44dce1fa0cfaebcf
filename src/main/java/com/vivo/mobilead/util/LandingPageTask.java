package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.util.threading.SafeRunnable;

/** Opens an ad's landing page in the SDK's web page, reporting the click type it came from. */
public class LandingPageTask extends SafeRunnable {
    private final Context context;
    private final AdConfig adConfig;
    private final int clickType;

    public LandingPageTask(boolean forceOpen, Context context, AdAppInfo appInfo, AdConfig adConfig, int clickType) {
        this.context = context;
        this.adConfig = adConfig;
        this.clickType = clickType;
    }

    @Override
    public void safelyRun() {
        AdLaunchUtils.startWebViewWithType(context, adConfig, false, false, null, "", 0, 1, 0, false, "", -1, false, clickType);
    }
}
