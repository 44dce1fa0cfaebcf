/*
 * A widget view whose clicks first play a click effect on clickEffectTarget. They then build an
 * AdExtraInfo from the base class's coordinates, with type 1, ratio -1.0, and NativeManager's area
 * and jump handling for the clicked view. The info is sent to the widget click listener. All three
 * constructors funnel into the three-argument superclass call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseWidgetView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdRelativeClickView extends BaseWidgetView implements S2View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 136);
    private String hintText = ByteXorDecoder.decode(new byte[]{-71}, 141);
    private String tagText = ByteXorDecoder.decode(new byte[]{92}, 105);

    public AdRelativeClickView(Context context) {
        // Chains through the two-argument constructor to the three-argument one, with a null
        // attribute set and a default style of 0.
        this(context, null);
    }

    public AdRelativeClickView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdRelativeClickView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onClick(View view) {
        // Everything, including the click effect, is skipped when no listener is set.
        if (widgetClickListener != null) {
            // The effect runs before the info is built, so it still plays even if building the
            // info fails.
            performClickEffect(clickEffectTarget);
            AdExtraInfo adExtraInfo = new AdExtraInfo();
            // Catching Throwable means even an Error from the NativeManager calls falls back to
            // the empty AdExtraInfo, and the listener is still notified.
            try {
                adExtraInfo = AdExtraInfo.create(clickRawX, clickRawY, clickX, clickY, true, AdInteractionListener.WIDGET_CLICK)
                        .withType(1).withRatio(-1.0d).withRatio(-1.0d)
                        .setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable unused) {
            }
            widgetClickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
