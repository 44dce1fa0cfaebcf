/*
 * A ClickTrackingView marked as an S3View. Each click becomes a widget-click AdExtraInfo built
 * from the coordinates the base class recorded, with the clicked view attached. The info is passed
 * to the widget click listener if one has been set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ClickAdView extends ClickTrackingView implements S3View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 0);
    private String hintText = ByteXorDecoder.decode(new byte[]{115}, 71);
    private String tagText = ByteXorDecoder.decode(new byte[]{22}, 35);

    public ClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The false argument is the same one passed by most handlers shown; only
        // AdRelativeClickView passes true.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).withView(view);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
