/*
 * A base text button for ad clicks: it is its own click listener, so a subclass's onClick handles
 * each tap, and it stores the last finger lift in screen coordinates (rawX, rawY) and
 * view-relative ones (touchX, touchY).
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A text button of an ad that keeps where it was last touched and reports clicks to its widget listener. */
public abstract class BaseAdClickView extends TextView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;

    public BaseAdClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is stored before super.onTouchEvent, where the lift turns into a click, so onClick
        // sees this tap's position; fractions are truncated.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
