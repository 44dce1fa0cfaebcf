/*
 * A LinearLayout whose measured height is capped by the maxHeight given to its constructor.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A vertical layout that grows with its content up to a maximum height. */
public class DialogContentLayout extends LinearLayout {
    private final int maxHeight;

    public DialogContentLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Caps when 0 or more than maxHeight is offered: with max 600, 900 becomes AT_MOST 600
        // while 400 is passed on unchanged; a maxHeight of 0 or less never caps.
        if (maxHeight > 0 && (height == 0 || height > maxHeight)) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
