/*
 * Drives WebViewActivity under Robolectric. It checks that the activity loads the URL from its
 * intent and that its JavaScript bridge sets result codes 2 and 3 with the given text and finishes
 * on goback. A download link must show a confirm dialog before anything is queued, and after the
 * dialog is refused or closed with the back key, the next link asks again. It also checks that a
 * main-frame load error shows the error layout and that an SSL error cancels the load.
 */
package com.braratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import app.download.work.DownloadTaskManager;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void opensThePageAndHandsBackTheBridgeResults() {
        // url, open type and ad type are read under hidden keys, all "" here
        Intent intent = new Intent().putExtra("", "file:///android_asset/page.html");
        // setup takes the activity through create, start and resume, so webView exists and has
        // loaded the intent's URL.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/page.html", web.getLastLoadedUrl());

        // The bridge is fetched by its registered interface name and cast to the activity's
        // JsBridge, so the test calls it as page script would.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) web.getJavascriptInterface("");
        ShadowActivity shadow = shadowOf(activity);
        bridge.giveReward("100 coins");
        // giveReward sets result code 2 and puts the reward text in the result intent.
        assertEquals(2, shadow.getResultCode());
        assertEquals("100 coins", shadow.getResultIntent().getStringExtra(""));
        // jumpTo replaces the earlier result; only the latest code and text are kept.
        bridge.jumpTo("shop/gems");
        assertEquals(3, shadow.getResultCode());
        assertEquals("shop/gems", shadow.getResultIntent().getStringExtra(""));
        bridge.goback();
        // goback finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadLinkAsksBeforeItIsQueued() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("", "http://127.0.0.1/")).setup().get();
        DownloadTaskManager downloads = DownloadTaskManager.getInstance(activity);

        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1/game.apk", "", "", "application/vnd.android.package-archive", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog is showing and the task list is still empty, so nothing is queued before the
        // user answers.
        assertTrue(downloads.tasks.isEmpty());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal that the button click posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Refusing queues nothing.
        assertTrue(downloads.tasks.isEmpty());
        // refused, the next link asks again
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1/other.apk", "", "", "", 10);
        // A new dialog appears for the next link rather than the old one being reused, even though
        // the MIME type is now empty.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aDownloadDialogClosedWithTheBackKeyAsksAgainForTheNextLink() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("", "http://127.0.0.1/")).setup().get();
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1/game.apk", "", "", "", 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // The back key cancels the dialog without either button, and the next link must still ask.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1/other.apk", "", "", "", 10);
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aMainPageErrorShowsTheErrorLayout() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("", "http://127.0.0.1/")).setup().get();
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1/"); }
            // The request is flagged as main-frame because this test covers the error shown for
            // the page itself.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, which matches the description given.
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };

        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request, error);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
    }

    @Test
    public void aPageWithABadCertificateIsCancelledNotLeftLoading() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("", "https://127.0.0.1/")).setup().get();
        final boolean[] cancelled = {false};
        // Only cancel is overridden, so the flag shows that the client cancelled the load.
        SslErrorHandler handler = new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        };

        shadowOf(activity.webView).getWebViewClient().onReceivedSslError(activity.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/"));
        assertTrue(cancelled[0]);
    }
}
