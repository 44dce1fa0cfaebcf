/*
 * A click-tracking layout used as a clickable ad element. On click, it packages the base class's
 * raw and local click coordinates into a widget-click AdExtraInfo that carries the clicked view.
 * It forwards that info to the widget click listener when one is present.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingLayout;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ClickAdButtonView extends ClickTrackingLayout implements S8View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 5);
    private String hintText = ByteXorDecoder.decode(new byte[]{8}, 59);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 123);

    public ClickAdButtonView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is created whether or not a listener exists; with none, it is discarded.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).withView(view);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
