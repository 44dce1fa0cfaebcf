/*
 * Forwards the binder's register request to NativeAdManager.registerView, passing the holder's ad
 * view as the outer container together with the AdItem and NativeAdData captured when the load
 * listener built this data.
 */
package ad.interstitial.plaque;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ads.api.nativead.ExpressAdBinder;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;

public class NativeAdRegisterCallbackImpl implements ExpressAdBinder.ExpressBinderCallback {

	public final NativeAdLoadListener outer;

	public final NativeAdData adData;

	public NativeAdRegisterCallbackImpl(NativeAdLoadListener listener, NativeAdData data) {
		this.outer = listener;
		this.adData = data;
	}

	@Override
	public void registerAd(NativeAdViewHolder holder, List<View> views, FrameLayout.LayoutParams params) {
		// The holder's ad view is cast to ViewGroup because registerView wraps it in an ad
		// container.
		outer.manager.registerView((ViewGroup) holder.getAdView(), views, this.outer.adItem, params, adData);
    }

}
