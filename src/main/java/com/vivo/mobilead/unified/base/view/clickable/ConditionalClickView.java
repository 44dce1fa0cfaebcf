/*
 * Reports a click only when a listener is set. It packs touch coordinates, realClick true, speed
 * and distance of -1.0, and NativeManager jump and area values into an AdExtraInfo. Unlike
 * ChainedClickView, no click target is marked and no trigger type is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdClickView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class ConditionalClickView extends BaseAdClickView implements S9View {
    private String bodyText = ByteXorDecoder.decode(new byte[]{-44}, 230);
    private String actionText = ByteStringDecoder.decode(new byte[]{}, 31);
    private String hintText = ByteXorDecoder.decode(new byte[]{57}, 12);

    public ConditionalClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The default object is what the listener receives if create or either NativeManager
            // call throws.
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            try {
                // Any Throwable from this chain is caught below, so the listener call on the next
                // step always runs.
                adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY, true, AdInteractionListener.WIDGET_CLICK)
                        .setDistance(-1.0).setSpeed(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                        .setArea(NativeManager.getInstance().getArea(view));
            } catch (Throwable e) {
                // keeps the empty click info when the native lookup fails
            }
            clickListener.onWidgetClick(view, adExtraInfo);
        }

    }
}
