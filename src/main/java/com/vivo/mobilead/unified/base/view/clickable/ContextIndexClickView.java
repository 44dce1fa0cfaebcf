/*
 * Takes an index at construction and hands it to StyledClickTrackingView. On click it builds an
 * AdExtraInfo from the parent's recorded coordinates with realClick false, adding NativeManager
 * jump and area values. It then forwards that info to the widget listener, or drops it when none
 * is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.ByteStringDecoder;

public class ContextIndexClickView extends StyledClickTrackingView implements S1View {

    private String titleText = ByteStringDecoder.decode(new byte[]{}, 167);
    private String bodyText = ByteStringDecoder.decode(new byte[]{}, 14);
    private String actionText = ByteStringDecoder.decode(new byte[]{}, 55);

    /**
     * The index goes straight to the parent constructor; this class never reads it.
     */
    public ContextIndexClickView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View view) {
        // Fallback used when the lookup chain throws anything, errors included, since Throwable is
        // caught.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            // realClick is false here, while ClickTrackingView-based AdClickView passes true for
            // the same kind of click.
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable e) {
            // keeps the empty click info when the native lookup fails
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
