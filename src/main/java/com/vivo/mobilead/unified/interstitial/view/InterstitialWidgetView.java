package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** An area of an interstitial ad (it can hold other views, as the dialog's banner) that keeps where it was last touched and reports clicks to its widget listener. */
public abstract class InterstitialWidgetView extends RelativeLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;

    public InterstitialWidgetView(Context context) {
        super(context);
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
