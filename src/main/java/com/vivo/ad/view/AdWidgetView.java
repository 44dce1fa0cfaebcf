/*
 * A base text view for ad widgets: it registers itself as its own click listener, so a subclass's
 * onClick runs on each tap, and it records where each finger lift happened for that handler to
 * read. A positive corner radius clips the view to a rounded outline.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A text widget of an ad with rounded corners that keeps where it was last touched and reports clicks to its widget listener. */
public abstract class AdWidgetView extends TextView implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    public AdWidgetView(Context context, float[] radii) {
        // Only the first radius is used, cast to int: {8.9f, 4f} gives 8, and a null or empty
        // array gives 0, which means no clipping.
        this(context, radii != null && radii.length > 0 ? (int) radii[0] : 0);
    }

    public AdWidgetView(Context context, final int radius) {
        super(context);
        setOnClickListener(this);
        if (radius > 0) {
            // The outline reads the view's current size each time it is asked for, so the rounding
            // follows resizes.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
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
