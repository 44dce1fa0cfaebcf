package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A frame of an ad that keeps where it was last touched, shows the click on its target and reports it to its widget listener. */
public abstract class BaseClickView extends FrameLayout implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int touchX;
    protected int touchY;
    protected AdWidgetClickListener clickListener;
    protected View clickTarget;

    /** Dims the target for a moment, to show the click. */
    protected void markClicked(final View target) {
        if (target != null) {
            target.setAlpha(0.6f);
            target.postDelayed(new Runnable() {
                @Override
                public void run() {
                    target.setAlpha(1f);
                }
            }, 150);
        }
    }

    public BaseClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }
}
