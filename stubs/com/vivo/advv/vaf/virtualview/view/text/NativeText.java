/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): a virtual text shown by a native text view, and its line-height text: a text
 * whose lines are each given the same height.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        return ((TextView) __mNative).getText().toString();
    }

    public void setText(String text) {
        ((TextView) __mNative).setText(text);
    }

    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence text, final float lineHeight) {
            clear();
            clearSpans();
            append(text);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence t, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
                    int extra = Math.round(lineHeight) - (fm.descent - fm.ascent);
                    fm.descent += extra;
                    fm.bottom = fm.descent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
