/*
 * A WebView that enables JavaScript and DOM storage as it is built and applies the cookieAccess
 * flag to third-party cookies. It also records whether the user has finished a touch on it, which
 * callers read through isClick.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The ad SDK's web view: scripts and DOM storage on, third-party cookies as {@link #isCookieAccess} says. */
public class CommonWebView extends WebView {
    protected boolean isCookieAccess;
    private boolean clicked;

    public CommonWebView(Context context, boolean cookieAccess) {
        super(context);
        // The flag must be set before init, because init passes it to the CookieManager.
        this.isCookieAccess = cookieAccess;
        init();
    }

    /**
     * This constructor never sets isCookieAccess, so it stays false and third-party cookies are
     * refused.
     */
    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
    }

    /** Whether the user has touched the page. */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished touch (ACTION_UP) sets the flag; a cancelled gesture does not, and
        // nothing clears the flag again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
