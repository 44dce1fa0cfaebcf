/*
 * Drives a templated virtual-view ad layout by caching typed handles to named children of a
 * template root, filling them from an AdConfig and switching the screen between a video player and
 * a static background image. bindViews must run first to find the children, and initAdData must
 * run before showBackground, which reads the stored config without a null check, and before show,
 * which otherwise hands the player null data. Every view method skips views that were never found.
 * initAdData may start an image load and an asynchronous blur whose result lands in cachedBitmap,
 * which showBackground later prefers over cached or fixed images. The visibility methods move the
 * skip, background and player views between the values 0, 1 and 2 in fixed combinations.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdPlayConfig;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.base.vafview.AdPlayerView;
import com.vivo.mobilead.unified.base.vafview.RatingView;
import com.vivo.mobilead.unified.base.vafview.VafTextView;
import com.vivo.mobilead.util.BitmapBlur;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdComponentController {
    private Context context;
    private AdConfig adModel;
    private BackUrlInfo backUrlInfo;
    private String pageUrl;
    /**
     * Both values are kept only to be handed unchanged to mainView.loadAd by show(), and interval
     * is filled from initAdData's action argument.
     */
    private int clickArea;
    private int interval;

    /**
     * The typed view fields below stay null until bindViews finds a child of the matching type. On
     * a repeat bindViews whose lookup finds no such child they keep their earlier reference, while
     * skipView, backgroundView and extraView are overwritten with whatever the lookup returns.
     */
    private AdPlayerView mainView;
    private ViewBase backgroundView;
    private ViewBase skipView;
    private NativeText descText;
    private NativeImage imageView;
    private VafTextView bannerView;
    private RatingView ratingView;
    private NativeText ratingText;
    private NativeText titleText;
    private NativeImage iconImage;
    private ViewBase extraView;
    public NativeText clickView;

    /**
     * Written only by applyBlur's success callback, which can arrive later than the call that
     * started it, and read by showBackground, which uses it only while it is not recycled.
     */
    private Bitmap cachedBitmap;
    private int closeType;
    private boolean fullScreen;
    private boolean halfScreen;

    public AdComponentController(Context context) {
        this.context = context;
    }

    /**
     * Only an ad with an empty description gets a blurred image prepared. With a description
     * present, showBackground uses the image cache or the fixed bitmap instead.
     */
    private void prepareImage() {
        if (TextUtils.isEmpty(adModel.getDescription())) {
            loadBackgroundImage(adModel);
        }
    }

    public void setAutoPlay(boolean value) {
        if (mainView != null) {
            mainView.setAutoPlay(value);
        }
    }

    /**
     * True only for visibility 1, the value showClickView and enableClickView set. A click view
     * that bindViews never found counts as not visible.
     */
    public boolean isClickViewVisible() {
        return clickView != null && clickView.getVisibility() == 1;
    }

    /**
     * Judges by skipView, not backgroundView. showBackground and showMainView set it to 1,
     * bindViews and backToVideo set 0 and hideSkipView sets 2, so this also returns true while the
     * player is showing.
     */
    public boolean isBackgroundVisible() {
        return skipView != null && skipView.getVisibility() == 1;
    }

    public void pause() {
        if (mainView != null) {
            mainView.pause();
        }
    }

    public void bindBanner() {
        if (bannerView != null) {
            bannerView.applyAdModel(adModel);
        }
    }

    /**
     * Hands the player whatever initAdData stored. Called before initAdData, it passes a null
     * config and zero click area and interval.
     */
    public void show() {
        if (mainView != null) {
            mainView.loadAd(adModel, pageUrl, backUrlInfo, clickArea, interval);
        }
    }

    public void resume() {
        if (mainView != null) {
            mainView.resume();
        }
    }

    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * Shows skip and background, sets the player to 2, then picks a bitmap for the background.
     * adModel must already be set because its settings are read here.
     */
    public void showBackground() {
        if (skipView != null) {
            skipView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (mainView != null) {
            mainView.setVisibility(2);
        }

        AdPlayConfig adSettings = adModel.getAdSettings();
        // Without play settings the key is empty, which skips the cache lookup. A blurred bitmap
        // from applyBlur wins over the cache as long as it has not been recycled.
        String key = adSettings == null ? "" : adSettings.getPlayerId();
        Bitmap bitmap = (cachedBitmap != null && !cachedBitmap.isRecycled())
                ? cachedBitmap
                : (!TextUtils.isEmpty(key) ? ImageCache.getInstance().getBitmap(key) : null);
        // As a last resort DrawableUtils loads a bitmap under a fixed name, so the background can
        // still get an image when neither the blur nor the cache produced one.
        if (bitmap == null) {
            bitmap = DrawableUtils.loadBitmap(context,
                    ByteStringDecoder.decode(new byte[]{}, 139));
        }

        // If every source returned null, the background view keeps whatever image it had.
        if (bitmap != null) {
            // Tile the image when its orientation does not match the screen's
            Paint shader = null;
            // Square images count as mismatched in both orientations. On a landscape screen a
            // 1080x1920 or 1000x1000 bitmap is tiled while a 1920x1080 one is set directly, and on
            // a portrait screen the test flips.
            if (DeviceUtils2.isLandscape(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    shader = new Paint();
                    shader.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else if (bitmap.getHeight() <= bitmap.getWidth()) {
                shader = new Paint();
                shader.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }

            // Each call applies either the tiling paint or the plain image, never both.
            if (backgroundView != null) {
                if (shader != null) {
                    backgroundView.setShaderPaint(shader);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Reverses showBackground by setting the background to 2 and the player to 1, then starts
     * playback after play mode 0 is set. skipView gets 1 here as in showBackground, so it stays at
     * 1 in either state.
     */
    public void showMainView() {
        if (skipView != null) {
            skipView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mainView != null) {
            mainView.setVisibility(1);
            mainView.setPlayMode(0);
            mainView.play();
        }
    }

    /**
     * Fills rating, score text, title and icon from the app info returned by getVideoConfig.
     * Returns at once if initAdData has not stored a config.
     */
    public void bindAdInfo(Context appContext) {
        if (adModel == null) {
            return;
        }
        AdAppInfo appInfo = adModel.getVideoConfig();
        if (appInfo != null) {
            float rating = 5.0F;
            if (appInfo != null) {
                // Clamp the score to the range [4, 5]
                rating = appInfo.getScore();
                // For example, a score of 3.2 becomes 4.0, 5.7 becomes 5.0 and 4.3 is kept, so the
                // rating view never shows less than four.
                rating = rating < 4.0F ? 4.0F : rating;
                rating = rating > 5.0F ? 5.0F : rating;
            } else {
                rating = 4.0F;
            }
            if (ratingView != null) {
                ratingView.setRating(rating);
            }
            // Text already set by the template is kept. Otherwise the clamped value is written,
            // for example 4.0F as 4.0.
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(String.valueOf(rating));
            }
            if (titleText != null && com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                // The title is written only when the template left it empty and the category is
                // non-empty, with a fixed suffix from ByteStringDecoder appended.
                String category = appInfo.getCategory();
                if (!com.vivo.advv.TextUtils.isEmpty(category)) {
                    titleText.setText(category + ByteStringDecoder.decode(new byte[]{}, 178));
                }
            }
            // A fixed drawable is used only if the template gave the icon no source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable iconDrawable = DrawableUtils.createDrawable(appContext,
                        ByteXorDecoder.decode(new byte[]{}, 32));
                iconImage.setImageDrawable(iconDrawable, true);
            }
        } else {
            // Without app info, the rating, score, extra, title and icon views are all set to 2
            // instead of being left blank.
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (extraView != null) {
                extraView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void enableClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * Looks up the template's children by fixed names under root and stores them. A null root
     * returns before anything changes, so earlier references stay, and callback receives
     * handleReturn when the click view is released.
     */
    public void bindViews(RewardVideoView callback, ViewBase root) {
        if (root == null) {
            return;
        }
        skipView = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 244));
        backgroundView = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 210));
        // Skip and background views start at visibility 0, the same state backToVideo restores.
        if (skipView != null) {
            skipView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        ViewBase mainViewBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 90));
        // The instanceof checks keep a child of an unexpected type from being stored, and the
        // field then keeps its previous value.
        if (mainViewBase instanceof AdPlayerView) {
            mainView = (AdPlayerView) mainViewBase;
        }

        ViewBase bannerViewBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 96));
        if (bannerViewBase != null) {
            // The description text, the image and a third child are looked up inside the banner
            // child, not under root. That third child is only set to 2 and is not stored.
            ViewBase descViewBase = bannerViewBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 126));
            if (descViewBase instanceof NativeText) {
                descText = (NativeText) descViewBase;
            }
            ViewBase imageViewBase = bannerViewBase.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 41));
            if (imageViewBase instanceof NativeImage) {
                imageView = (NativeImage) imageViewBase;
            }
            ViewBase hideViewBase = bannerViewBase.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 107));
            if (hideViewBase != null) {
                hideViewBase.setVisibility(2);
            }
        }

        ViewBase clickViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 229));
        if (clickViewBase instanceof NativeText) {
            NativeText clickText = (NativeText) clickViewBase;
            clickView = clickText;
            View nativeView = clickText.getNativeView();
            if (nativeView != null) {
                // The listener goes on the native Android view behind the virtual text node, since
                // that is where touch events arrive.
                nativeView.setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is re-read on every event, so the view must be clickable at
                        // ACTION_UP for handleReturn to run, whatever it was at ACTION_DOWN.
                        boolean shouldConsume = clickText.isClickable() || clickText.isClick2();
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_DOWN) {
                            return shouldConsume;
                        } else if (action == MotionEvent.ACTION_UP) {
                            // A clickable release fires the callback and consumes the event.
                            // Moves, cancels and other actions return false.
                            if (shouldConsume) {
                                if (callback != null) {
                                    callback.handleReturn();
                                }
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                });
            }
            // A default label is written only when the template left the click text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(ByteStringDecoder.decode(new byte[]{}, 96));
            }
        }

        ViewBase bannerTextViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 146));
        if (bannerTextViewBase instanceof VafTextView) {
            bannerView = (VafTextView) bannerTextViewBase;
        }

        ViewBase ratingViewBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 213));
        if (ratingViewBase instanceof RatingView) {
            ratingView = (RatingView) ratingViewBase;
        }

        ViewBase ratingTextBase = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 238));
        if (ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }

        ViewBase titleTextBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 97));
        if (titleTextBase instanceof NativeText) {
            titleText = (NativeText) titleTextBase;
        }

        ViewBase iconBase = root.findViewBaseByName(ByteXorDecoder.decode(new byte[]{}, 221));
        if (iconBase instanceof NativeImage) {
            iconImage = (NativeImage) iconBase;
        }

        // Stored without a type check. bindAdInfo only ever hides it.
        extraView = root.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 189));
    }

    /**
     * Pauses rather than stops the player and puts skip, background and player back to 0, the
     * state bindViews leaves the first two in.
     */
    public void backToVideo() {
        if (skipView != null) {
            skipView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }
        if (mainView != null) {
            mainView.pause();
            mainView.setVisibility(0);
        }
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void hideSkipView() {
        if (skipView != null) {
            skipView.setVisibility(2);
        }
    }

    public void setSilent(boolean mute) {
        if (mainView != null) {
            mainView.setSilent(mute);
        }
    }

    public void setLooping(boolean loop) {
        if (mainView != null) {
            mainView.setLooping(loop);
        }
    }

    public void setProgress(int progress) {
        if (mainView != null) {
            mainView.setProgress(progress);
        }
    }

    /**
     * Stores the data that show and showBackground read, and config must not be null because
     * getPageType is called on it. prepareImage runs last so that applyBlur, even when fed at once
     * from the cache, sees the new adModel.
     */
    public void initAdData(AdConfig config, String pageUrl,
                           BackUrlInfo backUrlInfo, int clickArea, int action) {
        this.adModel = config;
        this.adModel = config;
        this.backUrlInfo = backUrlInfo;
        this.pageUrl = pageUrl;
        this.adModel.getPageType();
        this.clickArea = clickArea;
        this.interval = action;
        prepareImage();
    }

    /**
     * A null image sets the image view to 2 rather than keeping an old bitmap, and an empty text
     * leaves the description untouched.
     */
    public void setDescAndImage(String text, Bitmap image) {
        if (image != null) {
            if (imageView != null) {
                imageView.setBitmap(image);
            }
        } else if (imageView != null) {
            imageView.setVisibility(2);
        }

        if (descText != null && !TextUtils.isEmpty(text)) {
            descText.setText(text);
        }
    }

    public void setListener(WebCallback listener) {
        if (mainView != null) {
            mainView.setListener(listener);
        }
    }

    public void destroy() {
        if (mainView != null) {
            mainView.destroy();
        }
    }

    /**
     * Only ad modes 2, 8 and 12 that have play settings get an image. Any other config leaves
     * cachedBitmap as it was.
     */
    private void loadBackgroundImage(AdConfig config) {
        int adMode = config.getAdMode();
        AdPlayConfig playConfig = config.getAdSettings();
        if (playConfig == null) {
            return;
        }

        String key = playConfig.getPlayerId();
        if (adMode == 2 || adMode == 8 || adMode == 12) {
            // When isAdEnabled is true, ImageLoader fetches the bitmap asynchronously under the
            // player id. Otherwise only what ImageCache already holds is used, which may be null
            // and is then ignored by applyBlur.
            if (config.isAdEnabled()) {
                ImageLoader.getInstance().load(key, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = ImageCache.getInstance().getBitmap(key);
                applyBlur(bitmap);
            }
        }
    }

    /**
     * Blurs the bitmap off the calling path and keeps the result in cachedBitmap for
     * showBackground. Null or recycled input, missing video config or a priority of 0 end it
     * early.
     */
    private void applyBlur(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getVideoConfig() == null || adModel.getVideoConfig().getPriority() == 0) {
            return;
        }

        // Only blur images whose orientation does not match the screen's
        boolean shouldBlur = false;
        // This matches the tiling test in showBackground. On a landscape screen a 720x1280 or
        // square bitmap is blurred and a 1280x720 one is not, and the reverse holds on a portrait
        // screen.
        if (DeviceUtils2.isLandscape(context)) {
            if (bitmap.getWidth() <= bitmap.getHeight()) {
                shouldBlur = true;
            }
        } else {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                shouldBlur = true;
            }
        }

        if (shouldBlur) {
            BitmapBlur.blurAsync(bitmap, 1.0f, 20, new BitmapBlur.BlurCallback() {
                @Override
                public void onSuccess(Bitmap blurredBitmap) {
                    // A result that arrives after the hosting Activity began finishing is dropped,
                    // as is a null or recycled one, leaving cachedBitmap unchanged.
                    if (!isActivityFinishing(context)) {
                        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
                            cachedBitmap = blurredBitmap;
                        }
                    }
                }

                @Override
                public void onFailure() {
                    // A failure is only logged, and showBackground then falls back to the cache or
                    // the fixed bitmap.
                    LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 193),
                            ByteXorDecoder.decode(new byte[]{}, 130));
                }
            });
        }
    }

    /**
     * Any Context that is not an Activity counts as not finishing, so blur results are kept for
     * such contexts.
     */
    private boolean isActivityFinishing(Context ctx) {
        return ctx instanceof Activity && ((Activity) ctx).isFinishing();
    }
}
