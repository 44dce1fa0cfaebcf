/*
 * Callbacks of a reward video ad: load ready or failed, then show, click, close and the reward
 * check.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
