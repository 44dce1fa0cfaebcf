/*
 * A ClickTrackingView marked as an S8View. On click, it starts from the base class's click
 * coordinates and adds NativeManager's jump handling and area for the clicked view. The resulting
 * widget-click AdExtraInfo is forwarded to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class NativeClickAdView extends ClickTrackingView implements S8View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 45);
    private String hintText = ByteXorDecoder.decode(new byte[]{86}, 101);
    private String tagText = ByteXorDecoder.decode(new byte[]{19}, 38);

    public NativeClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Used only if the chain below throws an Exception. The assignment waits for the whole
        // chain, so the listener never sees a partly built info.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception unused) {
        }
        // The listener is still notified after a failure, receiving the empty fallback.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
