/*
 * Declares the callback that registers an ad view, its inner views and layout parameters.
 */
package app.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface ExpressAdCallback {
    void registerAd(ViewGroup adView, List<View> views, ViewGroup.LayoutParams params);
}
