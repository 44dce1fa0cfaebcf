package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A click routes by the ad's mode. The ad's JSON keys are hidden (""), so one value gives every field: an ad of
 * mode 1 whose open type (priority) is 1 opens its landing page in the SDK's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickRouterTest {

    @Test
    public void landingPageAdOpensTheSdkWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig ad = new AdConfig(new JSONObject("{\"\":1}"));

        int result = AdClickRouter.handleClick(app, ad, new AdExtraInfo());

        assertEquals(0, result);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());
    }

    // An app ad whose package is not installed: a download click starts the APK download, whose start is told by a toast.
    @Test
    public void downloadClickStartsTheApkDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app", null);
        AdConfig ad = new AdConfig(new JSONObject("{\"\":{\"\":\"game.apk\"}}"));
        AdExtraInfo extraInfo = new AdExtraInfo();
        extraInfo.clickType = 2;

        AdClickRouter.handleClickByType(app, ad, 0, extraInfo);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("game.apk", ShadowToast.getTextOfLatestToast());
        assertTrue(AdResourceManager.getInstance().isDownloadEnabled("game.apk"));
    }
}
