/*
 * A widget view with two construction paths; each fills the same three private string fields from
 * a different set of decoder calls. Its click handler starts from the base class's click
 * coordinates. It adds the jump handling and the area that NativeManager reports for the clicked
 * view, and forwards the result to the widget click listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdDualConstructorView extends AdWidgetView implements S8View {
    /**
     * These have no initializers, so their values depend entirely on which constructor ran.
     */
    private String hintText, groupText, tagText;

    public AdDualConstructorView(Context context, int i) {
        super(context, i);
        groupText = ByteStringDecoder.decode(new byte[]{}, 175);
        hintText = ByteStringDecoder.decode(new byte[]{}, 241);
        tagText = ByteStringDecoder.decode(new byte[]{}, 4);
    }

    public AdDualConstructorView(Context context, float[] fArr) {
        super(context, fArr);
        groupText = ByteStringDecoder.decode(new byte[]{}, 244);
        hintText = ByteStringDecoder.decode(new byte[]{}, 144);
        tagText = ByteXorDecoder.decode(new byte[]{-78}, 135);
    }

    @Override
    public void onClick(View view) {
        // This is the fallback if the chain below throws an Exception. The assignment only happens
        // once the whole chain completes, so the listener gets either a fully built info or this
        // empty one, never a half-built one.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, false, AdInteractionListener.WIDGET_CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception unused) {
        }
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
