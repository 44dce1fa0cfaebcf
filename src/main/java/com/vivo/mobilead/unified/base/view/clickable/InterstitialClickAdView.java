/*
 * An InterstitialWidgetView marked as an S7View. Its click handler wraps the inherited raw and
 * local click coordinates into a widget-click AdExtraInfo carrying the clicked view. It hands that
 * info to the widget click listener if one is registered.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class InterstitialClickAdView extends InterstitialWidgetView implements S7View {
    private String labelText = ByteXorDecoder.decode(new byte[]{-66}, 143);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 35);
    private String tagText = ByteXorDecoder.decode(new byte[]{80}, 101);

    public InterstitialClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, the info built here is discarded and the click has no
        // further effect.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).withView(view);
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
