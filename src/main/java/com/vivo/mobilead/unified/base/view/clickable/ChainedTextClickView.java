/*
 * Builds an AdExtraInfo on every click, holding the inherited touch coordinates, the WIDGET_CLICK
 * source, realClick false and the clicked view. It passes that info to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdClickView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.ByteStringDecoder;

public class ChainedTextClickView extends BaseAdClickView implements S1View {

    private String titleText = ByteStringDecoder.decode(new byte[]{}, 24);
    private String bodyText = ByteStringDecoder.decode(new byte[]{}, 255);
    private String actionText = ByteStringDecoder.decode(new byte[]{}, 242);

    public ChainedTextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Built before the null check, so it is created even when no listener receives it;
        // realClick is false here, unlike AdTapView.
        AdExtraInfo adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY,
                false, AdInteractionListener.WIDGET_CLICK).withView(view);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }

}
