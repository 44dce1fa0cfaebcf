/*
 * On click, when a listener is set, marks the click target and then reports a widget click. The
 * click info holds touch coordinates, realClick true, speed and distance of -1.0, and
 * NativeManager jump and area values. It matches ChainedClickView except that no trigger type is
 * set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseClickView;

import app.codec.ByteXorDecoder;

public class DelayedClickView extends BaseClickView implements S9View {

    private String bodyText = ByteXorDecoder.decode(new byte[]{72}, 122);
    private String actionText = ByteXorDecoder.decode(new byte[]{-48}, 228);
    private String hintText = ByteXorDecoder.decode(new byte[]{-88}, 157);

    public DelayedClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // Runs before the info is built, so the target is marked even when the lookup fails.
            markClicked(clickTarget);
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            try {
                // Any Throwable here leaves the default AdExtraInfo, which is still passed to the
                // listener below.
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
