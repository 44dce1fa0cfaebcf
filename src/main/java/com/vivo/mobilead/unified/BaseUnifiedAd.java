package com.vivo.mobilead.unified;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteraction;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.nativeitem.AdItemView;
import com.vivo.mobilead.util.AdClickRouter;
import com.vivo.mobilead.util.AdLoadTask;
import com.vivo.mobilead.util.AdReportHelper;

/**
 * The base of the SDK's ad formats, and the SDK parts they go through: a load through its load task, an ad drawn
 * by its item view, a click through its click router, a show and a click reported through its reporting.
 */
public abstract class BaseUnifiedAd {
    public abstract void destroy();

    /**
     * Loads a position's ads of one SDK ad type (the types its loader and reports know: 2 splash, 3 banner,
     * 4 interstitial, 5 native, 9 reward video); the ads or the error come back on the main thread.
     */
    public static void load(String positionId, int adType, int timeout, AdLoadTask.LoadListener listener) {
        AdLoadTask.create().setPositionId(positionId).setAdType(adType).setTimeout(timeout).setListener(listener).run();
    }

    public static VivoAdError error(AdError error) {
        return new VivoAdError(error.getErrorCode(), error.getErrorMsg());
    }

    /** The SDK's item view of one ad: once attached its show is reported and told; a click is routed, reported and told. */
    public static View itemView(Context context, final AdConfig ad, int adType, final Runnable onShow, final Runnable onClick) {
        AdItemView view = new AdItemView(context, adType);
        view.bindAd(ad);
        view.setOnADWidgetItemClickListener((v, info) -> {
            click(v.getContext(), ad, info);
            onClick.run();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                AdReportHelper.reportAdSimple(ad, AdInteraction.SHOW, null);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public static void click(Context context, AdConfig ad, AdExtraInfo info) {
        AdClickRouter.handleClick(context, ad, info);
        AdReportHelper.reportAdWithCodes(ad, AdInteraction.CLICK, info.rawX, info.rawY, info.x, info.y,
                -999, -999, -999, -999, null, info.interaction);
    }
}
