/*
 * A base image view for clickable ad pictures: either constructor makes it its own click listener,
 * so a subclass's onClick handles taps, and each finger lift is recorded in screen and view
 * coordinates for that handler.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An image of an ad that keeps where it was last touched and reports clicks to its widget listener. */
public abstract class ClickTrackingView extends ImageView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    public ClickTrackingView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * This constructor is used when inflating with attributes and a style; it sets the click
     * listener itself because it does not chain to the other constructor.
     */
    public ClickTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
