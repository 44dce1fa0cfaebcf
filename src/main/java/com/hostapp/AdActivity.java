/*
 * An activity that reads an int id from its launch intent, looks up that ad item and its native
 * data, and shows them in an AdSplashView. It finishes when the view reports close. As an
 * AdViewHost, it also adds views that fill the content area.
 */
package com.hostapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ad.popup.AdSplashView;
import app.ad.nativead.NativeAdData;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.codec.ByteStringDecoder;

/** The full-screen page of a native ad: started with the item's id, it shows that item's native data and ends when it closes. */
public class AdActivity extends Activity implements AdViewHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which is passed to findItem as it is.
        AdItem item = AdContainerManager.getInstance().findItem(getIntent().getIntExtra(ByteStringDecoder.decode(new byte[]{}, 100), -1));
        NativeAdData data = item == null ? null : (NativeAdData) AdContainerManager.getInstance().findNativeAd(item);
        // A missing item or missing data ends the activity before any view is built.
        if (data == null) {
            finish();
            return;
        }
        AdSplashView view = new AdSplashView(this, data);
        // Closing the ad view finishes the activity.
        view.setCloseListener(this::finish);
        view.show(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addADView(View view, String str) {
        // Each view is added on top of the existing content and fills the window.
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
