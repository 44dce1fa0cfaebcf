/*
 * Keeps one solid color on a NativeColorWrapper that serves as this virtual-view node's native
 * view. The color starts from a decoded default string and can be replaced by the integer
 * attribute 94842723. It is pushed to the native view when that attribute arrives and again after
 * parsing finishes, so the last stored value is the one shown.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.codec.ByteXorDecoder;

public class VafColorView extends NativeViewBase {

	private NativeColorWrapper nativeView;
	private int color = Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 131));

	public VafColorView(VafContext context, ViewCache viewCache) {
		super(context, viewCache);
		nativeView = new NativeColorWrapper(context.forViewConstruction());
		__mNative = nativeView;
	}

	public void setOverlayAlpha(float alpha) {
		nativeView.setOverlayAlpha(alpha);
	}

	@Override
	public void onParseValueFinished(float scaleFactor) {
		super.onParseValueFinished(scaleFactor);
		nativeView.setColor(this.color);
	}

	@Override
	public void reset() {
		super.reset();
	}

	public static class ColorViewBuilder implements IBuilder {
		@Override
		public ViewBase build(VafContext context, ViewCache cache) {
			return new VafColorView(context, cache);
		}
	}

	@Override
	public boolean setAttribute(int key, int value) {
		// The base class gets the first chance at every key; only keys it rejects reach the color
		// check, and those other than 94842723 report false.
		boolean ret = super.setAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean success = false;
		if (key == 94842723) {
			color = value;
			nativeView.setColor(this.color);
			success = true;
		}
		return success;
	}
}
