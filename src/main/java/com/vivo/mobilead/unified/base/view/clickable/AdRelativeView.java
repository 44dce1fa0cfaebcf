/*
 * A RelativeLayout marked as an S8View, adding three private string fields set from decoder calls
 * when an instance is created.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.codec.ByteStringDecoder;

public class AdRelativeView extends RelativeLayout implements S8View {
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 108);
    private String hintText = ByteStringDecoder.decode(new byte[]{}, 16);
    private String tagText = ByteStringDecoder.decode(new byte[]{}, 98);

    public AdRelativeView(Context context) {
        // Chains to the three-argument constructor with a null attribute set and a default style
        // of 0, so every path ends in one superclass call.
        this(context, null);
    }

    public AdRelativeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdRelativeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
