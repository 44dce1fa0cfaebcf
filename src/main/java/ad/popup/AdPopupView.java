/*
 * Builds a full-screen native ad popup: renderView inflates one of two layouts depending on the
 * orientation reported by NoticeManager, fills the title, description, call-to-action label and
 * this app's own name, version and icon, and wires the view ids into a NativeAdViewHolder builder.
 * renderLogo or addMediaView then fills the aspect-ratio image container, with the button bar
 * always added last so it sits on top at the bottom-right corner. dispatchAdView starts a
 * four-second countdown that reveals the close button and closes the popup when it ends, and close
 * cancels that countdown before the base class closes the view.
 */
package ad.popup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;
import com.widget.loading.LoadingView;

import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.util.LogUtil;
import image.cache.BitmapCache;
import ad.banner.view.AbstractNativeAdView;

public class AdPopupView extends AbstractNativeAdView {
    /**
     * Inflated layout; null until renderView runs, and it is only attached to this view when a
     * native ad is present.
     */
    public ViewGroup rootView;

    /**
     * Hidden by the layout until the countdown reveals it with the remaining seconds.
     */
    public TextView closeButton;

    public AspectRatioLayout imageContainer;

    public CountDownTimer countdownTimer;

    /**
     * Created in renderView, so renderLogo and addMediaView depend on renderView having run first.
     */
    public LinearLayout buttonBar;

    public AdPopupView(Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public void renderLogo(Bitmap logoBitmap) {
        // With no bitmap nothing is added to the image container; the method logs, then either
        // opens a URL (when the ad id is not -1) or reports through AdItem, clears the closed flag
        // and returns.
        if (logoBitmap == null) {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 174), ByteXorDecoder.decode(new byte[]{}, 160));
            if (adParam.getId() != -1) {
                adParam.openUrl(ByteXorDecoder.decode(new byte[]{}, 188), "");
            } else {
                AdItem.report(adParam.getParam(ByteStringDecoder.decode(new byte[0], 137)), AdItem.AdRequestParamsKeys.adKey, adParam.getCallback());
            }
            this.closed = false;
            return;
        }
        ImageView logoImageView = new ImageView(getContext());
        logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImageView.setImageBitmap(logoBitmap);
        logoImageView.setId(R.id.cz2);
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        logoParams.gravity = Gravity.CENTER;
        // Bitmaps under 150 px on either side keep their pixel size instead of filling the
        // container; a 120x200 logo stays 120x200 px, centred.
        if (logoWidth < 150 || logoHeight < 150) {
            logoParams.width = logoWidth;
            logoParams.height = logoHeight;
        }
        // Only landscape images change the container ratio; a 300x150 logo gives 300 / 150 = 2.0,
        // while square or portrait images keep the ratio set by the layout mode.
        if (logoWidth > logoHeight) {
            this.imageContainer.setRatio((logoWidth * 1.0f) / logoHeight);
        }
        this.imageContainer.addView(logoImageView, logoParams);
        // The button bar is added after the image so that, in this FrameLayout, it draws above it.
        FrameLayout.LayoutParams logoParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.buttonBar, logoParams2);
        addAdSourceAndLogo(this.buttonBar);
    }

    @Override
    public void addMediaView(View mediaView) {
        // Media views fill the width at their own height, centred inside a container fixed at 4:3
        // (about 1.333).
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.CENTER;
        this.imageContainer.setRatio(4.0f / 3.0f);
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[0], 32), ByteStringDecoder.decode(new byte[0], 194) + (4.0f / 3.0f));
        // With a null bitmap this fetches the ad image URL into a view placed behind the media
        // view, since views added later stack on top.
        loadImageInto(this.imageContainer, null);
        this.imageContainer.addView(mediaView, logoParams);
        FrameLayout.LayoutParams logoParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.imageContainer.addView(this.buttonBar, logoParams2);
        addAdSourceAndLogo(this.buttonBar);
    }

    @Override
    public String getRenderType() {
        return ByteXorDecoder.decode(new byte[0], 157);
    }

    /**
     * Called from renderView once the layout and label text are set.
     */
    public final void bindButtons(LoadingView buttonContainer) {
        // Swallow clicks on the popup itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdPopupView.this.close();
            }
        });
        // The download or click behaviour is attached to the label of the call-to-action
        // LoadingView, not to the container itself.
        bindDownloadListener(buttonContainer.getLabel());
    }

    @Override
    public void renderView() {
        // Orientation 0 selects the first layout and container mode 0; any other value selects the
        // second layout and mode 1.
        int orientation = NoticeManager.getInstance().getOrientation();
        if (orientation == 0) {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xo5, (ViewGroup) null);
        } else {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.s5w, (ViewGroup) null);
        }
        TextView titleView = (TextView) this.rootView.findViewById(R.id.title_text);
        this.closeButton = (TextView) this.rootView.findViewById(R.id.close_view);
        this.imageContainer = (AspectRatioLayout) this.rootView.findViewById(R.id.f6c);
        TextView descView = (TextView) this.rootView.findViewById(R.id.qkv);
        LoadingView buttonContainer = (LoadingView) this.rootView.findViewById(R.id.yuk);
        // The label is given the id that the builder below registers as the media id, so the
        // builder can find it.
        buttonContainer.getLabel().setId(R.id.h1s);
        this.buttonBar = new LinearLayout(getContext());
        this.buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonBar.setId(R.id.ueu);
        // The builder is stored for the base class; the ids are registered here exactly as given.
        NativeAdViewHolder.Builder adViewBuilder = new NativeAdViewHolder.Builder(this.rootView);
        adViewBuilder.setMediaId(R.id.h1s);
        adViewBuilder.setTitleId(R.id.title_text);
        adViewBuilder.setIconId(R.id.qkv);
        adViewBuilder.setDescId(R.id.f6c);
        adViewBuilder.setCtaId(R.id.ueu);
        this.holderBuilder = adViewBuilder;
        if (orientation == 0) {
            this.imageContainer.setMode(0);
        } else {
            this.imageContainer.setMode(1);
        }
        // Shows the remaining seconds on the close button and closes the popup when it runs out
        this.countdownTimer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (AdPopupView.this.closeButton != null && seconds < 4) {
                    AdPopupView.this.closeButton.setVisibility(View.VISIBLE);
                    AdPopupView.this.closeButton.setText(ByteXorDecoder.decode(new byte[0], 228) + (seconds + 1) + ByteXorDecoder.decode(new byte[0], 35));
                }
            }

            @Override
            public void onFinish() {
                AdPopupView.this.close();
            }
        };
        View splashWhiteView = this.rootView.findViewById(R.id.f_3);
        splashWhiteView.setBackgroundColor(Color.WHITE);
        splashWhiteView.setPadding(0, 0, 0, 0);
        // The cast requires this view's parent in the inflated layout to be a FrameLayout, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams splashWhiteViewParams = (FrameLayout.LayoutParams) splashWhiteView.getLayoutParams();
        splashWhiteViewParams.setMargins(0, 0, 0, 0);
        splashWhiteView.setLayoutParams(splashWhiteViewParams);
        this.childViews.add(splashWhiteView);
        // Without a native ad the method stops here: no text is filled, no buttons are bound and
        // rootView is never added, so nothing is shown.
        if (this.nativeAd == null) {
            return;
        }
        if (buttonContainer != null) {
            String str = ByteStringDecoder.decode(new byte[0], 52);
            buttonContainer.setCenterColor(Color.parseColor(str));
            buttonContainer.setRingColor(Color.parseColor(ByteXorDecoder.decode(new byte[0], 93)));
        }
        String desc = "";
        if (!TextUtils.isEmpty(this.nativeAd.getDesc())) {
            desc = this.nativeAd.getDesc();
        }
        String title;
        if (!TextUtils.isEmpty(this.nativeAd.getTitle())) {
            title = this.nativeAd.getTitle();
        } else {
            // Title falls back to a fixed string when the ad has none; button text does the same
            // below.
            title = ByteXorDecoder.decode(new byte[0], 54);
        }
        String button = !TextUtils.isEmpty(this.nativeAd.getButtonText()) ? this.nativeAd.getButtonText()
                : ByteStringDecoder.decode(new byte[0], 118);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The description view is shown when either text exists; an empty description reuses the
        // title.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
        this.childViews.add(this.imageContainer);
        this.childViews.add(buttonContainer);
        buttonContainer.getLabel().setText(button);
        // Must run after rootView is inflated, since it looks up its views there.
        fillAppInfo();
        bindButtons(buttonContainer);
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[0], 13), ByteStringDecoder.decode(new byte[0], 6));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Adding rootView last means the popup only appears once every child is filled and bound.
        addView(this.rootView, params);
    }

    @Override
    public void dispatchAdView(AdViewHost adViewHost, String pointId) {
        super.dispatchAdView(adViewHost, pointId);
        // The countdown starts when the ad is dispatched to its host, not when it is rendered, so
        // the four seconds count from display.
        if (this.countdownTimer != null) {
            this.countdownTimer.start();
        }
    }

    /**
     * Each branch that adds an image also lays the zd7 drawable over it, stretched FIT_XY; an
     * empty URL with a null bitmap adds nothing.
     */
    public final void loadImageInto(final AspectRatioLayout logoContainer, Bitmap logoBitmap) {
        if (logoBitmap != null) {
            ImageView imageView = createImageView(getContext(), logoBitmap);
            logoContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.zd7);
            logoContainer.addView(imageView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view is added empty first so it is in place and sized before the
                // asynchronous load completes.
                final ImageView imageView3 = createImageView(getContext(), null);
                logoContainer.addView(imageView3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(R.drawable.zd7);
                logoContainer.addView(imageView4, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The image is loaded asynchronously and set once available
                loadImage(imageUrl, new BitmapCache.LoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // A null adParam at callback time means the popup is no longer usable, so
                        // the bitmap is dropped.
                        if (AdPopupView.this.adParam == null) {
                            LogUtil.logInfo(ByteXorDecoder.decode(new byte[0], 5), ByteStringDecoder.decode(new byte[0], 102));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.logDebug(ByteStringDecoder.decode(new byte[0], 50), ByteXorDecoder.decode(new byte[0], 41));
                            return;
                        }
                        LogUtil.logDebug(ByteXorDecoder.decode(new byte[0], 155), ByteXorDecoder.decode(new byte[0], 113));
                        imageView3.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        // On failure the placeholder image view stays empty; only the error is
                        // logged.
                        LogUtil.logDebug(ByteStringDecoder.decode(new byte[0], 189), ByteStringDecoder.decode(new byte[0], 125) + error);
                    }
                });
            }
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[0], 205), ByteStringDecoder.decode(new byte[0], 229));
    }

    @Override
    public void close() {
        // Cancelling first stops a pending onFinish from calling close a second time after a
        // manual close.
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        super.close();
    }

    /**
     * Shows the host app's own label, version name and launcher icon, read from PackageManager for
     * this context's package.
     */
    public final void fillAppInfo() {
        TextView adNameView = (TextView) this.rootView.findViewById(R.id.app_name);
        TextView adVersionView = (TextView) this.rootView.findViewById(R.id.app_version);
        ImageView adAppIconView = (ImageView) this.rootView.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Looking up the current package should normally succeed; on NameNotFoundException the
            // stack trace is printed and the views keep their layout defaults.
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            adNameView.setText(getContext().getResources().getString(labelRes));
            String version = packageInfo.versionName;
            adVersionView.setText(version);
            Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
            adAppIconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(contentLayoutParams);
        return true;
    }

}
