/*
 * A LinearLayout declaring S1View that holds three string fields and adds no behavior of its own.
 * Its one-argument and two-argument constructors delegate down to the three-argument one with a
 * null attrs and defStyleAttr 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class LinearAdLayout extends LinearLayout implements S1View {

    private String titleText = ByteXorDecoder.decode(new byte[]{-4}, 205);
    private String subtitleText = ByteStringDecoder.decode(new byte[]{}, 138);
    private String actionText = ByteXorDecoder.decode(new byte[]{126}, 74);

    public LinearAdLayout(Context context) {
        this(context, null);
    }

    public LinearAdLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearAdLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
