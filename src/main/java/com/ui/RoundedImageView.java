/*
 * Image view that paints its drawable through a bitmap shader onto a rounded rectangle covering
 * the whole view. The image is scaled to cover the view, and the corner radius comes from a styled
 * attribute or setRadius.
 */
package com.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ly.fhhzbb.vivo.R;

public class RoundedImageView extends AppCompatImageView {

    /**
     * The default of 10 is overwritten in the three-argument constructor by the attribute value,
     * or 0 when the attribute is absent.
     */
    private int radius = 10;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private BitmapShader shader;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Only one attribute is requested, so it sits at index 0; getDimensionPixelOffset
        // truncates the dimension to whole pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.jia});
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Non-bitmap drawables are rasterized at intrinsic size, falling back to the view size
        // when the intrinsic value is zero or negative.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The view is not invalidated here. A negative value is clamped to 0 at the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        if (radius < 0) {
            radius = 0;
        }
        // The bitmap and shader are rebuilt on every draw.
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1f;
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // Taking the larger ratio makes the image cover the view. For example, a 100x50 bitmap
            // in a 200x200 view gets max(2, 4) = 4 and becomes 400x200; with no translation,
            // everything past the view's right edge is cut off.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // super.onDraw is never called, so padding and scaleType have no effect and this shape
        // replaces ImageView's own drawing.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
