/*
 * A FrameLayout declaring S1View that holds three string fields set at construction and adds no
 * behavior. Its constructors chain one-argument to two-argument to three-argument, ending in
 * FrameLayout with defStyleAttr 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class FrameAdLayout extends FrameLayout implements S1View {

    private String titleText = ByteXorDecoder.decode(new byte[]{75}, 122);
    private String subtitleText = ByteStringDecoder.decode(new byte[]{}, 146);
    private String actionText = ByteStringDecoder.decode(new byte[]{}, 199);

    public FrameAdLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A null attrs is passed along unchanged, as when the one-argument constructor delegates here.
     */
    public FrameAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
