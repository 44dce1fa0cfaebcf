package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.web.VivoADSDKWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's H5 page: the web view loads the ad's page and tells its callback when it has loaded; on an interactive
 * page the page's script object routes a download click. The ad's JSON keys are hidden (""), so one value gives
 * every field, and the script objects are all named "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdWebView open(String adJson, boolean interactive) throws Exception {
        AdWebView web = new AdWebView(activity);
        web.setWebCallback(new WebCallback() {
            @Override
            public void onPageLoaded(String url) {
                events.add("loaded " + url);
            }

            @Override
            public void onDownloadClick(int result, boolean wiseClick, AdInteractionListener trigger) {
                events.add("click " + result + " " + trigger);
            }
        });
        web.setInteract(interactive);
        web.loadAd(new AdConfig(new JSONObject(adJson)), "req", null, 1, 0);
        return web;
    }

    @Test
    public void loadsTheAdsPageAndTellsWhenItHasLoaded() throws Exception {
        AdWebView web = open("{\"\":\"page\"}", false);
        ShadowWebView page = shadowOf(web);
        String url = page.getLastLoadedUrl();
        assertEquals("page", url.substring(0, 4));

        page.getWebViewClient().onPageFinished(web, url);
        assertEquals(List.of("loaded " + url), events);
    }

    @Test
    public void aDownloadClickOnTheInteractivePageIsRouted() throws Exception {
        AdWebView web = open("{\"\":1}", true);
        Object script = shadowOf(web).getJavascriptInterface("");
        assertNotNull(script);
        script.getClass().getMethod("downloadApp").invoke(script);

        // an ad of mode 1 opens its landing page in the SDK's web page
        assertEquals(List.of("click 0 " + AdInteractionListener.WEB_DOWNLOAD), events);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VivoADSDKWebView.class.getName(), started.getComponent().getClassName());
    }

    // On a vivo phone an app ad that is not a video ad is clicked by its own path: its app is not installed, so
    // its link opens and the click's result is 2, not -1 (failed).
    @Test
    public void aPageDownloadOfAnAppAdKeepsItsClickResult() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        AdWebView web = open("{\"\":{\"\":\"game.app\"}}", false);
        web.new DownloadBridge(web, 0).streamDownloadApp();

        Field state = AdWebView.class.getDeclaredField("downloadState");
        state.setAccessible(true);
        assertEquals(2, state.getInt(web));
    }
}
