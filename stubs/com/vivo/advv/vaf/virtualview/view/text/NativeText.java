/*
 * Stand-in for the VirtualView library (relocated under com.vivo.advv; its served artifact has other
 * package names): the native text's line-height text: a text whose
 * lines are each given the same height.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class NativeText {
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
