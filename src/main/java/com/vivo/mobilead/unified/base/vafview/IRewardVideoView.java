package com.vivo.mobilead.unified.base.vafview;

import com.vivo.ad.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** A reward video ad view: bound to its ad, told of the activity's life and its back key. */
public interface IRewardVideoView {
    void bindAd(AdConfig model, BackUrlInfo backUrlInfo, String sourceAppend, int sourceType, int preferBrowser);

    void setMediaListener(MediaListener listener);

    void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onBackKeyPressed();
}
