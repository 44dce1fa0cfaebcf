/*
 * Records its own touch coordinates and reports clicks on itself to a widget click listener.
 * onTouchEvent stores the raw and view-relative positions of each ACTION_UP. Because the
 * constructor registers the view as its own OnClickListener, onClick then builds an AdExtraInfo
 * from those positions with realClick false, adding NativeManager area and jump values. The
 * listener is held in this class's own field, set through setOnADWidgetClickListener, and is
 * called only when non-null.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;

import app.codec.ByteXorDecoder;

public class TouchTrackingClickView extends InterstitialWidgetView implements View.OnClickListener, S1View {

    /**
     * All four coordinates start at 0, so a click with no prior ACTION_UP, such as one triggered
     * through performClick, reports zeros; after that, the last release position is reported.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private AdWidgetClickListener clickListener;
    private String titleText = ByteXorDecoder.decode(new byte[]{28}, 45);
    private String bodyText = ByteXorDecoder.decode(new byte[]{96}, 82);
    private String actionText = ByteXorDecoder.decode(new byte[]{-88}, 156);

    public TouchTrackingClickView(Context context) {
        super(context);
        // Without this, onClick would never be called for clicks on this view.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            // Area is set before the jump value here, the reverse of the other views; an Exception
            // from either call leaves the default info.
            adExtraInfo = AdExtraInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, AdInteractionListener.WIDGET_CLICK)
                    .setArea(NativeManager.getInstance().getArea(v))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v));
        } catch (Exception e) {
            // keeps the empty click info when the native lookup fails
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(v, adExtraInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is recorded, so the reported point is where the finger lifted, not
        // where it went down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cast drops the fraction, for example a raw x of 412.8 becomes 412.
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // The fields are set before super runs, so they already hold this release when the
        // framework's click handling, started from this ACTION_UP, reaches onClick.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        // Replaces any earlier listener; passing null stops click reports, although onClick still
        // builds the info.
        this.clickListener = listener;
    }

}
