/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): a virtual image (with its source address) shown by a native image view.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends ImageBase {
    protected NativeImageImp mNative;
    protected String mSrc;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public String getSrc() {
        return mSrc;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
    }
}
