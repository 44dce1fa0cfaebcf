/*
 * Runs a full-screen WebView page inside the host activity. onCreate builds the views, configures
 * the WebView, reads the page type and start URL from pageParams, and loads that URL only if it
 * passes isTrustedUrl. The WebViewClient keeps http and https navigation inside the view and
 * records each accepted URL in loadedUrl; other schemes go to the system as intents. Page script
 * reaches account, payment, cookie and process actions through JsBridge, whose acting methods
 * first re-check loadedUrl with isTrustedUrl. On destroy, pageType decides which pending login or
 * payment flow is told that the page closed, and the WebView is detached and destroyed.
 */
package com.vivo.unionsdk.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.n.VivoPayManager;
import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import app.ui.display.ScreenLogger;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class WebPage extends com.vivo.unionsdk.ui.BasePage {
    /**
     * Created in setupLayout and set to null in onDestroy, which is why several callbacks test it
     * before use.
     */
    private WebView webView;
    private ProgressBar loadingBar;
    private TextView errorView;

    /**
     * The start URL after the extra query parameter is appended; logout reuses it to report device
     * info again.
     */
    private String currentUrl;
    /**
     * The last URL accepted for loading. Bridge methods read it from the thread WebView uses for
     * JavaScript calls, not the UI thread, so it is volatile.
     */
    private volatile String loadedUrl;
    /**
     * Stays -1 until setPageType parses a number; 0 selects login exit handling and 1 selects
     * payment exit handling in handleExitType.
     */
    private int pageType = -1;
    /**
     * Parsed in onCreate; when true, backing out past the first history entry also kills the
     * process.
     */
    private boolean killOnExit = false;
    /**
     * Set by a delayed clearHistory bridge call and consumed once by the next
     * doUpdateVisitedHistory callback.
     */
    private boolean clearHistoryPending;
    /**
     * Set when the page reports a login, so handleExitType does not report a failed login when the
     * page closes.
     */
    private boolean accountLoggedIn;

    public WebPage(Activity hostActivity, Map<String, String> params) {
        super(hostActivity, params);
    }

    /**
     * Stacks three views in one RelativeLayout: the WebView filling it, a hidden error TextView
     * over it, and a progress bar added last so it draws on top.
     */
    private void setupLayout() {
        // Resizing for the soft keyboard keeps focused form fields in the page visible instead of
        // covering them.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout container = new RelativeLayout(activity);

        webView = new WebView(activity);
        container.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        errorView = new TextView(activity);
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(errorView, errorParams);
        errorView.setText(ByteStringDecoder.decode(new byte[]{}, 178));
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);

        // While the error view is showing, every touch is consumed so the failed page underneath
        // cannot be used, and lifting the finger hides the error and reloads. When it is hidden,
        // returning false leaves the touch to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getErrorView(WebPage.this).getVisibility()
                        != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    getErrorView(WebPage.this).setVisibility(View.GONE);
                    // webView is nulled in onDestroy, so a late touch must not dereference it.
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).reload();
                    }
                }
                return true;
            }
        });

        loadingBar = new ProgressBar(
                activity, null, android.R.attr.progressBarStyleHorizontal);
        // The height is 2 dp converted to pixels for this screen. With no layout rule the bar sits
        // at the top edge, over the page.
        container.addView(loadingBar, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenLogger.dpToPx(activity, 2f)));

        activity.setContentView(container);
    }

    /**
     * Needs webView, so onCreate calls it right after setupLayout. It installs the settings, the
     * navigation client, the progress client and the download listener.
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();

        // JsBridge only works with JavaScript on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName(ByteStringDecoder.decode(new byte[]{}, 180));
        // enable local storage
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);

        webSettings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT set above, so pages load without the HTTP
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // no scroll bars
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Drops three named JavaScript interfaces before any page loads, so page script cannot
        // reach objects under those names.
        webView.removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 154));
        webView.removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 115));
        webView.removeJavascriptInterface(ByteStringDecoder.decode(new byte[]{}, 32));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (WebPage.isClearHistoryPending(WebPage.this) && getWebView(WebPage.this) != null) {
                    setClearHistoryPending(WebPage.this, false);
                    getWebView(WebPage.this).clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String url3 = ByteStringDecoder.decode(new byte[]{}, 62) + url;
                LOG.d(ByteStringDecoder.decode(new byte[]{}, 222), url3);
                // Hides the bar that onPageStarted showed, for every finished load including
                // reloads.
                getProgressBar(WebPage.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                getProgressBar(WebPage.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (request.isForMainFrame()) {
                    view.loadUrl(ByteXorDecoder.decode(new byte[]{}, 135));
                    getErrorView(WebPage.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for null lets the WebView fall back to its default handling.
                if (url == null) {
                    return false;
                }

                String url2 = ByteStringDecoder.decode(new byte[]{}, 79) + url;
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 4), url2);

                if (URLUtil.isNetworkUrl(url)) {
                    // Returning true without loading cancels the navigation, so the view stays on
                    // the current page.
                    if (!UrlChecker.isTrustedUrl(url)) {
                        LOG.e(ByteStringDecoder.decode(new byte[]{}, 246),
                                ByteXorDecoder.decode(new byte[]{}, 135));
                        return true;
                    }

                    // Recorded before loading so that bridge calls from the new page are checked
                    // against its URL.
                    setLoadedUrl(WebPage.this, url);
                    String pass = view.getUrl();
                    String remark = ByteXorDecoder.decode(new byte[]{}, 28) + pass;
                    LOG.d(ByteXorDecoder.decode(new byte[]{}, 7), remark);
                    // With no current page URL there is no value for the extra header, so the URL
                    // loads plainly.
                    if (TextUtils.isEmpty(pass)) {
                        view.loadUrl(url);
                    } else {
                        Map<String, String> extra = new HashMap<String, String>();
                        try {
                            // The header value is the current page URL after
                            // UrlHelpers.getPureUrl, stored under a decoded key.
                            String passUrl = UrlHelpers.getPureUrl(view.getUrl());
                            extra.put(ByteStringDecoder.decode(new byte[]{}, 253), passUrl);
                            view.loadUrl(url, extra);
                        } catch (Exception e) {
                            LOG.d(ByteStringDecoder.decode(new byte[]{}, 197),
                                    ByteXorDecoder.decode(new byte[]{}, 101), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    // Non-network URLs are parsed and started with a decoded intent action. If no
                    // activity can take the intent, the exception is only logged, and the
                    // navigation is still cancelled.
                    String action = ByteStringDecoder.decode(new byte[]{}, 208);
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        getStartActivity(WebPage.this).startActivity(intent);
                    } catch (Exception e) {
                        String error = e.getMessage();
                        LOG.d(ByteXorDecoder.decode(new byte[]{}, 214), error);
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar keeps its default maximum of 100, which matches WebView's 0 to 100
                // progress, so the value is used unchanged.
                getProgressBar(WebPage.this).setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to the browser. When the download URL is the page now
                // shown, the view steps back so it does not stay on that entry.
                Helpers.openByBrowser(getDownloadActivity(WebPage.this), url);
                if (TextUtils.equals(url, getWebView(WebPage.this).getUrl())) {
                    getWebView(WebPage.this).goBack();
                }
            }
        });
    }

    /**
     * Empty URLs are ignored. A URL that fails isTrustedUrl removes one JavaScript interface and
     * loads nothing. A trusted URL registers a new JsBridge, gets one extra query parameter, has
     * device info reported for the final URL, and is stored in currentUrl and loadedUrl before
     * loading.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(ByteXorDecoder.decode(new byte[]{}, 199));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), ByteXorDecoder.decode(new byte[]{}, 200));

            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 25), ByteXorDecoder.decode(new byte[]{}, 81));

            currentUrl = UrlHelpers.appendParams(url, params);
            CookieHelper.reportDeviceInfo(activity, currentUrl);
            // Set before loading so that bridge calls made during the first load are checked
            // against this URL.
            loadedUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * WebView calls these methods from page script, off the UI thread. Each guarded method checks
     * loadedUrl with isTrustedUrl at call time, so a page reached later by navigation is judged by
     * its own host. Any Throwable goes to ExceptionReporter rather than back into the WebView.
     */
    public class JsBridge {
        @JavascriptInterface
        public String getFingerCode() {
            String code = "";
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return code;
                }
                code = VivoUnionManager.getInstance().getAccountId();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
            return code;
        }

        @JavascriptInterface
        public void addAccountSecretParam(String jsonResult) {
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return;
                }
                CookieHelper.syncCookies(getHostActivity(WebPage.this), jsonResult);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onPayResult(int result, String orderNo, String tsi) {
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return;
                }
                VivoPayManager.getInstance().setPayResult(result, orderNo, tsi);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void doAntiAddiction(String loginType, boolean selfExitEnable) {
            LOG.i(ByteStringDecoder.decode(new byte[]{}, 234),
                    ByteStringDecoder.decode(new byte[]{}, 122));
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return;
                }
                AntiAddictionManager.getInstance().doAntiAddiction(getAntiAddictionActivity(WebPage.this).getApplicationContext(), loginType, selfExitEnable);
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearHistory(int delay) {
            try {
                if (!isUrlTrusted(WebPage.this, WebPage.getLoadedUrl(WebPage.this))) {
                    return;
                }
                if (delay == 0) {
                    if (getWebView(WebPage.this) != null) {
                        getWebView(WebPage.this).post(new Runnable() {
                            @Override
                            public void run() {
                                getWebView(WebPage.this).clearHistory();
                            }
                        });
                    }
                } else {
                    setClearHistoryPending(WebPage.this, true);
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void restartPay(String payOrder, String restartUrl) {
            try
            {
                if (!isUrlTrusted(WebPage.this, getLoadedUrl(WebPage.this))) {
                    return;
                }
                LOG.d(ByteXorDecoder.decode(new byte[]{}, 213),
                        ByteXorDecoder.decode(new byte[]{}, 145) + payOrder + ByteStringDecoder.decode(new byte[]{}, 160) + restartUrl);
                VivoPayManager.getInstance().onResume(WebPage.getRestartActivity(WebPage.this));
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String jsonResult) {
            try {
                if (!isUrlTrusted(WebPage.this, getLoadedUrl(WebPage.this))) {
                    return;
                }
                setAccountLoggedIn(WebPage.this, true);
                final String cookie = CookieHelper.getCookie(jsonResult);
                final AccountInfo accountInfo = CookieHelper.parseOrderInfo(jsonResult);
                AccountManager.getInstance().setLoginResult(accountInfo);
                PluginManager.getInstance().register(getAppId(WebPage.this), accountInfo,null);
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        // Result 0 carries the parsed account, unlike the 1 with no account that
                        // handleExitType sends when no login happened.
                        AccountManager.getInstance().notifyLoginResult(0, accountInfo, -1);
                        VivoPayManager.getInstance().parseConfig(jsonResult);
                        WebPage.this.finish();
                    }
                });
                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        AccountCookieManager.getInstance(getLoginActivity(WebPage.this)).saveAccountCookie(accountInfo, cookie);
                    }
                });
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int playStyleSwitch) {
            try {
                if (!isUrlTrusted(WebPage.this, getLoadedUrl(WebPage.this))) {
                    return;
                }
                if (playStyleSwitch == 1) {
                    clearAllCookie();
                    if (getWebView(WebPage.this) != null) {
                        CookieHelper.reportDeviceInfo(getAccountActivity(WebPage.this), getCurrentUrl(WebPage.this));
                    }
                }
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(ByteStringDecoder.decode(new byte[]{}, 48), ByteStringDecoder.decode(new byte[]{}, 211));
                if (!isUrlTrusted(WebPage.this, getLoadedUrl(WebPage.this))) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable e) {
                ExceptionReporter.getInstance().report(e, true);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupLayout();
        configureWebView();

        String pageType = pageParams.get(ByteXorDecoder.decode(new byte[]{}, 36));
        String loadingUrl = pageParams.get(ByteStringDecoder.decode(new byte[]{}, 253));

        setPageType(pageType);
        loadUrl(loadingUrl);

        String restartValue = pageParams.get(ByteXorDecoder.decode(new byte[]{}, 90));
        if (!TextUtils.isEmpty(restartValue)) {
            killOnExit = Boolean.parseBoolean(pageParams.get(ByteXorDecoder.decode(new byte[]{}, 104)));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        if (killOnExit) {
            Helpers.killCurrentProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        handleExitType();

        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();

            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * A login page (0) closed without onVivoAccountLogin reports result 1 with no account. A
     * payment page (1) closes a payment the manager still marks as in progress. Type -1 or any
     * other type does nothing.
     */
    private void handleExitType() {
        if (pageType == 0) { // login
            if (!accountLoggedIn) {
                AccountManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (pageType == 1) {
            if (VivoPayManager.getInstance().isPaying()) {
                VivoPayManager.getInstance().finishPay((Context) activity);
            }
        }
    }

    @Override
    public void lockPortraitOrientation() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String message = ByteXorDecoder.decode(new byte[]{}, 254) + e.getMessage();
            LOG.e(ByteXorDecoder.decode(new byte[]{}, 135), message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] result) {
        super.onRequestPermissionsResult(requestCode, permissions, result);
        if (requestCode == 9527) {
            if(result.length > 0) {
                int grantResult = result[0] ;
            }
        }
    }

    /**
     * Null or empty input leaves -1. A value such as "1" gives 1. A non-numeric value such as
     * "abc" is logged and also leaves -1.
     */
    private void setPageType(String pageType) {
        try {
            if (!TextUtils.isEmpty(pageType)) {
                this.pageType = Integer.valueOf(pageType);
            }
        } catch (NumberFormatException e) {
            LOG.i(ByteXorDecoder.decode(new byte[]{}, 64), e.toString());
        }
    }

    /**
     * Rejects empty, non-http(s) and user-info URLs. It then accepts the host only if it lacks a
     * decoded substring and ends with an entry of trustedHost. With an entry ".example.com", the
     * host "pay.example.com" would pass and "example.org" would not.
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] trustedHost = {};

        Uri uri = Uri.parse(url);

        if (uri.getUserInfo() != null) {
            return false;
        }

        String host = uri.getHost();
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 163), ByteXorDecoder.decode(new byte[]{}, 57) + host);
        if (!host.contains(ByteStringDecoder.decode(new byte[]{}, 9))) {
            for (int i = 0; i < trustedHost.length; i++) {
                if (host.endsWith(trustedHost[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These static accessors give the anonymous listeners and JsBridge access to private state
     * through an explicit page argument. The setters return the value they store.
     */
    public static WebView getWebView(WebPage page) {
        return page.webView;
    }

    public static Activity getHostActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getStartActivity(WebPage page) {
        return page.activity;
    }

    public static String getCurrentUrl(WebPage page) {
        return page.currentUrl;
    }

    public static Activity getLoginActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getAntiAddictionActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getAccountActivity(WebPage page) {
        return page.activity;
    }

    public static Activity getDownloadActivity(WebPage page) {
        return page.activity;
    }

    public static ProgressBar getProgressBar(WebPage page) {
        return page.loadingBar;
    }

    public static TextView getErrorView(WebPage page) {
        return page.errorView;
    }

    public static Activity getRestartActivity(WebPage page) {
        return page.activity;
    }

    public static String getLoadedUrl(WebPage page) {
        return page.loadedUrl;
    }

    /**
     * Applies the same host check as loadUrl to any URL, usually loadedUrl.
     */
    public static boolean isUrlTrusted(WebPage page, String url) {
        return page.isTrustedUrl(url);
    }

    public static String setLoadedUrl(WebPage page, String url) {
        page.loadedUrl = url;
        return url;
    }

    public static boolean isClearHistoryPending(WebPage page) {
        return page.clearHistoryPending;
    }

    public static boolean setClearHistoryPending(WebPage page, boolean value) {
        page.clearHistoryPending = value;
        return value;
    }

    public static boolean setAccountLoggedIn(WebPage page, boolean value) {
        page.accountLoggedIn = value;
        return value;
    }

    /**
     * appId is not declared in this class, so it is inherited from BasePage.
     */
    public static String getAppId(WebPage page) {
        return page.appId;
    }
}
