package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.view.View;

/** The native view of a {@link VafColorView}: a plain colour whose opacity an overlay alpha sets. */
public class NativeColorWrapper extends View {

    public NativeColorWrapper(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
    }

    public void setOverlayAlpha(float alpha) {
        setAlpha(alpha);
    }
}
