package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.model.AdConfig;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.mobilead.model.VafTemplateHost;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

/**
 * The reward video's page: the SDK's video view fills it, plays the ad, gives the reward, and finishes the page
 * when the ad closes. No template engine is here, so the view gets no template (see README).
 */
public class RewardVideoActivity extends Activity {

    static AdConfig ad;
    static UnifiedVivoRewardVideoAdListener listener;
    private RewardVideoView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new RewardVideoView(this, new VafTemplateHost(new VafContext(this), null), ad.getType());
        view.setRewardVideoAdListener(listener);
        view.bindAd(ad, null, null, 1, 0);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        view.onDestroy();
    }

    @Override
    public void onBackPressed() {
        view.onBackKeyPressed();
    }
}
