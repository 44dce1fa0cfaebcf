/*
 * Wraps a RatingBar as a template's virtual view, so a template can show a star score.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template's star rating (five stars). */
public class RatingView extends NativeViewBase {
    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        RatingBar bar = new RatingBar(context.forViewConstruction());
        // Indicator mode means the user can't change the rating; setRating only displays the value
        // given.
        bar.setNumStars(5);
        bar.setIsIndicator(true);
        __mNative = bar;
    }

    public void setRating(float rating) {
        ((RatingBar) __mNative).setRating(rating);
    }
}
