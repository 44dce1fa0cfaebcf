/*
 * Turns the template's native text into an action button. bindAd puts one touch listener on its
 * own native view and on an optional button's native view, and each finger lift reports a click to
 * the listener with raw and view-local coordinates. A playEnded flag, set by onEndCardShown or
 * onPlayEnd and cleared by restore, is passed as the click's isLast value. The last down position
 * and the native view's width are kept for callers.
 */
package com.vivo.mobilead.unified.base.vafview.widget;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdTouchArea;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/** A template's action button: a click on it (or on the button view bound to it) goes to the listener. */
public class VafActionView extends NativeText {
    public interface ClickListener {
        void onViewClick(ViewBase vb, boolean isLast, String text, int x, int y, int adjustX, int adjustY);

        void onViewSlide(ViewBase vb, boolean isLast, String text, int every, double time, int x, int y,
                         int adjustX, int adjustY);

        void onTouchAreaClick(ViewBase vb, AdTouchArea area, boolean playLandingIfClick);
    }

    private ClickListener clickListener;
    private float downX;
    private float downY;
    private boolean playEnded;

    public VafActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public String getActionUrl() {
        return mActionParam;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void bindAd(AdConfig model, ViewBase button) {
        bindClick(getNativeView());
        if (button != null) {
            bindClick(button.getNativeView());
        }
    }

    private void bindClick(View view) {
        // A template with no native view, or no button view, gets no listener for it.
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A down only records its position, and both bound views write the same fields. A
                // click is reported on ACTION_UP alone, whatever the distance moved, so a drag
                // that ends on the view counts too.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onViewClick(VafActionView.this, playEnded, getText(), (int) event.getRawX(),
                            (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                // Returning true consumes every event, so the view's own click and long-click
                // handling never runs.
                return true;
            }
        });
    }

    public void onEndCardShown() {
        playEnded = true;
    }

    public void onPlayEnd() {
        playEnded = true;
    }

    public void restore() {
        playEnded = false;
    }

    public double getDownX() {
        return downX;
    }

    public double getDownY() {
        return downY;
    }

    public double getActionWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getWidth();
    }
}
