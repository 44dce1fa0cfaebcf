/*
 * A FrameLayout marked as an S8View with three private string fields set from decoder calls; it
 * adds no behaviour of its own.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdFrameView extends FrameLayout implements S8View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 21);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 216);
    private String tagText = ByteXorDecoder.decode(new byte[]{-65}, 138);

    public AdFrameView(@NonNull Context context) {
        // The shorter constructors chain down to the three-argument one, with a null attribute set
        // and a default style attribute of 0. Every construction path therefore ends in the same
        // superclass call.
        this(context, null);
    }

    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdFrameView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
