/*
 * Cleans up after one ad closes: drops its view and data from the manager's id-keyed maps, then
 * calls closeMsg to release video playback; any Throwable is swallowed.
 */
package ad.interstitial.plaque;

import app.ads.bridge.AdItem;

public class AdCloseCallbackImpl implements AdItem.AdRemoveCallback {

	public final NativeAdLoadListener outer;

	public AdCloseCallbackImpl(NativeAdLoadListener listener) {
		this.outer = listener;
	}

	@Override
	public void onAdClose() {
		try {
			outer.manager.mNativeViews.remove(this.outer.adItem.getId());
			outer.manager.mNativeBeans.remove(this.outer.adItem.getId());
			outer.manager.closeMsg(this.outer.adItem);
		} catch (Throwable e) {
		}

	}
}
