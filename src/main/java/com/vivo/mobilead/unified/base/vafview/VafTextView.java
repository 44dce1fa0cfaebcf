/*
 * Backs a virtual-view text node with a RoundedImageTextView, gathering attributes into fields
 * while the template is parsed and applying them in one pass in onParseValueFinished. The
 * setAttribute overloads for string, int, float and rp values store plain values (dp and rp sizes
 * already in pixels). They park values that Utils.isEL accepts in the view cache for later
 * binding, and return false for keys they do not handle. applyAdModel picks one of four stored
 * texts from the ad status, applies a background color or starts loading a background image, and
 * then shows the text through setRealText, which adds HTML parsing and fixed line height when
 * enabled.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdConfig2;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class VafTextView extends NativeViewBase {

	/**
	 * The only native view; every setter in onParseValueFinished and applyAdModel writes to it.
	 */
	private RoundedImageTextView nativeText;
	private String text;
	/**
	 * Held in pixels after dp or rp conversion and passed to setTextSizeByUnit as the text size,
	 * scaled by mScaleFactor.
	 */
	private int radius;
	private int textColor = Color.BLACK;
	private int textFlags;
	private int maxLines;
	/**
	 * Used as an index into TextUtils.TruncateAt.values(); the default 0 applies the first
	 * constant, and an index past the last constant throws ArrayIndexOutOfBoundsException.
	 */
	private int ellipsizeType;
	/**
	 * Integer.MAX_VALUE marks both limits as unset, so onParseValueFinished skips them.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private int maxHeight = Integer.MAX_VALUE;
	/**
	 * -1 means unset; any other value overrides maxWidth and maxHeight entirely.
	 */
	private int maxEms = -1;
	private float scaleX = 1f;
	private float lineSpacing = 0;
	/**
	 * NaN means no fixed line height, and setRealText then sets the text without the spannable
	 * builder.
	 */
	private float lineHeight = Float.NaN;
	public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
	private boolean htmlEnabled = false;
	/**
	 * Index into ImageBase.IMAGE_SCALE_TYPE, applied in onParseValueFinished.
	 */
	public int scaleType = 1;

	/**
	 * Ids resolved once in the constructor so the setAttribute overloads can compare keys as ints.
	 */
	private int textAttrId, maxLinesAttrId, bgAttrId, bgImageAttrId;
	private int firstTextAttrId, secondTextAttrId, defaultTextAttrId, fallbackTextAttrId;

	/**
	 * Candidates chosen by applyAdModel according to the ad status.
	 */
	private String firstText, secondText, defaultText, fallbackText;
	private String imageUrl;
	/**
	 * Zero stands for unset, and applyAdModel then uses the decoded default color.
	 */
	private int bgColor;
	public VafTextView(VafContext context, ViewCache viewCache) {
		super(context, viewCache);

		nativeText = new RoundedImageTextView(context.forViewConstruction());
		__mNative = nativeText;

		StringLoader stringLoader = context.getStringLoader();
		textAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 179), false);
		maxLinesAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 166), false);
		bgAttrId = stringLoader.getStringId(ByteXorDecoder.decode(new byte[]{}, 158), false);
		bgImageAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 49), false);
		firstTextAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 97), false);
		secondTextAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 161), false);
		defaultTextAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 241), false);
		fallbackTextAttrId = stringLoader.getStringId(ByteStringDecoder.decode(new byte[]{}, 196), false);
	}

	public static RoundedImageTextView getNativeText(VafTextView vafTextView) {
		return vafTextView.nativeText;
	}

	@Override
	public void onParseValueFinished(float scaleFactor) {
		super.onParseValueFinished(scaleFactor);
		// Gravity is mirrored before the bit mapping below, so the mapping sees the resolved
		// value.
		if (isRtl()) {
			mGravity = RtlHelper.resolveRtlGravity(mGravity);
		}

		nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

		// maxEms wins when set; otherwise each limit set is scaled, e.g. maxWidth 100 px with
		// mScaleFactor 1.5 gives 150.
		if (maxEms != -1) {
			nativeText.setMaxEms(maxEms);
		} else {
			if (maxWidth != Integer.MAX_VALUE) {
				nativeText.setMaxWidth((int)(maxWidth * mScaleFactor));
			}
			if (maxHeight != Integer.MAX_VALUE) {
				nativeText.setMaxHeight((int)(maxHeight * mScaleFactor));
			}
		}

		// For example, 20 px with mScaleFactor 1.5 gives a text size of 30 px.
		nativeText.setTextSizeByUnit(TypedValue.COMPLEX_UNIT_PX,
				radius * mScaleFactor);
		nativeText.setBorderTopLeftRadius((int)(mBorderTopLeftRadius * mScaleFactor));
		nativeText.setBorderTopRightRadius((int)(mBorderTopRightRadius * mScaleFactor));
		nativeText.setBorderBottomLeftRadius((int)(mBorderBottomLeftRadius * mScaleFactor));
		nativeText.setBorderBottomRightRadius((int)(mBorderBottomRightRadius * mScaleFactor));
		
		nativeText.setTextColor(textColor);

		// text flag bits: 1 bold, 2 italic, 4 underline, 8 line-through
		int paintFlag = Paint.ANTI_ALIAS_FLAG;
		// Each bit is tested on its own, so textFlags 5 gives fake bold plus underline on top of
		// anti-aliasing.
		if ((textFlags & 1) != 0) {
			paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
		}
		if ((textFlags & 8) != 0) {
			paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		if ((textFlags & 4) != 0) {
			paintFlag |= Paint.UNDERLINE_TEXT_FLAG;
		}
		nativeText.setPaintFlags(paintFlag);

		// The italic bit applies the BOLD_ITALIC typeface style rather than plain italic.
		if ((textFlags & 2) != 0) {
			nativeText.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
		}

		// Zero or negative leaves the line count alone; the separate max-lines key is applied at
		// once in setAttribute.
		if (maxLines > 0) {
			nativeText.setLines(maxLines);
		}

		if (ellipsizeType >= 0) {
			nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeType]);
		}

		// virtual view gravity bits: 1 left, 2 right, 4 h-center, 8 top, 16 bottom, 32 v-center
		int gravity = Gravity.NO_GRAVITY;
		// Only the first horizontal and first vertical bit found in this order count, so mGravity
		// 21 (1, 4, 16) maps to LEFT and BOTTOM.
		if ((mGravity & 1) != 0) {
			gravity |= Gravity.LEFT;
		} else if ((mGravity & 2) != 0) {
			gravity |= Gravity.RIGHT;
		} else if ((mGravity & 4) != 0) {
			gravity |= Gravity.CENTER_HORIZONTAL;
		}

		if ((mGravity & 8) != 0) {
			gravity |= Gravity.TOP;
		} else if ((mGravity & 16) != 0) {
			gravity |= Gravity.BOTTOM;
		} else if ((mGravity & 32) != 0) {
			gravity |= Gravity.CENTER_VERTICAL;
		}

		nativeText.setGravity(gravity);
		// lineSpacing is the extra spacing and scaleX is passed as the multiplier.
		nativeText.setLineSpacingExtra(lineSpacing, scaleX);

		// An empty or null text becomes an empty string, so setRealText always receives a non-null
		// value here.
		if (!TextUtils.isEmpty(text)) {
			setRealText(text);
		} else {
			setRealText("");
		}
	}

	public static class TextViewBuilder implements IBuilder {
		@Override
		public ViewBase build(VafContext context, ViewCache cache) {
			return new VafTextView(context, cache);
		}
	}

	@Override
	public boolean setAttribute(int key, String value) {
		// Base class keys come first; only keys it rejects fall through to this class.
		boolean ret = super.setAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean sucess = true;
		// A value that Utils.isEL accepts is parked in mViewCache with type code 2 for later
		// binding; a plain value becomes the text.
		if (3556653 == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				text = value;
			}
		} else if (-675792745 == key) {
			// accepted without being stored
		} else if (-1003668786 == key) {
			// These keys go into the view cache with their type codes whatever the value, and are
			// never stored directly from a string.
			mViewCache.put(this, key, value, 1);
		} else if (-1063571914 == key) {
			mViewCache.put(this, key, value, 3);
		} else if (-1048634236 == key) {
			mViewCache.put(this, key, value, 8);
		} else if (-515807685 == key) {
			mViewCache.put(this, key, value, 1);
		} else if (textAttrId == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				imageUrl = value;
			}
		} else if (maxLinesAttrId == key) {
			// A plain string for this key is dropped but still reports success.
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			}
		} else if (bgAttrId == key) {
			mViewCache.put(this, key, value, 3);
		}  else if (bgImageAttrId == key) {
			mViewCache.put(this, key, value, 3);
		}  else if (firstTextAttrId == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				firstText = value;
			}
		} else if (secondTextAttrId == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				secondText = value;
			}
		} else if (defaultTextAttrId == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				defaultText = value;
			}
		} else if (fallbackTextAttrId == key) {
			if (Utils.isEL(value)) {
				mViewCache.put(this, key, value, 2);
			} else {
				fallbackText = value;
			}
		}else {
			sucess = false;
		}
		return sucess;
	}

	@Override
	public boolean setAttribute(int key, int value) {
		// Base class keys come first, as in the string overload.
		boolean ret = super.setAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean sucess = true;
		if (-1003668786 == key) {
			// dp values are converted to pixels when set, so onParseValueFinished only multiplies
			// by mScaleFactor.
			radius = Utils.dp2px(value);
		} else if (-1063571914 == key) {
			textColor = value;
		} else if (-1048634236 == key) {
			textFlags = value;
		} else if (102977279 == key) {
			maxLines = value;
		} else if (1554823821 == key) {
			ellipsizeType = value;
		} else if (506010071 == key) {
			// Any positive value turns HTML parsing on, and zero or negative turns it off.
			htmlEnabled = value > 0;
		} else if (-667362093 == key) {
			scaleX = value;
		} else if (-1118334530 == key) {
			lineSpacing = value;
		} else if (390232059 == key) {
			// Unlike the other keys, this one is applied to the native view immediately instead of
			// at the end of parsing.
			nativeText.setMaxLines(value);
		} else if (-515807685 == key) {
			lineHeight = Utils.dp2px(value);
		} else if (400381634 == key) {
			maxWidth = Utils.dp2px(value);
		} else if (-906066005 == key) {
			maxHeight = Utils.dp2px(value);
		} else if (-1081163577 == key) {
			maxEms = value;
		}else if (-1877911644 == key) {
			scaleType = value;
		}else if (bgAttrId == key) {
			bgColor = value;
		} else if (bgImageAttrId == key) {
			// accepted without being stored
		} else {
			sucess = false;
		}
		return sucess;
	}

	@Override
	public boolean setAttribute(int key, float value) {
		boolean ret = super.setAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean success = true;
		switch (key) {
			case -1003668786:
				// The value is rounded before conversion, so 2.6 becomes 3 dp.
				radius = Utils.dp2px(Math.round(value));
				break;
			case 506010071:
				htmlEnabled = value > 0;
				break;
			case -667362093:
				scaleX = value;
				break;
			case -1118334530:
				lineSpacing = value;
				break;
			case -515807685:
				lineHeight = Utils.dp2px(value);
				break;
			default:
				success = false;
				break;
		}
		return success;
	}

	@Override
	public boolean setRPAttribute(int key, float value) {
		// rp values are converted with rp2px; keys outside this switch report false.
		boolean ret = super.setRPAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean success = true;
		switch (key) {
			case -1003668786:
				radius = rp2px(value);
				break;
			case -515807685:
				lineHeight = rp2px(value);
				break;
			default:
				success = false;
				break;
		}
		return success;
	}

	@Override
	public boolean setRPAttribute(int key, int value) {
		// The int rp form also covers maxWidth and maxHeight, which the float rp form does not.
		boolean ret = super.setRPAttribute(key, value);
		if (ret) {
			return ret;
		}
		boolean success = true;
		switch (key) {
			case -1003668786:
				radius = rp2px(value);
				break;
			case 400381634:
				maxWidth = rp2px(value);
				break;
			case -906066005:
				maxHeight = rp2px(value);
				break;
			case -515807685:
				lineHeight = rp2px(value);
				break;
			default:
				success = false;
				break;
		}
		return success;
	}

	public void setRealText(String text) {
		CharSequence charSequence = text;
		// Html.fromHtml runs only when htmlEnabled is set; otherwise the string is shown as is.
		if (htmlEnabled) {
			charSequence = Html.fromHtml(text);
		}
		if (!Float.isNaN(lineHeight)) {
			// One builder is created lazily and reused on later calls, with its content replaced
			// each time.
			if (lineHeightText == null) {
				lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
			}
			// Line height is scaled like other sizes, e.g. 20 px at mScaleFactor 1.5 gives 30.
			lineHeightText.setContent(charSequence, lineHeight * mScaleFactor);
			nativeText.setText(lineHeightText);
		} else {
			nativeText.setText(charSequence);
		}
	}

	public void applyAdModel(AdConfig adConfig) {
		// Any missing ad config, context or Android context returns early and leaves the view
		// unchanged.
		if (adConfig == null) {
			return;
		}
		VafContext vafContext = mContext;
		if (vafContext == null) {
			return;
		}
		Context context = vafContext.forViewConstruction();
		if (context == null) {
			return;
		}
		// Statuses 1 to 4 each pick a stored text; any other status leaves the text empty.
		int status = AdDisplayUtils.getAdStatus(context, adConfig);
		String text = "";
		if (status == 1) {
			text = firstText;
		} else if (status == 2) {
			text = secondText;
		} else if (status == 3) {
			AdConfig2 target = adConfig.getAdTarget();
			// When AdDisplayUtils accepts the target and its extra string is non-empty, that
			// string is shown instead of defaultText.
			if (AdDisplayUtils.isVivoSupported(target)) {
				if (target != null) {
					String href = target.getExtraString();
					if (!TextUtils.isEmpty(href)) {
						text = href;
					}
				}
			}
			if (com.vivo.advv.TextUtils.isEmpty(text)) {
				text = defaultText;
			}
		} else if (status == 4) {
			text = fallbackText;
		}
		// Stored so a later onParseValueFinished shows the same text.
		this.text = text;
		// Kept in a final local so the error callback below can read it.
		int finalBgColor = bgColor == 0 ? ColorUtils.parseColor(ByteStringDecoder.decode(new byte[]{}, 102)) : bgColor;
		if (!com.vivo.advv.TextUtils.isEmpty(imageUrl)) {
			// The load completes asynchronously; each success callback clears the plain background
			// to 0 before setting the image, and an error falls back to the color.
			ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
				@Override
				public void onBitmapLoaded(String url, Bitmap bitmap) {
					super.onBitmapLoaded(url, bitmap);
					getNativeText(VafTextView.this).setTvBg(0);
					getNativeText(VafTextView.this).setPicBg(bitmap);
				}

				@Override
				public void onFileLoaded(String url, byte[] bytes, File file) {
					super.onFileLoaded(url, bytes, file);
					getNativeText(VafTextView.this).setTvBg(0);
					getNativeText(VafTextView.this).decodeImage(bytes, file);
				}

				@Override
				public void onError(VivoAdError error) {
					getNativeText(VafTextView.this).setTvBg(finalBgColor);
				}
			});
		} else {
			// With no image URL the color is applied at once.
			getNativeText(this).setTvBg(finalBgColor);
		}
		// The text is set right away, without waiting for any background image to load.
		setRealText(text);
	}
}
