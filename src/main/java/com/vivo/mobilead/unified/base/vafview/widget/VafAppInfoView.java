/*
 * Shows an ad's app title and score in the SDK's app-info view, as a template's virtual view;
 * bindAd reads them from the ad's video config.
 */
package com.vivo.mobilead.unified.base.vafview.widget;

import com.vivo.ad.appinfo.card.AppInfoView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template's app-info card: the SDK's app-info view as a virtual view. */
public class VafAppInfoView extends NativeViewBase {
    private final AppInfoView infoView;

    public VafAppInfoView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        infoView = new AppInfoView(context.forViewConstruction());
        __mNative = infoView;
    }

    public void bindAd(AdConfig ad) {
        AdAppInfo appInfo = ad.getVideoConfig();
        // With no app info the view gets visibility 2 and keeps whatever title and score it
        // already had.
        if (appInfo == null) {
            setVisibility(2);
            return;
        }
        infoView.setTitle(appInfo.getTitle());
        infoView.setScore(appInfo.getScore());
    }
}
