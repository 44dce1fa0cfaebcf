package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;

/** The base of the ad's video players: the subclass sets up its views, and a cover lies over them until playback starts. */
public abstract class BasePlayer extends RelativeLayout {
    protected View coverView;

    public BasePlayer(Context context) {
        super(context);
        setupViews();
    }

    /** Lays the cover over the player's views. */
    protected void initialize() {
        coverView = new View(getContext());
        coverView.setBackgroundColor(Color.BLACK);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract void setupViews();

    public abstract void bindAdModel(AdConfig model);

    public abstract void setMediaCallback(MediaCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void setNeedLooper(boolean isNeedLoop);

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract int getDuration();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();
}
