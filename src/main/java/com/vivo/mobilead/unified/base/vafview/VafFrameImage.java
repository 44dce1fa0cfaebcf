/*
 * Extends NativeImage to hold two alternative frames and switch between them on demand. Two string
 * attributes, matched by ids resolved once in the constructor, are kept as first and second source
 * strings for callers to read back. The frames themselves come from a two-bitmap array given to
 * setFrames, or else from a two-entry resource id array. showFirstFrame and showSecondFrame prefer
 * the bitmaps, size the auto dimensions to the chosen frame, then display it.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class VafFrameImage extends NativeImage {
    private String secondSrc;
    private String firstSrc;
    private int secondSrcId;
    private int firstSrcId;

    private Bitmap[] frames;
    private int[] frameResIds;

    public VafFrameImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        StringLoader stringLoader = context.getStringLoader();
        // Resolving both attribute names to string ids once lets setAttribute match incoming keys
        // with plain int comparisons.
        firstSrcId = stringLoader.getStringId(ByteXorDecoder.decode(new byte[]{}, 85), false);
        secondSrcId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 195), false);
    }

    public String getFirstSrc() {
        return firstSrc;
    }

    public String getSecondSrc() {
        return secondSrc;
    }

    /**
     * Bitmaps win over resource ids; if neither holds exactly two entries, the current image
     * stays. Auto dimensions are set before the image, so a 120x40 bitmap gives auto dims 120 and
     * 40 for the next layout.
     */
    public void showFirstFrame() {
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
        } else if (frameResIds != null && frameResIds.length == 2) {
            // A null context, resources or drawable at any step silently leaves the current image
            // in place.
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources res = context.getResources();
                if (res != null) {
                    Drawable drawable = res.getDrawable(frameResIds[0]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    /**
     * Mirrors showFirstFrame but uses index 1, with the same preference for bitmaps and the same
     * silent no-op when neither array has two entries.
     */
    public void showSecondFrame() {
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
        } else if (frameResIds != null && frameResIds.length == 2) {
            Context context = mContext.forViewConstruction();
            if (context != null) {
                Resources res = context.getResources();
                if (res != null) {
                    Drawable drawable = res.getDrawable(frameResIds[1]);
                    if (drawable != null) {
                        setAutoDimX(drawable.getIntrinsicWidth());
                        setAutoDimY(drawable.getIntrinsicHeight());
                        setImageDrawable(drawable, false);
                    }
                }
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class handles its own keys first; this class only sees keys it rejected.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }
        // Success starts true and only an unmatched key flips it, so the caller learns the key was
        // not consumed.
        boolean success = true;
        if (key == firstSrcId) {
            firstSrc = value;
        } else if (key == secondSrcId) {
            secondSrc = value;
        } else {
            success = false;
        }
        return success;
    }

    public static class FrameImageBuilder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new VafFrameImage(context, cache);
        }
    }

    /**
     * Null or any length other than two is ignored and the previous frames are kept; an accepted
     * array is stored by reference, so later changes to it show up here.
     */
    public void setFrames(Bitmap[] frames) {
        if (frames != null && frames.length == 2) {
            this.frames = frames;
        }
    }
}
