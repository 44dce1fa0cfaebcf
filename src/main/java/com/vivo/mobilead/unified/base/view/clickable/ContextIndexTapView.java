/*
 * Mirrors ContextIndexClickView: the index is passed to StyledClickTrackingView, and a click
 * becomes an AdExtraInfo with realClick false plus NativeManager jump and area values, sent to the
 * widget listener if present. The difference is that only Exception is caught, so an Error thrown
 * by the lookup escapes onClick and no listener call happens.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ContextIndexTapView extends StyledClickTrackingView implements S9View {

    private String bodyText = ByteXorDecoder.decode(new byte[]{-126}, 176);
    private String actionText = ByteStringDecoder.decode(new byte[]{}, 207);
    private String hintText = ByteXorDecoder.decode(new byte[]{110}, 91);

    public ContextIndexTapView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View view) {
        // Stays the default object when the chain below throws an Exception.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            // An Error from create or NativeManager is not caught here and propagates out of
            // onClick.
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the empty click info when the native lookup fails
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
