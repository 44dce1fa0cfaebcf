/*
 * An interstitial widget view that listens for its own clicks and tracks touch positions itself.
 * On each finger lift, onTouchEvent stores raw and local coordinates in private fields. onClick
 * then reads those fields, adds NativeManager's area and jump handling, and sends the info to the
 * listener stored through setOnADWidgetClickListener. The touch must reach onTouchEvent before the
 * click for the coordinates to be current.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialWidgetView;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class InterstitialTouchAdView extends InterstitialWidgetView implements View.OnClickListener, S8View {
    private String labelText = ByteXorDecoder.decode(new byte[]{58}, 11);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 29);
    private String tagText = ByteXorDecoder.decode(new byte[]{73}, 124);
    /**
     * Set only through setOnADWidgetClickListener and read by onClick.
     */
    private AdWidgetClickListener clickListener;
    /**
     * These stay 0 until an ACTION_UP reaches onTouchEvent, so a click fired programmatically
     * before any touch reports 0 for all four.
     */
    private int rawX = 0;
    private int rawY = 0;
    private int touchX = 0;
    private int touchY = 0;

    public InterstitialTouchAdView(Context context) {
        super(context);
        // Registers this view as its own click listener so that taps reach onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This is the fallback if the chain throws an Exception; the listener still receives this
        // empty info.
        AdExtraInfo adExtraInfo = new AdExtraInfo();
        try {
            adExtraInfo = AdExtraInfo.create(rawX, rawY, touchX, touchY, false, AdInteractionListener.WIDGET_CLICK)
                    .setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception unused) {
        }
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adExtraInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Remember where the finger was lifted (action 1 is ACTION_UP)
        if (motionEvent.getAction() == 1) {
            // The cast truncates toward zero, so a raw x of 120.7 is stored as 120.
            rawX = (int) motionEvent.getRawX();
            rawY = (int) motionEvent.getRawY();
            touchX = (int) motionEvent.getX();
            touchY = (int) motionEvent.getY();
        }
        // Recording before calling super matters because View's own onTouchEvent fires the click
        // from ACTION_UP. Doing it first lets onClick read the coordinates of this lift.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener adWidgetClickListener) {
        // Replaces any earlier listener; setting null makes onClick notify no one.
        clickListener = adWidgetClickListener;
    }
}
