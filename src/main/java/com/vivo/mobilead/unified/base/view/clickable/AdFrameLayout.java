/*
 * A plain FrameLayout that also declares S9View, holds three string fields set at construction and
 * adds no behavior beyond its single-context constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.codec.ByteXorDecoder;

public class AdFrameLayout extends FrameLayout implements S9View {

    private String subtitleText = ByteXorDecoder.decode(new byte[]{-3}, 207);
    private String actionText = ByteXorDecoder.decode(new byte[]{-2}, 202);
    private String hintText = ByteXorDecoder.decode(new byte[]{50}, 7);

    public AdFrameLayout(@NonNull Context context) {
        super(context);
    }
}
