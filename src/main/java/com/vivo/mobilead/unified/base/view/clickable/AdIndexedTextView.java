/*
 * An AdWidgetView, built with an int passed unchanged to its superclass. Its click handler wraps
 * the base class's recorded click coordinates into a widget-click AdExtraInfo tied to the clicked
 * view. The info goes to the widget click listener when one is present.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdIndexedTextView extends AdWidgetView implements S7View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 220);
    private String hintText = ByteXorDecoder.decode(new byte[]{50}, 6);
    private String tagText = ByteXorDecoder.decode(new byte[]{-113}, 186);

    public AdIndexedTextView(Context context, int i2) {
        super(context, i2);
    }

    @Override
    public void onClick(View view) {
        AdExtraInfo adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).withView(view);
        // With no listener registered, the click is dropped silently, and the info built above
        // goes nowhere.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
