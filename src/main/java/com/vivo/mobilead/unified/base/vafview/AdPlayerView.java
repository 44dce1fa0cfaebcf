package com.vivo.mobilead.unified.base.vafview;

import com.vivo.ad.model.AdConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.WebCallback;

/**
 * A template's end card: the ad's H5 page in the SDK's web view, as a virtual view. The page plays itself, so the
 * template's play settings are taken and not kept.
 */
public class AdPlayerView extends NativeViewBase {
    private final AdWebView webView;

    public AdPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        webView = new AdWebView(context.forViewConstruction());
        __mNative = webView;
    }

    public void loadAd(AdConfig adModel, String pageUrl, BackUrlInfo backUrlInfo, int clickArea, int interval) {
        webView.loadAd(adModel, pageUrl, backUrlInfo, clickArea, interval);
    }

    public void setListener(WebCallback listener) {
        webView.setWebCallback(listener);
    }

    public void play() {
        webView.resumeAd();
    }

    public void pause() {
        webView.pauseAd();
    }

    public void resume() {
        webView.resumeAd();
    }

    public void setSilent(boolean mute) {
        webView.setMute(mute);
    }

    public void destroy() {
        webView.destroy();
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setLooping(boolean looping) {
    }

    public void setPlayMode(int playMode) {
    }

    public void setProgress(int progress) {
    }
}
