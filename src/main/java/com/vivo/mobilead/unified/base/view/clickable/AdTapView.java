/*
 * Reports clicks as widget clicks. onClick packs the inherited raw and view-relative touch
 * coordinates into an AdExtraInfo marked as a real click and attaches the clicked view through
 * withView. No NativeManager lookup is made, so there is no fallback path.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdClickView;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class AdTapView extends BaseAdClickView implements S6View {

    private String titleText = ByteXorDecoder.decode(new byte[]{6}, 55);
    private String actionText = ByteXorDecoder.decode(new byte[]{-50}, 250);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 63);

    public AdTapView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built only inside this check, so a click with no listener creates nothing.
        if (clickListener != null) {
            AdExtraInfo adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY, true,
                    AdInteractionListener.WIDGET_CLICK).withView(view);
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }
}
