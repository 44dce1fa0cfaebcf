/*
 * A TextView that picks its text size on every draw so the text fits the width recorded in
 * onMeasure minus a margin. The size is clamped between a minimum and a maximum. The defaults are
 * 8dp, 14dp and a 6dp margin, converted to pixels, and each can be overridden by one of three
 * styled attributes. onMeasure must run before onDraw: until then availableWidth is 0, which
 * drives the computed size to 0 and so to the minimum.
 */
package app.ui.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.LogUtil;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private int availableWidth;
    /**
     * These initial values are always replaced in loadAttributes by dp-converted defaults.
     */
    private float minTextSize = 4.0f;
    private float maxTextSize = 10.0f;
    private float margin = 6.0f;

    public AutoSizeTextView(Context context) {
        // The constructors chain, so loadAttributes runs three times for this constructor and
        // twice for the two-argument one. Each run reads the same inputs, so the end state is the
        // same.
        this(context, null);
        loadAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        loadAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        loadAttributes(context, attributeSet);
    }

    private void loadAttributes(Context context, AttributeSet attributeSet) {
        this.minTextSize = DensityUtils.dpToPx(context, 8.0f);
        this.maxTextSize = DensityUtils.dpToPx(context, 14.0f);
        this.margin = DensityUtils.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            // Indices into the TypedArray follow positions in this array: index 0 sets the margin,
            // index 1 the maximum size and index 2 the minimum size.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.yxr, R.attr.f5x, R.attr.z7g});
            this.minTextSize = obtainStyledAttributes.getDimension(2, this.minTextSize);
            this.maxTextSize = obtainStyledAttributes.getDimension(1, this.maxTextSize);
            this.margin = obtainStyledAttributes.getDimension(0, this.margin);
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Each character's width is rounded up before summing, so the total can exceed the paint's own
     * measure. For example, widths 3.2 and 4.1 give 4 + 5 = 9.
     */
    public int measureTextWidth(Paint paint, String str) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int length = str.length();
        float[] widths = new float[length];
        paint.getTextWidths(str, widths);
        int total = 0;
        for (int index = 0; index < length; index++) {
            total += (int) Math.ceil(widths[index]);
        }
        return total;
    }

    public float getmMargin() {
        return this.margin;
    }

    public float getmMaxTextSize() {
        return this.maxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shrink the text from the max size to fit the available width, clamped to the min/max size
        float textSize = this.maxTextSize;
        // The text is measured at the paint's current size and scaled linearly to maxTextSize. For
        // example, 200px measured at 20px with a 28px maximum gives 280px.
        float measureTextWidth = measureTextWidth(getPaint(), getText().toString()) * textSize / getTextSize();
        float maxWidth = this.availableWidth;
        if (measureTextWidth > maxWidth) {
            // measureTextWidth / textSize is the width per pixel of size. Continuing the example
            // with availableWidth 210: 210 / (280 / 28) = 21px.
            textSize = maxWidth / (measureTextWidth / textSize);
        }
        float minSize = this.minTextSize;
        if (textSize < minSize) {
            textSize = minSize;
        }
        float maxSize = this.maxTextSize;
        if (textSize > maxSize) {
            textSize = maxSize;
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 236), ByteStringDecoder.decode(new byte[]{}, 3) + textSize);
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 95), ByteStringDecoder.decode(new byte[]{}, 11) + this.maxTextSize);
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the margin exceeds the spec size, this width is negative. That makes the computed
        // size negative, and it is then clamped to the minimum.
        this.availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - this.margin);
    }

    /**
     * The setters do not invalidate the view; new values take effect on the next draw.
     */
    public void setmMargin(float margin) {
        this.margin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
