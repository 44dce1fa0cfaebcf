/*
 * Shows a native ad as a centered popup. renderView calls setupLayout, which picks and inflates a
 * layout from the display mode. It then fills the title, description and button text and attaches
 * the listeners. addMediaView or renderLogo then fills the aspect-ratio container with an image,
 * an overlay and a bottom-right row for the ad source and logo. dispatchAdView reveals the close
 * button after a timeout and starts a looping animation. displayMode, set by setupLayout, controls
 * how formatText splits labels, and cachedBitmap, set by renderLogo or a successful image load, is
 * recycled by close.
 */
package ad.popup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdViewHost;
import app.ad.nativead.AdActionType;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import ad.banner.view.AbstractNativeAdView;
import image.cache.BitmapCache;
import app.util.LogUtil;

public class PopupAdView2 extends AbstractNativeAdView {
  /**
   * Set only by setupLayout, to the style 16 layout or the style 17 layout.
   */
  public int layoutRes;
  public ImageView closeView;
  public TextView actionButton;
  public View rootView;
  public TextView descriptionView;
  public AspectRatioLayout contentContainer;
  /**
   * After setupLayout this holds only 16 or 17, because any other value from adParam is forced to
   * 16; formatText reads it.
   */
  public int displayMode;
  public TextView titleView;
  /**
   * Built in code rather than inflated, and attached to contentContainer by whichever of
   * addMediaView or renderLogo runs.
   */
  public LinearLayout buttonRow;
  /**
   * Holds either the RGB_565 copy made in renderLogo or the bitmap from a successful URL load;
   * close recycles it and sets it to null.
   */
  public Bitmap cachedBitmap;

  public PopupAdView2(@NonNull Context context, @NonNull NativeAdData data) {
    super(context, data);
  }

  // region Layout and view setup

  @Override
  public void renderView() {
    // Must run first: it inflates the layout and sets rootView, which the holder builder and every
    // findViewById below need.
    setupLayout();

    // Prepare named views and holder builder
    NativeAdViewHolder.Builder holderBuilder = new NativeAdViewHolder.Builder(rootView);
    holderBuilder.setMediaId(R.id.action_button);
    holderBuilder.setDescId(R.id.media_container);
    holderBuilder.setCtaId(R.id.button_row);
    holderBuilder.setTitleId(R.id.title_text);
    holderBuilder.setIconId(R.id.desc_text);
    this.holderBuilder = holderBuilder;

    // Acquire views
    closeView = (ImageView) findViewById(R.id.close_view);
    // Created here so both media methods can attach it; the row receives its id a few lines below.
    buttonRow = new LinearLayout(getContext());
    titleView = (TextView) findViewById(R.id.title_text);
    contentContainer = (AspectRatioLayout) findViewById(R.id.media_container);
    descriptionView = (TextView) findViewById(R.id.desc_text);
    actionButton = (TextView) findViewById(R.id.action_button);

    // Configure container
    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    buttonRow.setId(R.id.button_row);

    // Track
    childViews.add(rootView);
    childViews.add(contentContainer);
    childViews.add(actionButton);

    // Populate contents
    String desc = TextUtils.isEmpty(nativeAd.getDesc()) ? "" : nativeAd.getDesc();
    if (TextUtils.isEmpty(desc)) {
      descriptionView.setVisibility(INVISIBLE);
    } else {
      descriptionView.setText(desc);
    }

    String btnText = nativeAd.getButtonText();
    // With no button text from the ad, a built-in default label is used; in both cases formatText
    // may split a four-character label.
    btnText = TextUtils.isEmpty(btnText) ? formatText(ByteXorDecoder.decode(new byte[]{}, 238)) : formatText(btnText);
    actionButton.setText(btnText);

    // findViewById returns null when the inflated layout has no title_text view; the title is then
    // neither set nor tracked.
    if (titleView != null) {
      String titleText = TextUtils.isEmpty(nativeAd.getTitle())
              ? ByteStringDecoder.decode(new byte[]{}, 199) : nativeAd.getTitle();
      titleView.setText(titleText);
      childViews.add(titleView);
    }

    bindListeners(actionButton);
    // Hidden until dispatchAdView reveals it, either after the timeout or at once.
    closeView.setVisibility(INVISIBLE);
  }

  public final void setupLayout() {
    displayMode = adParam.getDisplayMode();
    // Example: mode 17 gives the style 17 layout and mode 16 gives style 16. Any other value, such
    // as 0, is rewritten to 16, records a param in adParam and uses the style 16 layout.
    if (displayMode != 16) {
      if (displayMode == 17) {
        layoutRes = R.layout.popup_ad_style_17;
      } else {
        displayMode = 16;
        // A param is written into adParam on this fallback path only.
        adParam.putParam(ByteStringDecoder.decode(new byte[]{}, 226), ByteXorDecoder.decode(new byte[]{}, 154));
        layoutRes = R.layout.popup_ad_style_16;
      }
    } else {
      layoutRes = R.layout.popup_ad_style_16;
    }

    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // Inflated without a parent, then added with centered MATCH_PARENT by WRAP_CONTENT params:
    // full width, height fitted to the content.
    View layout = LayoutInflater.from(getContext()).inflate(layoutRes, null);
    addView(layout, lp);
    // Color.parseColor throws IllegalArgumentException if the string is not a color it recognizes.
    setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 231)));

    // Looked up only after addView, because findViewById searches this view's children.
    rootView = findViewById(R.id.root_layout);
  }

  /**
   * Needs rootView and closeView set, so it must run after setupLayout and the view lookups.
   */
  public final void bindListeners(TextView actionView) {
    // An empty listener still makes the backdrop clickable, so taps on it are consumed here.
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // Each callback changes actionView only when the ad has non-empty button text and actionView
    // is non-null. A failed download restores the ad's own label, while finishing and installing
    // switch to built-in labels. Progress is ignored.
    nativeAd.setDownloadListener(new AdActionType.AdDownloadListener() {
      @Override
      public void downloadActive(int progress) {
      }

      @Override
      public void downloadFailed(int code, String message) {
        if (!TextUtils.isEmpty(PopupAdView2.this.nativeAd.getButtonText()) && actionView != null) {
          actionView.setText(PopupAdView2.this.formatText(PopupAdView2.this.nativeAd.getButtonText()));
        }
      }

      @Override
      public void downloadFinished() {
        if (!TextUtils.isEmpty(PopupAdView2.this.nativeAd.getButtonText()) && actionView != null) {
          actionView.setText(PopupAdView2.this.formatText(ByteStringDecoder.decode(new byte[]{}, 10)));
        }
      }

      @Override
      public void appInstalled() {
        if (!TextUtils.isEmpty(PopupAdView2.this.nativeAd.getButtonText()) && actionView != null) {
          actionView.setText(PopupAdView2.this.formatText(ByteStringDecoder.decode(new byte[]{}, 192)));
        }
      }
    });
    // Stretches the inner layout to the root's size until it fills it
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The cast needs rootView's layout params to be FrameLayout.LayoutParams; otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) PopupAdView2.this.rootView.getLayoutParams();
        int width = PopupAdView2.this.rootView.getWidth();
        int height = PopupAdView2.this.rootView.getHeight();
        View text = PopupAdView2.this.rootView.findViewById(R.id.inner_layout);
        int textW = text.getWidth();
        int textH = text.getHeight();
        // Example: root 1080x600 and inner 1000x600. The width falls short, so the inner view gets
        // 1080x600 and the listener stays. On the next pass both sizes match and the listener
        // removes itself. It keeps running on every layout pass until both sizes reach the root's.
        if (textW >= width && textH >= height) {
          PopupAdView2.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          params.width = width;
          params.height = height;
          text.setLayoutParams(params);
        }
      }
    });
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // close also recycles cachedBitmap.
        PopupAdView2.this.close();
      }
    });
  }

  // endregion

  // region Media and layout behavior

  @Override
  public void addMediaView(View mediaView) {
    FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mediaParams.gravity = Gravity.CENTER;

    // The ratio is fixed at 1.6 before any child is added, and the same value is logged.
    contentContainer.setRatio(1.6F);
    LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 213) + 1.6F);

    // The background image and overlay are added first, then the media view, then buttonRow as the
    // last child.
    fillContainer(contentContainer, nativeAd.getBigBitmap());

    // A ConstraintLayout is added with no params, so it keeps its own; other views get centered
    // MATCH_PARENT params.
    if (mediaView instanceof ConstraintLayout) {
      contentContainer.addView(mediaView);
    } else {
      contentContainer.addView(mediaView, mediaParams);
    }

    FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    contentContainer.addView(buttonRow, rowParams);
    addAdSourceAndLogo(buttonRow);
  }

  @Override
  public void renderLogo(Bitmap bmp) {
    ImageView logo = new ImageView(getContext());
    logo.setScaleType(ImageView.ScaleType.FIT_CENTER);

    logo.setImageBitmap(bmp);
    logo.setId(R.id.media_image);

    FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mediaParams.gravity = Gravity.CENTER;

    // A mutable RGB_565 copy owned by this view and recycled in close. The logo ImageView shows
    // the original bmp.
    cachedBitmap = bmp.copy(Bitmap.Config.RGB_565, true);

    // Passes a bitmap that is always non-null, so fillContainer takes its bitmap branch and loads
    // no URL.
    fillContainer(contentContainer, cachedBitmap);
    contentContainer.addView(logo, mediaParams);

    FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    contentContainer.addView(buttonRow, rowParams);
    addAdSourceAndLogo(buttonRow);
  }

  @Override
  public String getRenderType() {
    return ByteStringDecoder.decode(new byte[]{}, 244);
  }

  @Override
  public void dispatchAdView(AdViewHost host, String placementId) {
    super.dispatchAdView(host, placementId);

    // postDelayed takes milliseconds, so a timeout of 3000 shows the close button after 3 seconds.
    // A value of zero or less shows it at once.
    int delay = getTimeout(adParam);
    if (delay > 0) {
      // new Handler() binds to the calling thread's Looper, so this must be called on a thread
      // that has one.
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          closeView.setVisibility(VISIBLE);
        }
      }, delay);
    } else {
      closeView.setVisibility(VISIBLE);
    }

    View target = rootView.findViewById(R.id.btn_layout);

    AnimatorSet animatorSet = new AnimatorSet();
    // Two float properties of btn_layout each go 1 to 0.8 and back to 1 over 1000 ms, repeating
    // without end.
    ObjectAnimator animX = ObjectAnimator.ofFloat(target, ByteXorDecoder.decode(new byte[]{}, 160), 1F, 0.8F, 1F);
    ObjectAnimator animY = ObjectAnimator.ofFloat(target, ByteXorDecoder.decode(new byte[]{}, 204), 1F, 0.8F, 1F);

    animX.setRepeatCount(ObjectAnimator.INFINITE);
    animY.setRepeatCount(ObjectAnimator.INFINITE);
    animatorSet.setDuration(1000);
    animatorSet.play(animX).with(animY);

    // Kept in the inherited animator field.
    animator = animatorSet;
    animatorSet.start();
  }

  @Override
  public void close() {
    super.close();

    // The guard stops a second recycle; after nulling, a repeated close skips this block.
    if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
      cachedBitmap.recycle();
      cachedBitmap = null;
    }
  }

  // endregion

  // region Container and image loading

  public final void fillContainer(AspectRatioLayout container, Bitmap fallbackBitmap) {
    // Three paths: a bitmap gives an image plus an overlay. A non-empty URL gives an empty image
    // plus an overlay and then an async load. Neither gives only a background color. The overlay
    // is always added after the image.
    if (fallbackBitmap != null) {
      ImageView imageView = createImageView(getContext(), fallbackBitmap);
      container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      ImageView overlay = new ImageView(getContext());
      overlay.setScaleType(ImageView.ScaleType.FIT_XY);
      overlay.setImageResource(R.drawable.media_overlay);
      container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      String mediaUrl = getImageUrl();
      if (!TextUtils.isEmpty(mediaUrl)) {
        ImageView imageView = createImageView(getContext(), null);
        container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView overlay = new ImageView(getContext());
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        overlay.setImageResource(R.drawable.media_overlay);
        container.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadImage(mediaUrl, new BitmapCache.LoadListener() {
          @Override
          public void onSuccess(String url, Bitmap bitmap) {
            // A null adParam ends the callback after logging, without touching any view.
            if (PopupAdView2.this.adParam == null) {
              LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 97));
              return;
            }
            // A null bitmap is handled like an error, by setting only the container's background
            // color.
            if (bitmap == null) {
              LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 104), ByteStringDecoder.decode(new byte[]{}, 69));
              container.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 130)));
            } else {
              LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 154), ByteStringDecoder.decode(new byte[]{}, 74));
              // Stored so close recycles the URL-loaded bitmap as well.
              PopupAdView2.this.cachedBitmap = bitmap;
              imageView.setImageBitmap(bitmap);
            }
          }

          @Override
          public void onError(String url, String errorMsg) {
            if (PopupAdView2.this.adParam == null) {
              LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 230), ByteStringDecoder.decode(new byte[]{}, 29));
              return;
            }
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 217), ByteStringDecoder.decode(new byte[]{}, 189) + errorMsg);
            container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 151)));
          }
        });
      } else {
        container.setBackgroundColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 211)));
      }
    }

    // Logged on every path, including before an async load has finished.
    LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 170), ByteStringDecoder.decode(new byte[]{}, 45));
  }

  // endregion

  @Override
  public boolean isAvailable() {
    // Gives this view centered full-size params and always returns true.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    lp.gravity = Gravity.CENTER;
    setLayoutParams(lp);
    return true;
  }

  // Splits four-character labels in the middle when display mode is 16
  public final String formatText(String value) {
    // Example: in mode 16, "ABCD" becomes "AB", a separator, then "CD". "ABC", any label in mode
    // 17, or null is returned unchanged.
    if (TextUtils.isEmpty(value) || value.length() != 4 || displayMode != 16) {
      return value;
    } else {
      return value.substring(0, 2) + ByteXorDecoder.decode(new byte[]{}, 54) + value.substring(2);
    }
  }
}
