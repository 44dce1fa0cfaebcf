package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;

/** In download mode 1 a page may start a download only after the user touched it. */
public class WebClickChecker {

    public static boolean canClick(int downloadMode, WebView webView) {
        return downloadMode != 1 || (webView instanceof CommonWebView && ((CommonWebView) webView).isClick());
    }
}
