package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/** The script object an ad page's light components talk to; it offers the page no calls. */
public class JsComponentsBridge {

    public JsComponentsBridge(Context context, WebView webView, ComponentsListener listener) {
    }
}
