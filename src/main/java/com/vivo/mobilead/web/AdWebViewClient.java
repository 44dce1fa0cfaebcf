package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an ad's page links in its web view; a link of another scheme (a deeplink) is opened by the app that
 * handles it.
 */
public class AdWebViewClient extends WebViewClient {
    /** Deeplink scheme to the package that handles it. */
    public static final Map<String, String> schemePackages = new HashMap<>();

    protected final Context context;
    protected final AdConfig adModel;

    public AdWebViewClient(Context context, WebView webView, View view, boolean isVideo, boolean isPreload, AdConfig adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
            // no app handles the link: stay on the page
        }
        return true;
    }
}
