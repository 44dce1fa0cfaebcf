/*
 * A BaseAdClickView that reports clicks as widget-click AdExtraInfo bound to the clicked view. It
 * uses the coordinates and listener that BaseAdClickView keeps, and the listener is notified only
 * when set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdClickView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdTextClickView extends BaseAdClickView implements S8View {
    private String labelText = ByteXorDecoder.decode(new byte[]{-90}, 151);
    private String hintText = ByteXorDecoder.decode(new byte[]{-85}, 152);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 218);

    public AdTextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Unlike the ClickTrackingLayout-based views, this handler reads BaseAdClickView's own
        // fields: rawX, rawY, touchX, touchY and clickListener.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY, false, AdInteractionListener.WIDGET_CLICK).withView(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
