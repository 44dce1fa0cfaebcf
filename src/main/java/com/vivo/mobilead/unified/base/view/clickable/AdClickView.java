/*
 * Reports a click on this view as a widget click: onClick packs the touch coordinates kept by
 * ClickTrackingView into an AdExtraInfo marked as a real click. It adds the jump and area values
 * that NativeManager computes for the clicked view, then hands the result to the widget click
 * listener. The three constructors chain down to the three-argument super constructor. If the
 * NativeManager lookup throws, the listener still receives a default AdExtraInfo, so the click is
 * reported either way.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.ClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdClickView extends ClickTrackingView implements S9View {

    private String bodyText = ByteXorDecoder.decode(new byte[]{36}, 22);
    private String actionText = ByteXorDecoder.decode(new byte[]{8}, 60);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 205);

    public AdClickView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        // A default object is assigned first so the listener never gets null, even when create or
        // a NativeManager call throws.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            // Coordinates come from parent-class fields; realClick is true and the source is
            // WIDGET_CLICK.
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // keeps the empty click info when the native lookup fails
        }
        // With no listener set, the info built above is simply dropped.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }

    /**
     * Passes defStyleAttr 0, so no default style attribute is applied.
     */
    public AdClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
