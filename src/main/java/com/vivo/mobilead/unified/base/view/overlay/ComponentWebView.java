/*
 * A WebView for ad components that turns transparent and is raised above its siblings when
 * created. It exposes a JavaScript bridge once a components listener is supplied. On bindAd it
 * installs a client that reports page load errors for the bound ad.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ComponentsListener;
import com.vivo.mobilead.unified.base.callback.JsComponentsBridge;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.mobilead.web.AdWebViewClient;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ComponentWebView extends CommonWebView implements S9View {
    private ComponentsListener listener;
    private AdConfig adModel;

    private String key1 = ByteXorDecoder.decode(new byte[]{60}, 14);
    private String key2 = ByteXorDecoder.decode(new byte[]{81}, 101);
    private String key3 = ByteXorDecoder.decode(new byte[]{75}, 126);

    public ComponentWebView(Context context) {
        super(context, false);
        initView();
    }

    public void setLightComponentsListener(ComponentsListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            // Android exposes an added JavaScript interface only to pages loaded afterwards, so
            // the listener should be set before content loads. A null listener registers nothing.
            addJavascriptInterface(new JsComponentsBridge(getContext(), this, this.listener), ByteStringDecoder.decode(new byte[]{}, 213));
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void bindAd(AdConfig adModel, String pageUrl) {
        this.adModel = adModel;
        // A null model is still stored, and the method then returns without touching the cookie
        // flag or the client.
        if (adModel == null) {
            return;
        }
        AdConfig2 adTarget = adModel.getAdTarget();
        if (adTarget != null) {
            // Without an ad target, the flag keeps its previous value.
            this.isCookieAccess = adTarget.isReportEnabled();
        }

        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.isVideoType(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The report reads the model at error time, so a later bindAd changes which ad is
                // reported, while pageUrl stays the value captured by this call.
                AdReportUtils.reportAdBasic(ComponentWebView.this.adModel, pageUrl, 1);
            }
        });
    }
}
