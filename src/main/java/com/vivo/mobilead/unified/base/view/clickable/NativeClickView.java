/*
 * Reports a click as a widget click. It builds an AdExtraInfo from ClickTrackingView's recorded
 * coordinates with realClick true, adds NativeManager jump and area values, and forwards it to the
 * widget listener. Only Exception is caught, so the default info is used for exceptions, while an
 * Error from the lookup leaves onClick without reaching the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class NativeClickView extends ClickTrackingView implements S2View {

    private String titleText = ByteXorDecoder.decode(new byte[]{22}, 39);
    private String actionText = ByteXorDecoder.decode(new byte[]{-119}, 189);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 38);

    public NativeClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Fallback info the listener receives when the lookup chain throws an Exception.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the empty click info when the native lookup fails
        }
        if (this.widgetClickListener != null) {
            this.widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }

}
