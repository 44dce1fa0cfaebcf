package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** Chrome client of the ad web views. */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }
}
