package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** The script object an ad page's light components talk to. */
public class JsComponentsBridge {
    private final Context context;
    private final WebView webView;
    private final ComponentsListener listener;

    public JsComponentsBridge(Context context, WebView webView, ComponentsListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
