/*
 * Reports clicks as widget clicks. Instead of AdExtraInfo.create, it fills a new AdExtraInfo
 * setter by setter with the inherited raw and touch coordinates, realClick true, the WIDGET_CLICK
 * source and the clicked view. Nothing is wrapped in a try block.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdClickView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ModelChainClickView extends BaseAdClickView implements S9View {

    private String bodyText = ByteXorDecoder.decode(new byte[]{93}, 111);
    private String actionText = ByteXorDecoder.decode(new byte[]{105}, 93);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 46);


    public ModelChainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built before the listener check, so every click creates the info even when it is then
        // discarded.
        AdExtraInfo adExtraInfo = new AdExtraInfo().setRawX(rawX).setRawY(rawY).setTouchX(touchX).setTouchY(touchY)
                .setRealClick(true)
                .setSource(AdInteractionListener.WIDGET_CLICK)
                .withView(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
