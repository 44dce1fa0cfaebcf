package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** A layout of an ad that keeps where it was last touched, shows the click on its target and reports it to its widget listener. */
public abstract class BaseWidgetView extends RelativeLayout implements View.OnClickListener {
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    protected AdWidgetClickListener widgetClickListener;
    protected View clickEffectTarget;

    /** Dims the target for a moment, to show the click. */
    protected void performClickEffect(final View target) {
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

    public BaseWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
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
