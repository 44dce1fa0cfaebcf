package com.vivo.ad.appinfo.card;

import android.content.Context;
import android.widget.RatingBar;

/** The app's score shown as five small stars, for display only. */
public class RatingStars extends RatingBar {

    public RatingStars(Context context) {
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }
}
