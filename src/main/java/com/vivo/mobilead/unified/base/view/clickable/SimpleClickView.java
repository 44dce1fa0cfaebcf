package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.ByteXorDecoder;

/**
 * A ClickTrackingLayout that turns each click into an AdExtraInfo built from the recorded
 * coordinates, with realClick false, the WIDGET_CLICK source and the clicked view. It passes that
 * info to the widget listener when one is set. No NativeManager lookup is done.
 */
public class SimpleClickView extends ClickTrackingLayout implements S1View {

    private String titleText = ByteXorDecoder.decode(new byte[]{111}, 94);
    private String bodyText = ByteXorDecoder.decode(new byte[]{-32}, 210);
    private String actionText = ByteXorDecoder.decode(new byte[]{81}, 101);

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built unconditionally, before the listener check, and without a try block.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).withView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, adExtraInfo);
        }
    }
}
