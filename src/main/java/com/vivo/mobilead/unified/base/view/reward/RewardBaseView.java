package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.vafview.widget.VafActionView;

/** The frame a reward ad view is drawn in; it answers the clicks and slides of its action view. */
public abstract class RewardBaseView extends FrameLayout implements VafActionView.ClickListener {
    public RewardBaseView(Context context) {
        super(context);
    }
}
