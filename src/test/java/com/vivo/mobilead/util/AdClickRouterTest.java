package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.download.AdResourceManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    // An installed app's ad opens the app by its launch intent. The chooser setting and the value that turns it on
    // are both hidden (""), so the launch intent goes out inside a chooser.
    @Test
    public void installedAppAdLaunchesTheApp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName main = new ComponentName("game.app", "game.app.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        AdConfig ad = new AdConfig(new JSONObject("{\"\":{\"\":\"game.app\"}}"));

        assertEquals(1, AdClickRouter.handleClickByType(activity, ad, 1, new AdExtraInfo()));
        Intent launch = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main, launch.getComponent());
    }

    // An ad whose app is not installed opens its deeplink ("1": one value gives every field) where an app answers it.
    @Test
    public void deeplinkOpensWhereAnAppAnswersIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("1")).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(link, new ResolveInfo());
        AdConfig ad = new AdConfig(new JSONObject("{\"\":{\"\":1}}"));

        assertEquals(3, AdClickRouter.handleAdClickDefault(activity, ad, new AdExtraInfo()));
    }
}
