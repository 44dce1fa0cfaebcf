/*
 * Builds a bottom-anchored native ad card. renderView inflates the layout, finds the bar, button,
 * title, description and image area, sizes the image area to 16:9 of the card height and fills in
 * the text from nativeAd. The media then arrives through renderLogo (a bitmap) or addMediaView (a
 * view): each first calls fillBackground to layer a background and an overlay into imageContainer,
 * adds the media on top, then passes actionLayout to addAdSourceAndLogo. Both depend on fields set
 * in renderView, so renderView must run first. cachedBitmap is shared by renderLogo, the
 * image-load callback and close, which recycles it.
 */
package ad.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import ad.banner.view.AbstractNativeAdView;
import app.ad.nativead.AdActionType;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.ads.bridge.AdViewHost;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.LogUtil;
import image.cache.BitmapCache;

public class AdCardView extends AbstractNativeAdView {
    public TextView actionButton;
    public RelativeLayout bottomBar;
    public LinearLayout actionLayout;
    public AspectRatioLayout imageContainer;
    public ViewGroup rootView;
    /**
     * Card height in dp: isAvailable sets the view height to dpToPx(baseSize), and renderView
     * derives the image width from it; at density 2, 100 dp gives a 200 px height and a width of
     * 200*16/9 = 355 px after integer division.
     */
    public static int baseSize = 100;

    static {
        ByteStringDecoder.decode(
                new byte[]{},
                158
        );
    }


    public AdCardView(@NonNull Context context, NativeAdData data) {
        super(context, data);
    }
    /**
     * Bitmap held by this view. renderLogo sets it to a copy, or the load callback sets it to the
     * loaded result; close recycles it and resets it to null.
     */
    public Bitmap cachedBitmap;

    /**
     * Shows the logo over a background made from a copy of the same bitmap. Since the check needs
     * w == h, it reduces to w < 150: a 100x100 logo keeps 100x100, while a 100x200 or a 200x200
     * logo is stretched to fill the container.
     */
    @Override
    public void renderLogo(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cz2);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams mediaLp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mediaLp.gravity = Gravity.CENTER;
        // small square logos keep their own size instead of being stretched
        if (w == h && (w < 150.0F || h < 150.0F)) {
            mediaLp.width = w;mediaLp.height = h;
        }
        // Bitmap.copy returns a new mutable RGB_565 bitmap, so close recycles only this copy and
        // never the bitmap passed in.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillBackground(imageContainer,cachedBitmap);
        // fillBackground has already added its layers, so the logo is added last and sits on top
        // in the FrameLayout's stacking order.
        imageContainer.addView(imageView, mediaLp);
        addAdSourceAndLogo(actionLayout);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams mediaLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        
        fillBackground(imageContainer, nativeAd.getBigBitmap());
        imageContainer.addView(mediaView, mediaLp);
        addAdSourceAndLogo(actionLayout);
    }

    @Override
    public String getRenderType() {
        return ByteXorDecoder.decode(new byte[]{},73);
    }

    /**
     * Three outcomes. With a bitmap, an image layer and a FIT_XY overlay from zd7 are added at
     * once. With no bitmap but a non-empty URL, the same two layers are added and the image is
     * loaded into the first one later. With neither, no view is added and only a background color
     * is set.
     */
    public final void fillBackground(FrameLayout imageContainer,Bitmap bitmap) {
        final ImageView bg;
        if (bitmap != null) {
            bg = createImageView(getContext(), bitmap);
            imageContainer.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView blackBg = new ImageView(getContext());
            blackBg.setScaleType(ImageView.ScaleType.FIT_XY);
            blackBg.setImageResource(R.drawable.zd7);
            imageContainer.addView(blackBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                bg = createImageView(getContext(), null);
                imageContainer.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView blackBg = new ImageView(getContext());
                blackBg.setScaleType(ImageView.ScaleType.FIT_XY);
                blackBg.setImageResource(R.drawable.zd7);
                imageContainer.addView(blackBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // bg is final so this listener can set the loaded image on the layer added just
                // above, whenever the load completes.
                loadImage(imgUrl, new BitmapCache.LoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap result) {
                        // With adParam null the outcome is only logged; no view and no
                        // cachedBitmap is changed.
                        if (adParam == null) {
                            LogUtil.logInfo(
                                    ByteStringDecoder.decode(new byte[]{}, 172),
                                    ByteStringDecoder.decode(new byte[]{}, 163)
                            );
                            return;
                        }
                        if (result == null) {
                            LogUtil.logDebug(
                                    ByteXorDecoder.decode(new byte[]{}, 65),
                                    ByteStringDecoder.decode(new byte[]{}, 35)
                            );
                            imageContainer.setBackgroundColor(
                                    Color.parseColor(
                                            ByteStringDecoder.decode(new byte[]{}, 181)
                                    )
                            );
                        } else {
                            LogUtil.logDebug(
                                    ByteXorDecoder.decode(new byte[]{}, 38),
                                    ByteStringDecoder.decode(new byte[]{}, 31)
                            );
                            // From here on, close recycles this loaded bitmap because it is now
                            // the one held in cachedBitmap.
                            cachedBitmap = result;
                            bg.setImageBitmap(cachedBitmap);
                        }
                    }
                    @Override
                    public void onError(String url, String errMsg) {
                        if (adParam == null) {
                            LogUtil.logInfo(
                                    ByteStringDecoder.decode(new byte[]{}, 137),
                                    ByteXorDecoder.decode(new byte[]{}, 69)
                            );
                        } else {
                            LogUtil.logDebug(
                                    ByteXorDecoder.decode(new byte[]{}, 1),
                                    ByteXorDecoder.decode(
                                            new byte[]{}, 52
                                    ) + errMsg
                            );
                            // On a load error the container falls back to a flat color; the two
                            // layers added above stay in place.
                            imageContainer.setBackgroundColor(Color.parseColor(
                                    ByteXorDecoder.decode(new byte[]{}, 155)
                            ));
                        }
                    }
                });
            } else {
                imageContainer.setBackgroundColor(Color.parseColor(
                        ByteStringDecoder.decode(new byte[]{}, 158)
                ));
            }
        }
        LogUtil.logDebug(
                ByteStringDecoder.decode(new byte[]{}, 138),
                ByteStringDecoder.decode(new byte[]{}, 242)
        );
    }

    /**
     * Creates rootView, imageContainer and actionLayout, which the media methods use later. The
     * layout is inflated with no parent and then added full width, wrap-content height, aligned to
     * the bottom.
     */
    @Override
    public void renderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = (ViewGroup) inflater.inflate(R.layout.shb, null);

        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLp.gravity = Gravity.BOTTOM;
        addView(rootView, rootLp);

        bottomBar = findViewById(R.id.f_3);
        actionButton = findViewById(R.id.h1s);
        TextView titleView = findViewById(R.id.title_text);
        TextView descView = findViewById(R.id.qkv);
        imageContainer = findViewById(R.id.f6c);
        ImageView closeButton = findViewById(R.id.close_view);

        // actionLayout is built in code and pinned to the bar's bottom-right corner; its id ueu is
        // the one the holder receives as the call-to-action id.
        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setId(R.id.ueu);
        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(actionLayout, actionLp);

        // The holder maps view ids inside rootView; the builder is kept in the holderBuilder field
        // rather than built here.
        NativeAdViewHolder.Builder holderBuilder = new NativeAdViewHolder.Builder(rootView);
        holderBuilder.setMediaId(R.id.h1s);
        holderBuilder.setDescId(R.id.f6c);
        holderBuilder.setCtaId(R.id.ueu);
        holderBuilder.setTitleId(R.id.title_text);
        holderBuilder.setIconId(R.id.qkv);
        this.holderBuilder = holderBuilder;
        // image area keeps a 16:9 ratio to the card height
        final ViewGroup.LayoutParams imageLp = imageContainer.getLayoutParams();
        // Multiplying before dividing keeps precision: a 300 px height gives 300*16/9 = 4800/9 =
        // 533 px.
        imageLp.width = (DensityUtils.dpToPx(getContext(), baseSize) * 16) / 9;
        imageContainer.setLayoutParams(imageLp);

        // These four views go into childViews; the description and the close button are left out.
        childViews.add(bottomBar);
        childViews.add(imageContainer);
        childViews.add(actionButton);
        childViews.add(titleView);

        // A null or empty description becomes "", and the view is then hidden with INVISIBLE,
        // which keeps its layout space, unlike GONE.
        String desc = !TextUtils.isEmpty(nativeAd.getDesc()) ? nativeAd.getDesc() : "";
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(INVISIBLE);
        }

        String cta = nativeAd.getButtonText();
        if (!TextUtils.isEmpty(cta)) {
            actionButton.setText(cta);
        } else {
            // Without button text from the ad, a fixed label taken from ByteXorDecoder is shown.
            actionButton.setText(ByteXorDecoder.decode(new byte[]{}, 65));
        }

        String title = !TextUtils.isEmpty(nativeAd.getTitle())?nativeAd.getTitle():ByteXorDecoder.decode(new byte[]{},3);
        titleView.setText(title);

        // Setting a listener makes the whole card clickable and consumes taps on it, so a tap
        // outside the close button does nothing here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // Bound last, after actionButton has its initial text, so later download events replace
        // that text.
        bindDownloadListener(actionButton);
    }

    @Override
    public void dispatchAdView(AdViewHost param, String selfIds) {
        super.dispatchAdView(param, selfIds);
        AnimatorSet animator = new AnimatorSet();
        this.animator = animator;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(actionButton, ByteStringDecoder.decode(new byte[]{},3), 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        animator1.setRepeatCount(-1);

        animator.setDuration(1000);
        animator.play(animator1);
        animator.start();
    }


    @Override
    public void close() {
        // The base close runs first; the null and isRecycled checks, together with the reset to
        // null, mean a second close does not recycle again.
        super.close();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }



    // 下载状态监听
    @Override
    public void bindDownloadListener(TextView button) {
        // Each callback changes the text only when the ad has its own button text and the button
        // is non-null, so an ad without one keeps the fallback label through every download state.
        nativeAd.setDownloadListener(new AdActionType.AdDownloadListener() {
            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    button.setText(ByteXorDecoder.decode(new byte[]{}, 140));
                }
            }

            @Override
            public void downloadFailed(int totalBytes, String reason) {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    // A failed download puts back the ad's original button text.
                    button.setText(nativeAd.getButtonText());
                }
            }

            // Progress is ignored, so the text stays as it is until install, finish or failure.
            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(nativeAd.getButtonText()) && button != null) {
                    button.setText(ByteXorDecoder.decode(
                            new byte[]{},
                            176
                    ));
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        // Besides always returning true, this resizes the card: -1 is MATCH_PARENT for the width,
        // and the height is dpToPx(baseSize).
        setLayoutParams(new FrameLayout.LayoutParams(-1,DensityUtils.dpToPx(getContext(), baseSize)));
        return true;
    }
}
