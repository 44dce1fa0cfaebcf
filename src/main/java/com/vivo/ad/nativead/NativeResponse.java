package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.unified.BaseUnifiedAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdReportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad the SDK loaded, read from its ad model; registering its views reports the show through the SDK,
 * and a click goes through the SDK's click router and is reported.
 */
public class NativeResponse {

    private final AdConfig ad;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(AdConfig ad, NativeAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public String getTitle() {
        return ad.getTitle();
    }

    public String getDesc() {
        return ad.getDescription();
    }

    public String getIconUrl() {
        return ad.getIcon();
    }

    // The ad model holds no mark image of its own.
    public String getAdMarkUrl() {
        return null;
    }

    // The ad's pictures, as the SDK's display helpers read them (AdDisplayUtils.getImageUrl takes the first).
    public List<String> getImgUrl() {
        return ad.getInterstitialConfig() != null ? ad.getInterstitialConfig().getPermissions() : new ArrayList<>();
    }

    public int getAPPStatus() {
        return AdDisplayUtils.getAdStatus(SdkManager.getInstance().getContext(), ad);
    }

    public int getMaterialMode() {
        return ad.getRenderType();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> {
                BaseUnifiedAd.click(v.getContext(), ad, new AdExtraInfo());
                listener.onClick(this);
            });
        }
        if (!shown) {
            shown = true;
            AdReportHelper.reportAdSimple(ad, AdInteraction.SHOW, null);
            listener.onAdShow(this);
        }
        if (videoView != null) {
            videoView.start();
        }
    }
}
