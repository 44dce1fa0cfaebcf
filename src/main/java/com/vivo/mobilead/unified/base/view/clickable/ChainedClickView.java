/*
 * Handles a click by marking the click target as clicked and then reporting a widget click. The
 * click info carries the touch coordinates, trigger type 1, speed and distance of -1.0, and area
 * and jump values from NativeManager. Both steps happen only when a listener is set, so without
 * one the target stays unmarked.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseClickView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class ChainedClickView extends BaseClickView implements S4View {

    private String titleText = ByteStringDecoder.decode(new byte[]{}, 81);
    private String bodyText = ByteXorDecoder.decode(new byte[]{-48}, 226);
    private String iconText = ByteStringDecoder.decode(new byte[]{}, 73);

    public ChainedClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Marking comes before the info is built, so the target is marked even if the lookup
            // below throws.
            markClicked(clickTarget);
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            // Catching Throwable means errors from the lookup, not only exceptions, fall back to
            // the default AdExtraInfo.
            try {
                // Speed and distance are fixed at -1.0 rather than taken from the touch.
                adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY, true, AdInteractionListener.WIDGET_CLICK)
                        .setSpeed(-1.0).setDistance(-1.0)
                        .setTriggerType(1)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
                // keeps the empty click info when the native lookup fails
            }
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }

}
