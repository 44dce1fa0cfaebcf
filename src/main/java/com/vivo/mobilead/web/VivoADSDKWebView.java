/*
 * Builds a CommonWebView in code, finds the AdConfig among the intent's extras, gives the view an
 * AdWebViewClient for it and loads its landing URL.
 */
package com.vivo.mobilead.web;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.model.AdConfig;
import com.vivo.ic.webview.CommonWebView;

/** The SDK's landing page: shows the ad's page, given as the AdConfig extra of the intent that starts it. */
public class VivoADSDKWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonWebView webView = new CommonWebView(this, true);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        AdConfig adConfig = null;
        // Every extra is checked, whatever its key; if several are AdConfig, the last one iterated
        // wins, and no extras leave adConfig null.
        for (String key : extras == null ? java.util.Collections.<String>emptySet() : extras.keySet()) {
            if (extras.get(key) instanceof AdConfig) {
                adConfig = (AdConfig) extras.get(key);
            }
        }
        webView.setWebViewClient(new AdWebViewClient(this, webView, webView, false, false, adConfig));
        // Without an AdConfig or a landing URL the page stays blank.
        if (adConfig != null && adConfig.getLandingUrl() != null) {
            webView.loadUrl(adConfig.getLandingUrl());
        }
    }
}
