/*
 * A frame layout that stacks a text view over an image, both filling the frame and centered, and
 * can clip the whole stack to a rectangle with four separate corner radii. The IView methods let
 * the virtual view framework measure and lay it out by forwarding to the normal View measure and
 * layout calls. Most setters pass straight through to the inner TextView or image. The radius
 * setters only store values, which draw reads on the next frame.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.codec.EncodedStringLookup;

public class RoundedImageTextView extends FrameLayout implements IView {

    private TextView textView;
    private NativeImageImp imageView;

    /**
     * Corner radii in pixels, as Path uses them. When all four are zero, draw skips clipping.
     */
    private int borderTopLeftRadius  = 0;
    private int borderTopRightRadius  = 0;
    private int borderBottomLeftRadius  = 0;
    private int borderBottomRightRadius  = 0;

    /**
     * Reused on every draw so no Path or RectF is allocated per frame; draw resets both before
     * use.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundedImageTextView(Context context) {
        super(context);

        imageView = new NativeImageImp(context);
        FrameLayout.LayoutParams imageLayoutParams = new LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        // Added first, so it sits under the text view.
        addView(imageView, imageLayoutParams);
        // FIT_XY stretches the image over the whole frame, ignoring its aspect ratio, until
        // setScaleType changes it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        // A transparent background keeps the image visible behind the text.
        textView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams tvLayoutParams = new LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        tvLayoutParams.gravity = Gravity.CENTER;
        addView(textView, tvLayoutParams);

        // A ViewGroup flagged as not drawing can have its draw skipped so only the children are
        // drawn, which would bypass the rounded clip below. Clearing the flag makes the override
        // run.
        this.setWillNotDraw(false);
    }

    public void decodeImage(byte[] data, File pathFile) {
        imageView.decode2Src(data, pathFile);
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setText(CharSequence txt) {
        textView.setText(txt);
    }

    /**
     * Colours only the text view's background, which lies over the image.
     */
    public void setTvBg(int V) {
        textView.setBackgroundColor(V);
    }

    public void setLines(int V) {
        textView.setLines(V);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        textView.setEllipsize(at);
    }

    public void setGravity(int Gravity) {
        textView.setGravity(Gravity);
    }

    public void setMaxWidth(int MaxWidth) {
        textView.setMaxWidth(MaxWidth);
    }

    public void setMaxHeight(int MaxHeight) {
        textView.setMaxHeight(MaxHeight);
    }

    /**
     * The IView methods route framework calls to this view's own layout, measure, onMeasure and
     * onLayout, so FrameLayout logic sizes both children.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    public void setMaxEms(int maxEms){
        textView.setMaxEms(maxEms);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    public void setTextSizeByUnit(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setPaintFlags(int paintFlag) {
        textView.setPaintFlags(paintFlag);
    }

    public void setLineSpacingExtra(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    public void setMaxLines(int maxLines) {
        textView.setLines(maxLines);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With no rounding, the frame is drawn as usual with no clip.
            if (borderTopLeftRadius ==0 && borderTopRightRadius ==0 && borderBottomLeftRadius ==0 && borderBottomRightRadius ==0) {
                super.draw(canvas);
            } else {
                // Uses the measured size in local coordinates, so the clip covers the view's own
                // bounds from (0, 0).
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                clipPath.reset();
                // Path takes x and y radius pairs in the order top-left, top-right, bottom-right,
                // bottom-left. Equal x and y values make each corner circular.
                clipPath.addRoundRect(clipRect, new float[]{
                        borderTopLeftRadius, borderTopLeftRadius,
                        borderTopRightRadius, borderTopRightRadius,
                        borderBottomRightRadius, borderBottomRightRadius,
                        borderBottomLeftRadius, borderBottomLeftRadius
                }, Path.Direction.CCW);
                canvas.save();
                // The clip applies to everything super.draw paints, including both children.
                canvas.clipPath(clipPath);

                super.draw(canvas);
            }
        } catch (Exception e) {
            // Drawing errors are logged as warnings and not rethrown, so a failed frame does not
            // propagate out of draw.
            VOpenLog.w(EncodedStringLookup.decode(new byte[]{}, 146), "" + e.getMessage());
        }
    }

    /**
     * The radius setters do not invalidate the view; the new value shows on the next draw.
     */
    public void setBorderTopLeftRadius(int borderTopLeftRadius) {
        this.borderTopLeftRadius = borderTopLeftRadius;
    }

    public void setBorderTopRightRadius(int borderTopRightRadius) {
        this.borderTopRightRadius = borderTopRightRadius;
    }

    public void setBorderBottomLeftRadius(int borderBottomLeftRadius) {
        this.borderBottomLeftRadius = borderBottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int borderBottomRightRadius) {
        this.borderBottomRightRadius = borderBottomRightRadius;
    }

    public void setScaleType(ImageView.ScaleType scaleType){
        imageView.setScaleType(scaleType);
    }
}
