/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the virtual image base and its scale types by number.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.util.SparseArray;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public abstract class ImageBase extends ViewBase {
    public static final SparseArray<ImageView.ScaleType> IMAGE_SCALE_TYPE = new SparseArray<>();

    static {
        ImageView.ScaleType[] types = ImageView.ScaleType.values();
        for (int i = 0; i < types.length; i++) {
            IMAGE_SCALE_TYPE.put(i, types[i]);
        }
    }

    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public abstract void setBitmap(android.graphics.Bitmap bitmap);
}
