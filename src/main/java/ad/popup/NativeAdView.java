/*
 * Builds a native ad popup view that fills a full-size media area with a content strip docked to
 * the bottom. renderView inflates both layouts, fills in the title, description, button text and
 * ad logo, and adds them to this frame. renderLogo then places a logo over a backdrop made from a
 * copy of the same bitmap. addMediaView instead puts a supplied view in the media area and loads
 * the icon from a URL. Both need renderView to have run first, because they use mediaView and
 * iconView. backgroundBitmap is shared between rendering and close, which recycles it.
 */
package ad.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import image.cache.BitmapCache;
import app.util.LogUtil;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import ad.banner.view.AbstractNativeAdView;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class NativeAdView extends AbstractNativeAdView {

    private static final String TAG = NativeAdView.class.getSimpleName();

    private View rootView;
    /**
     * Aspect-ratio container for the backdrop layers, the logo image or a supplied media view. It
     * is assigned in renderView.
     */
    private AspectRatioLayout mediaView;
    private ImageView logoView;
    /**
     * Icon in the bottom strip. renderLogo sets it directly, and addMediaView fills it through
     * Glide.
     */
    private ImageView iconView;
    private RelativeLayout contentLayout;

    private View.OnClickListener clickListener;
    /**
     * Bitmap held by this view: either the RGB_565 copy made in renderLogo or the bitmap delivered
     * by the async load. close recycles it and clears the field.
     */
    private Bitmap backgroundBitmap;

    public NativeAdView(@NonNull Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Adds two layers to parent: an image and a full-size mask. The mask is added second so it
     * draws on top, and callers add their foreground only after this returns. With a bitmap, both
     * layers are ready at once. With null, the image from getImageUrl is loaded later. With no URL
     * either, parent just gets a solid color.
     */
    private void setupBackground(AspectRatioLayout parent, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            // 添加背景图
            ImageView blurBg = createImageView(getContext(), bitmap);
            blurBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parent.addView(blurBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 添加遮罩层
            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.zd7);
            parent.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String bgUrl = getImageUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                // The image view starts empty so the layout and mask are in place before the load
                // finishes; onSuccess fills it in later.
                ImageView blurBg = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                parent.addView(blurBg, lp);

                // 添加遮罩层
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.zd7);
                parent.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(
                    bgUrl,
                    new BitmapCache.LoadListener() {
                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            // With a null adParam the callback only logs and returns, without
                            // touching any view.
                            if (adParam == null) {
                                LogUtil.logInfo(
                                    ByteStringDecoder.decode(new byte[] {}, 246),
                                    ByteStringDecoder.decode(new byte[] {}, 177));
                                return;
                            }
                            // A null bitmap on success falls back to a solid color on parent, and
                            // the empty image view and mask stay in place.
                            if (bitmap == null) {
                                LogUtil.logDebug(
                                    TAG,
                                    ByteStringDecoder.decode(new byte[] {}, 112));
                                parent.setBackgroundColor(
                                    Color.parseColor(
                                        ByteStringDecoder.decode(new byte[] {}, 238)));
                            } else {
                                LogUtil.logDebug(
                                    TAG,
                                    ByteStringDecoder.decode(new byte[] {}, 60));
                                // The loaded bitmap is now held by this view, so close will
                                // recycle it.
                                backgroundBitmap =
                                    bitmap;
                                blurBg.setImageBitmap(backgroundBitmap);
                            }
                        }

                        @Override
                        public void onError(String url, String message) {
                            if (adParam == null) {
                                LogUtil.logInfo(
                                    ByteXorDecoder.decode(new byte[] {}, 87),
                                    ByteStringDecoder.decode(new byte[] {}, 4));
                                return;
                            }
                            LogUtil.logDebug(
                                TAG,
                                ByteStringDecoder.decode(new byte[] {}, 171) + message);
                            // An error ends the same way as a null bitmap: parent gets a solid
                            // color.
                            parent.setBackgroundColor(
                                Color.parseColor(
                                    ByteXorDecoder.decode(new byte[] {}, 16)));
                        }
                    });
            } else {
                parent.setBackgroundColor(
                    Color.parseColor(
                        ByteStringDecoder.decode(new byte[] {}, 54)));
            }
        }
        LogUtil.logDebug(
            TAG,
            ByteStringDecoder.decode(new byte[] {}, 90));
    }

    /**
     * Shows logo in the icon view, then layers a backdrop and a centered logo image into
     * mediaView. Example: a 100x200 logo fails the 150 check on its width, so the image keeps its
     * own 100x200 size; a 300x300 logo fills the container and FIT_CENTER scales it.
     */
    @Override
    public void renderLogo(Bitmap logo) {
        ImageView logoImage =
            new ImageView(getContext());
        logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImage.setImageBitmap(logo);
        logoImage.setId(R.id.cz2);
        // 设置logo图
        iconView.setImageBitmap(logo);
        int width = logo.getWidth();
        int height = logo.getHeight();
        FrameLayout.LayoutParams imageLp =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageLp.gravity = Gravity.CENTER;
        if (width < 150 || height < 150) {
            imageLp.width = width;
            imageLp.height = height;
        }
        // Makes a separate mutable RGB_565 copy, without alpha, so that recycling it in close
        // leaves logo itself untouched. If copy returns null, setupBackground falls back to
        // loading from getImageUrl.
        backgroundBitmap =
            logo.copy(android.graphics.Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, backgroundBitmap);
        // Added after setupBackground so the logo sits above the backdrop and mask.
        mediaView.addView(logoImage, imageLp);
    }

    /**
     * The supplied view fills the media container. The icon is loaded only when the icon URL is
     * non-empty; otherwise iconView keeps whatever it already shows.
     */
    @Override
    public void addMediaView(View bridgeView) {
        mediaView.addView(bridgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (TextUtils.isEmpty(nativeAd.getIconUrl())) {
            return;
        }
        Glide.with(bridgeView.getContext())
            .load(nativeAd.getIconUrl())
            .into(iconView);
    }

    @Override
    public String getRenderType() {
        return ByteXorDecoder.decode(new byte[] {}, 251);
    }

    /**
     * Assigns mediaView, logoView, iconView and contentLayout, which the other render methods
     * depend on. rootView fills the whole frame. contentLayout is added after it, at full width
     * with wrap-content height (-1, -2) and BOTTOM gravity, so it draws over the bottom of the
     * media.
     */
    @Override
    public void renderView() {
        rootView =
            View.inflate(getContext(), R.layout.xqg, null);
        holderBuilder = new NativeAdViewHolder.Builder(rootView);
        holderBuilder.setDescId(R.id.mp5);
        mediaView = rootView.findViewById(R.id.mp5);
        logoView = rootView.findViewById(R.id.ad_logo);
        contentLayout =
            (RelativeLayout)
                View.inflate(
                getContext(), R.layout.cha, null);
        TextView titleV =
            contentLayout.findViewById(R.id.tv_tittle);
        iconView = contentLayout.findViewById(R.id.slm);
        holderBuilder.setTitleId(R.id.tv_tittle);
        TextView descV = contentLayout.findViewById(R.id.tv_desc);
        holderBuilder.setIconId(R.id.tv_desc);
        TextView actionV = contentLayout.findViewById(R.id.tv_btn);
        holderBuilder.setMediaId(R.id.tv_btn);
        holderBuilder.setDescId(R.id.mp5);
        titleV.setText(nativeAd.getTitle());
        descV.setText(nativeAd.getDesc());
        actionV.setText(nativeAd.getButtonText());

        // Only these three text views are collected in childViews.
        childViews.add(titleV);
        childViews.add(descV);
        childViews.add(actionV);

        // The ad logo is optional; when it is absent, logoView keeps what the layout gave it.
        if (nativeAd.getAdLogo() != null) {
            logoView.setImageBitmap(nativeAd.getAdLogo());
        }
        FrameLayout.LayoutParams lp =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(rootView, lp);
        addView(contentLayout, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public void close() {
        LogUtil.logInfo(
            TAG,
            ByteXorDecoder.decode(new byte[] {}, 157) + adParam.getName());
        super.close();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
