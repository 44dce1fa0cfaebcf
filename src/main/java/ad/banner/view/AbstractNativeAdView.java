/*
 * Base view that shows one native ad and hands itself to a host for display. bindAd picks the
 * content in order: the ad's media view, then a bitmap already stored on the ad data, then an
 * image loaded through the shared BitmapCache. Whenever content is shown it sets the inherited
 * closed flag. Only a successful image load registers views and dispatches inside bindAd.
 * refreshHost does both later for any content, but only once closed is set. Failures are reported
 * through the AdItem instance when its id is not -1, otherwise through the static
 * AdItem.reportParam with KEY_ERROR.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ly.fhhzbb.vivo.R;

import java.util.List;

import app.util.LogUtil;
import app.core.toast.DensityUtils;
import image.cache.BitmapCache;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

/**
 * describe:信息流广告
 */
public abstract class AbstractNativeAdView extends AbstractAdView {
    /**
     * Passes a null attribute set on to the four-argument constructor, which does the binding.
     */
    public AbstractNativeAdView(@NonNull Context context,NativeAdData nativeAd) {
        this(context, null, nativeAd);
    }

    public AbstractNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs,NativeAdData  nativeAd) {
        this(context, attrs, 0,nativeAd);
    }

    /**
     * Binding runs right after super stores the ad data, with a null host, so a successful load
     * dispatches to the AdContainerManager singleton.
     */
    public AbstractNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,NativeAdData  nativeAd) {
        super(context, attrs, defStyleAttr,nativeAd);
        if (isAvailable()) {
            bindAd(null);
        }
    }
    /**
     * @return 超时时间（ms），未设置过，默认时间为1000ms。
     */
    public int getTimeout(final AdItem adParams) {
        // Only negative values fall back to 1000 ms; zero is kept as it is. For example, -5 gives
        // 1000, 0 gives 0 and 2500 gives 2500.
        int timeout = adParams.getIntParam(ByteStringDecoder.decode(new byte[]{}, 214));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    /**
     * Returns the first entry of the image list that is neither null nor empty, so ["", "b"] gives
     * "b". A null, empty or all-empty list falls back to the icon URL, which may itself be empty.
     * Null comes back only when there is no ad data.
     */
    public String getImageUrl() {
        if (nativeAd != null) {
            List<String> imageList = nativeAd.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }

            return nativeAd.getIconUrl();
        }

        return null;
    }

    @Override
    public void bindAd(@Nullable AdViewHost adViewHost) {
       // A media view takes priority over any image, and the image branch below is not used when
       // one exists.
       View mediaView = nativeAd.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, and adding one that is still attached elsewhere
            // throws IllegalStateException, so it is detached first.
            if(mediaView.getParent()!=null){
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // Setting closed here lets a later refreshHost register and dispatch, because this
            // branch does neither itself.
            closed = true;
            addMediaView(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (nativeAd.getBigBitmap() != null) {
                closed = true;
                renderLogo(nativeAd.getBigBitmap());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // With no image URL and no stored bitmap, nothing is rendered and closed is left
                // unchanged.
                if (adParam.getId() != -1) {
                    adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 72), ByteStringDecoder.decode(new byte[]{}, 188), "", "");
                } else {
                    AdItem.reportParam(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 8)), AdItem.AdRequestParamsKeys.KEY_ERROR, adParam.getExtra());
                }
            } else {
                // The load completes through callbacks, so adParam is checked again before any
                // report is made.
                loadImage(imageUrl, new BitmapCache.LoadListener() {
                    @Override
                    public void onSuccess(String key, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 169), ByteXorDecoder.decode(new byte[]{}, 162));
                        } else {
                            // A null or recycled bitmap is reported as an error and not drawn, so
                            // closed stays unchanged.
                            if (bitmap == null) {
                                adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 247), ByteXorDecoder.decode(new byte[]{}, 111), "", "");
                            } else if (bitmap.isRecycled()) {
                                adParam.reportError(ByteXorDecoder.decode(new byte[]{}, 105), ByteXorDecoder.decode(new byte[]{}, 179), "", "");
                            } else {
                                // Storing the bitmap on the ad data makes a later bindAd take the
                                // stored-bitmap branch without loading the image again.
                                nativeAd.setBigBitmap(bitmap);
                                closed = true;
                                renderLogo(bitmap);
                                // Without a holder builder, registration is skipped, but the view
                                // is still dispatched.
                                if (holderBuilder != null) {
                                    registerViews(holderBuilder.build());
                                }

                                dispatchAdView(adViewHost, getRenderType());
                            }
                        }
                    }

                    @Override
                    public void onError(String key, String errorCode) {
                        if (adParam == null) {
                            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 69), ByteXorDecoder.decode(new byte[]{}, 48));
                        } else if (adParam.getId() != -1) {
                            adParam.reportError(ByteStringDecoder.decode(new byte[]{}, 126), errorCode, "", "");
                        } else {
                            AdItem.reportParam(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 197)), AdItem.AdRequestParamsKeys.KEY_ERROR,adParam.getExtra());
                        }

                    }
                });
            }
        }
    }

    public void loadImage(String url, BitmapCache.LoadListener loadListener) {
        BitmapCache.sharedInstance().fetchOrLoad(getContext(), url, loadListener);
    }

    @Override
    public void registerViews(NativeAdViewHolder nativeAdViewHolder) {
        // Registers the holder itself first, then its ad view as a ViewGroup
        try {
            // Each registration has its own try, so if the first throws, for example a
            // ClassCastException when the layout params are not FrameLayout params, the second
            // still runs.
            nativeAd.registerView(nativeAdViewHolder, childViews, (FrameLayout.LayoutParams) nativeAdViewHolder.getAdView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 213), ByteXorDecoder.decode(new byte[]{}, 22), e);
        }

        try {
            nativeAd.registerView((ViewGroup) nativeAdViewHolder.getAdView(), childViews, nativeAdViewHolder.getAdView().getLayoutParams());
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 79), e);
        }
    }

    /**
     * Adds an optional source label and then, whenever ad data exists, one logo image to the given
     * row, in that order.
     */
    public void addAdSourceAndLogo(LinearLayout rlAdLogo) {
        if(nativeAd == null){
            return;
        }
        // The source label is added only when the ad's source text is not empty.
        if (!TextUtils.isEmpty(nativeAd.getAdSource())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 188)));
            tvSource.setText(nativeAd.getAdSource());
            tvSource.setPadding(DensityUtils.dpToPx(getContext(), 5.0F), 0, DensityUtils.dpToPx(getContext(), 5.0F), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10.0F);
            tvSource.setText(nativeAd.getAdSource());
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rlAdLogo.addView(tvSource, sourceParams);
        }

        int adlogoHeight = DensityUtils.dpToPx(getContext(), 15.0F);
        int logoWidth = 0;
        ImageView ivAdLogo = new ImageView(getContext());
        if (nativeAd.getAdLogo() != null) {
            // The logo is scaled to the 15dp height and keeps its aspect ratio. At density 3, a
            // 40x20 bitmap gives 40*45/20 = 90 px. Multiplying first keeps the integer division
            // from losing precision too early.
            logoWidth = nativeAd.getAdLogo().getWidth() * adlogoHeight / nativeAd.getAdLogo().getHeight();
            ivAdLogo.setImageBitmap(nativeAd.getAdLogo());
        } else {
            // With no logo bitmap, a built-in drawable is shown at a fixed 30dp by 15dp size.
            logoWidth = DensityUtils.dpToPx(getContext(), 30.0F);
            ivAdLogo.setImageResource(R.drawable.d44);
        }

        ivAdLogo.setId(R.id.rqz);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoWidth, DensityUtils.dpToPx(getContext(), 15.0F));
        // The 10dp left margin separates the logo from the source label when one was added.
        logoParams.leftMargin = DensityUtils.dpToPx(getContext(), 10.0F);
        rlAdLogo.addView(ivAdLogo, logoParams);
    }

    @Override
    public void dispatchAdView(@Nullable AdViewHost adViewHost, String orderFlag) {
        // The state is reset before it is prepared, so each dispatch starts from fresh state.
        if (adParam != null) {
            adParam.resetState();
            adParam.prepareState();
            if (adParam.getId() != -1) {
                // requestAd runs only when none of the four parameters equals its compared value,
                // ignoring case. A null parameter never matches, because equalsIgnoreCase(null)
                // returns false.
                if (!ByteStringDecoder.decode(new byte[]{}, 91).equalsIgnoreCase(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 172))) && !ByteXorDecoder.decode(new byte[]{}, 215).equalsIgnoreCase(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 253))) && !ByteXorDecoder.decode(new byte[]{}, 86).equalsIgnoreCase(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 131))) && !ByteStringDecoder.decode(new byte[]{}, 86).equalsIgnoreCase(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 206)))) {
                    adParam.requestAd();
                }
            } else {
                // Items whose id is -1 report a show event instead of requesting.
                AdItem.reportParam(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 172)), AdItem.AdRequestParamsKeys.showEvent,adParam.getExtra());
            }
        }

        try {
            // A null host sends the view to the AdContainerManager singleton. Any exception while
            // adding is logged and not rethrown, so callers continue.
            if (adViewHost != null) {
                adViewHost.addADView(AbstractNativeAdView.this, orderFlag);
            } else {
                AdContainerManager.getInstance().addADView(AbstractNativeAdView.this, orderFlag);
            }
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 24), ByteXorDecoder.decode(new byte[]{}, 68), e);
        }
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView iv = new ImageView(context);
        // CENTER_CROP fills the view's bounds and crops whatever overflows.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(ByteStringDecoder.decode(new byte[]{}, 13));
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            // With no bitmap, the view shows a solid background color in place of an image.
            iv.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 122)));
        }

        return iv;
    }

    public void bindDownloadListener(final TextView textView) {
        // The TextView shows the download state through each callback. A null TextView turns every
        // callback into a no-op.
        nativeAd.setDownloadListener(new NativeAdData.AdDownloadListener() {

            @Override
            public void downloadFinished() {
                if (textView != null) {
                    textView.setText(ByteStringDecoder.decode(new byte[]{}, 51));
                }
            }

            @Override
            public void downloadFailed(int code, String message) {
                // On failure, the ad's button text is restored only when it is not empty;
                // otherwise the current text is left as it is.
                if (textView != null && !TextUtils.isEmpty(nativeAd.getButtonText())) {
                    textView.setText(nativeAd.getButtonText());
                }
            }

            @Override
            public void appInstalled() {
                if (textView != null) {
                    textView.setText(ByteStringDecoder.decode(new byte[]{}, 154));
                }
            }

            @Override
            public void downloadActive(int process) {
                if (textView != null) {
                    // The progress value is placed between two fixed strings.
                    textView.setText(ByteStringDecoder.decode(new byte[]{}, 151) + process + ByteStringDecoder.decode(new byte[]{}, 90));
                }
            }
        });
    }

    @Override
    public void refreshHost(AdViewHost adViewHost) {
        // Nothing happens until content has been shown. After that, views are registered again and
        // the view is dispatched to the host given here, which may differ from the first one.
        if (closed) {
            if (holderBuilder != null) {
                registerViews(holderBuilder.build());
            }
            dispatchAdView(adViewHost, getRenderType());
        }

    }
}
