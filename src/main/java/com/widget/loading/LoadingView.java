package com.widget.loading;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The call-to-action button of the splash popup: a label in a coloured centre inside a coloured ring. */
public class LoadingView extends FrameLayout {

    private final TextView label;
    private final GradientDrawable ring = new GradientDrawable();
    private final GradientDrawable center = new GradientDrawable();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int inset = (int) (3 * context.getResources().getDisplayMetrics().density);
        setBackground(ring);
        setPadding(inset, inset, inset, inset);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setBackground(center);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getLabel() {
        return label;
    }

    public void setCenterColor(int color) {
        center.setColor(color);
    }

    public void setRingColor(int color) {
        ring.setColor(color);
    }
}
