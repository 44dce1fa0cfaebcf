/*
 * A StyledClickTrackingView, built with an int for its superclass. On click, it builds a
 * widget-click AdExtraInfo from the base class's click coordinates and adds NativeManager's jump
 * handling and area for the clicked view. It passes the result to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickTrackingView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class IndexedNativeClickAdView extends StyledClickTrackingView implements S3View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 38);
    private String hintText = ByteXorDecoder.decode(new byte[]{83}, 103);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 230);

    public IndexedNativeClickAdView(Context context, int i2) {
        super(context, i2);
    }

    @Override
    public void onClick(View view) {
        // This is the fallback when the chain throws; catching Throwable covers Errors as well as
        // Exceptions.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable unused) {
        }
        // The listener is notified even after a failure, then receiving the empty fallback info.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
