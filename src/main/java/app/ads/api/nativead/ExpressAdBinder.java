/*
 * Nests a callback that registers a native ad's view holder, its views and frame layout parameters
 * for an express ad.
 */
package app.ads.api.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.nativead.NativeAdViewHolder;

public interface ExpressAdBinder {

    interface ExpressBinderCallback {
        void registerAd(NativeAdViewHolder holder, List<View> views, FrameLayout.LayoutParams params);
    }
}
