/*
 * Builds and shows a native ad popup in one of two shapes chosen by the ad's open type: types 9 to
 * 11 get a bare frame holding the ad's own media view plus a close icon, and every other type
 * inflates a full layout with title, description, call-to-action button, media area and optional
 * app info. renderView must run first, since it creates the views and the NativeAdViewHolder
 * builder that show, renderLogo, addMediaView and the click bindings rely on. show then sizes the
 * view through isAvailable and routes mixed layouts to refreshHost and media layouts to
 * registerViews plus dispatchAdView. bigBitmap is owned by this view and recycled in close.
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

public class MixNativeView extends AbstractNativeAdView {
   public TextView titleText;
   public TextView descText;
   public ImageView closeButton;
   public TextView actionButton;
   public ViewGroup rootContainer;
   public LinearLayout bottomLayout;
   public AspectRatioLayout mediaView;
   public TextView appNameText;
   public TextView companyText;
   public TextView appVersionText;
   public TextView privacyText;
   public TextView permissionText;
   public TextView introduceText;
   /**
    * Final height in pixels, written by isAvailable from a per-type dp value.
    */
   public int adHeight;
   public int adType;
   /**
    * Set only when show takes the native-render path, meaning isAvailable returned false.
    */
   public boolean isNativeRender;
   /**
    * Bitmap this view owns and recycles on close; it holds either a copy made in renderLogo or a
    * bitmap loaded asynchronously in setBackground.
    */
   public Bitmap bigBitmap;

   public MixNativeView(Context context, NativeAdData nativeAd) {
      super(context, nativeAd);
      ByteXorDecoder.decode(new byte[]{}, 65);
   }

   @Override
   public void renderView() {
      // Case 12 falls through to the default branch, so only types 9, 10 and 11 use the media
      // frame, and only the inflated layout loads app info.
      this.adType = this.adParam.getOpenType();
      switch(this.adType) {
      case 9:
      case 10:
      case 11:
         this.initMediaLayout();
         break;
      case 12:
      default:
         this.initMixLayout();
         this.loadAdInfo();
      }

      // The view adds itself to childViews before listeners are bound; bindClickListeners
      // tolerates the null closeButton or actionButton that a layout may leave.
      this.childViews.add(this);
      this.bindClickListeners();
   }

   /**
    * Inflates R.layout.nbw into rootContainer, fills the texts and picks one of two action
    * buttons, then stores a holder builder whose ids show later passes to registerViews.
    */
   public final void initMixLayout() {
      this.rootContainer = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.nbw, (ViewGroup)null);
      this.addView(this.rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      this.titleText = (TextView)this.findViewById(R.id.mix_tv_tittle);
      this.descText = (TextView)this.findViewById(R.id.mix_tv_desc);
      this.closeButton = (ImageView)this.findViewById(R.id.mix_img_close);
      // bringToFront keeps the close icon drawn above later siblings in the inflated layout.
      this.closeButton.bringToFront();
      this.bottomLayout = (LinearLayout)this.findViewById(R.id.ueu);
      this.mediaView = (AspectRatioLayout)this.findViewById(R.id.f6c);
      View titleLayout = this.findViewById(R.id.mix_title_layout);
      NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(this.rootContainer);
      builder.setDescId(R.id.f6c);
      builder.setCtaId(R.id.ueu);
      this.holderBuilder = builder;
      // Decoded default label, replaced by the ad's own button text whenever that is non-empty.
      String buttonText = ByteXorDecoder.decode(new byte[]{}, 219);
      if(!TextUtils.isEmpty(this.nativeAd.getButtonText())) {
         buttonText = this.nativeAd.getButtonText();
      }

      if(!TextUtils.isEmpty(this.nativeAd.getTitle())) {
         this.titleText.setVisibility(View.VISIBLE);
         this.titleText.setText(this.nativeAd.getTitle());
      } else {
         this.titleText.setVisibility(View.GONE);
      }

      if(!TextUtils.isEmpty(this.nativeAd.getDesc())) {
         this.descText.setVisibility(View.VISIBLE);
         this.descText.setText(this.nativeAd.getDesc());
      } else {
         this.descText.setVisibility(View.GONE);
      }

      // The title is never left hidden: an empty ad title is replaced by a decoded fallback
      // string, which overrides the GONE set just above.
      if(TextUtils.isEmpty(this.nativeAd.getTitle())) {
         this.titleText.setVisibility(View.VISIBLE);
         this.titleText.setText(ByteStringDecoder.decode(new byte[]{}, 54));
      }

      ViewGroup.LayoutParams titleParams = titleLayout.getLayoutParams();
      // Type 4 uses the mix_tv_btn1 button and a full-width title row; every other type uses the
      // h1s button and a title row that wraps its content.
      if(this.adType == 4) {
         this.actionButton = (TextView)this.findViewById(R.id.mix_tv_btn1);
         this.holderBuilder.setMediaId(R.id.mix_tv_btn1);
         titleParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      } else {
         this.actionButton = (TextView)this.findViewById(R.id.h1s);
         this.holderBuilder.setMediaId(R.id.h1s);
         titleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      this.actionButton.setVisibility(View.VISIBLE);
      this.actionButton.setText(buttonText);
      titleLayout.setLayoutParams(titleParams);
      String closePosition = this.adParam.getCloseButtonPosition();
      // The close icon is aligned to the parent's right edge only when the configured position
      // equals the decoded constant; an empty or other value keeps the layout's default place.
      if(!TextUtils.isEmpty(closePosition) && ByteXorDecoder.decode(new byte[]{}, 56).equals(closePosition)) {
         RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)this.closeButton.getLayoutParams();
         closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, this.closeButton.getId());
      }

   }

   /**
    * Builds the frame for types 9 to 11 without inflating a layout, so titleText, descText,
    * mediaView, bottomLayout and actionButton stay null on this path.
    */
   public final void initMediaLayout() {
      this.rootContainer = new FrameLayout(this.getContext());
      this.addView(this.rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(this.rootContainer);
      builder.setDescId(R.id.f6c);
      this.holderBuilder = builder;
      // 18 dp is both the close icon's side and, halved to 9 dp, the media wrapper's top and left
      // margin.
      int closePadding = DensityUtils.dpToPx(this.getContext(), 18.0F);
      if(this.nativeAd.getMediaView() != null) {
         View mediaView = this.nativeAd.getMediaView();

         try {
            // A View may have only one parent, so the ad's media view is detached from any earlier
            // container; adding it while still attached would throw IllegalStateException.
            if(mediaView.getParent() != null) {
               ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         FrameLayout wrapper = new FrameLayout(this.getContext());
         // The wrapper takes the id R.id.f6c so the holder builder's desc id, set above, resolves
         // to it inside rootContainer.
         wrapper.setId(R.id.f6c);
         // The wrapper is a square with a side of 2 dp, pinned to the top-left corner.
         int iconSize = DensityUtils.dpToPx(this.getContext(), 2.0F);
         FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
         iconParams.gravity = Gravity.TOP | Gravity.LEFT;
         iconParams.leftMargin = closePadding / 2;
         iconParams.topMargin = closePadding / 2;
         wrapper.addView(mediaView);
         this.rootContainer.addView(wrapper, iconParams);
      }

      this.closeButton = new ImageView(this.getContext());
      this.closeButton.setImageResource(R.drawable.native_close);
      FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closePadding, closePadding);
      closeParams.gravity = Gravity.TOP | Gravity.LEFT;
      this.rootContainer.addView(this.closeButton, closeParams);
   }

   /**
    * Wires the close icon to close(), gives the whole view an empty listener, and hands the action
    * button to bindDownloadListener; each null button is skipped.
    */
   public final void bindClickListeners() {
      if(this.closeButton != null) {
         this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               MixNativeView.this.close();
            }
         });
      }

      // Swallows clicks on the ad background
      this.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
      if(this.actionButton != null) {
         this.bindDownloadListener(this.actionButton);
      }

   }

   /**
    * Shows the app-info block only when the ad reports a non-empty name, filling name, company and
    * version and linking the privacy, permission and introduce labels to nativeAd.onViewClick.
    */
   public final void loadAdInfo() {
      // Any Throwable, such as a NullPointerException when findViewById finds no matching view, is
      // logged and ignored, so the popup still shows without the info block.
      try {
         String adName = this.nativeAd.getAdName();
         if(!TextUtils.isEmpty(adName)) {
            RelativeLayout infoLayout = (RelativeLayout)this.findViewById(R.id.gb4);
            this.appNameText = (TextView)this.findViewById(R.id.ad_app_name);
            this.companyText = (TextView)this.findViewById(R.id.ad_company);
            this.appVersionText = (TextView)this.findViewById(R.id.ad_app_version);
            this.privacyText = (TextView)this.findViewById(R.id.ad_privacy);
            this.permissionText = (TextView)this.findViewById(R.id.ad_permission);
            this.introduceText = (TextView)this.findViewById(R.id.ad_introduce);
            infoLayout.setVisibility(View.VISIBLE);
            String adCompany = this.nativeAd.getAdCompany();
            String adVersion = this.nativeAd.getAdVersion();
            this.appNameText.setText(adName);
            this.companyText.setText(adCompany);
            this.appVersionText.setText(adVersion);
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 120), ByteXorDecoder.decode(new byte[]{}, 126) + adName + ByteXorDecoder.decode(new byte[]{}, 58) + adCompany + ByteStringDecoder.decode(new byte[]{}, 25) + adVersion);
            this.privacyText.setText(ByteXorDecoder.decode(new byte[]{}, 40));
            this.privacyText.setOnClickListener((OnClickListener)(view -> this.onPrivacyClick(view)));
            this.permissionText.setText(ByteXorDecoder.decode(new byte[]{}, 6));
            this.permissionText.setOnClickListener((OnClickListener)(view -> this.onPermissionClick(view)));
            this.introduceText.setText(ByteXorDecoder.decode(new byte[]{}, 113));
            this.introduceText.setOnClickListener((OnClickListener)(view -> this.onIntroduceClick(view)));
         } else {
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 53), ByteStringDecoder.decode(new byte[]{}, 90));
         }
      } catch (Throwable e) {
         e.printStackTrace();
         LogUtil.logWarn(ByteStringDecoder.decode(new byte[]{}, 211), ByteXorDecoder.decode(new byte[]{}, 229) + e);
      }

   }

   private void onPrivacyClick(View view) {
      this.nativeAd.onViewClick(AdActionType.Action.Kind.PRIVACY, view);
   }

   private void onPermissionClick(View view) {
      this.nativeAd.onViewClick(AdActionType.Action.Kind.PERMISSION, view);
   }

   private void onIntroduceClick(View view) {
      this.nativeAd.onViewClick(AdActionType.Action.Kind.INTRODUCE, view);
   }

   /**
    * Has side effects despite its name: it sets line counts on the text views and replaces this
    * view's layout params with full width and a type-dependent height.
    */
   @Override
   public boolean isAvailable() {
      boolean canDisplay = false;
      // 100 dp is the height for types 2 and 11; for example type 3 gives 120 dp and type 9 gives
      // 50 dp before conversion to pixels.
      int adHeight = 100;
      // Types 1 to 4 and every unlisted type return true and go through refreshHost in show; types
      // 9, 10 and 11 return false and take the native-render path.
      switch(this.adType) {
      case 1:
         this.descText.setLines(2);
         adHeight = 80;
         canDisplay = true;
         break;
      case 2:
         this.descText.setLines(2);
         canDisplay = true;
         break;
      case 3:
         this.descText.setLines(3);
         adHeight = 120;
         canDisplay = true;
         break;
      case 4:
         this.descText.setLines(3);
         adHeight = 150;
         canDisplay = true;
         break;
      // Media types only set a height; they must not touch titleText or descText, which
      // initMediaLayout leaves null.
      case 9:
         adHeight = 50;
         break;
      case 10:
         adHeight = 80;
         break;
      case 11:
         break;
      default:
         this.titleText.setLines(1);
         this.descText.setLines(1);
         adHeight = 50;
         canDisplay = true;
         break;
      }

      this.adHeight = DensityUtils.dpToPx(this.getContext(), (float)adHeight);
      this.setLayoutParams(new FrameLayout.LayoutParams(-1, this.adHeight));
      return canDisplay;
   }

   @Override
   public void show(AdViewHost host) {
      // A view that already has a parent is not shown again: the attempt is logged, an event is
      // reported and the method returns.
      if(this.getParent() != null) {
         LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 61), ByteXorDecoder.decode(new byte[]{}, 61) + this);
         this.adParam.reportEvent(ByteXorDecoder.decode(new byte[]{}, 188), ByteXorDecoder.decode(new byte[]{}, 70), "", "");
         return;
      }

      if(this.isAvailable()) {
         this.refreshHost(host);
      } else {
         this.isNativeRender = true;
         // The builder is null if renderView has not run, in which case views are not registered
         // but the ad is still dispatched.
         NativeAdViewHolder.Builder builder = this.holderBuilder;
         if(builder != null) {
            this.registerViews(builder.build());
         }

         this.dispatchAdView(host, this.getRenderType());
      }

   }

   @Override
   public void renderLogo(final Bitmap logoBitmap) {
      ImageView logoImage = new ImageView(this.getContext());
      logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      logoImage.setImageBitmap(logoBitmap);
      logoImage.setId(R.id.cz2);
      // Cast to float before dividing so the ratio keeps its fraction: a 640 by 320 logo gives 2.0
      // instead of integer 2, and 300 by 250 gives 1.2 instead of 1.
      float ratio = (float)logoBitmap.getWidth() / logoBitmap.getHeight();
      this.mediaView.setRatio(ratio);
      FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      logoParams.gravity = Gravity.CENTER;
      // A mutable RGB_565 copy is stored so that recycling bigBitmap in close never recycles the
      // caller's logoBitmap.
      this.bigBitmap = logoBitmap.copy(Bitmap.Config.RGB_565, true);
      this.setBackground(this.mediaView, this.bigBitmap);
      // Added after setBackground, so the logo is drawn above the background image and its mask.
      this.mediaView.addView(logoImage, logoParams);
      int childCount = this.mediaView.getChildCount();
      LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 154), ByteXorDecoder.decode(new byte[]{}, 80) + childCount);
      this.addAdSourceAndLogo(this.bottomLayout);
   }

   /**
    * Fills contentLayout with a background under a mask drawable R.drawable.zd7: from the given
    * bitmap at once, or from the image URL asynchronously, or a fixed color when neither exists.
    */
   public final void setBackground(final AspectRatioLayout contentLayout, Bitmap bitmap) {
      if(bitmap != null) {
         LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 48), ByteStringDecoder.decode(new byte[]{}, 11));
         bitmap.getWidth();
         bitmap.getHeight();
         final ImageView tilingImgView = this.createImageView(this.getContext(), bitmap);
         tilingImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
         contentLayout.addView(tilingImgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
         ImageView maskView = new ImageView(this.getContext());
         maskView.setScaleType(ImageView.ScaleType.FIT_XY);
         maskView.setImageResource(R.drawable.zd7);
         contentLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      } else {
         final String imgUrl = this.getImageUrl();
         if(!TextUtils.isEmpty(imgUrl)) {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 66), ByteStringDecoder.decode(new byte[]{}, 116));
            // A blank ImageView and the mask are added before the download so the layout is
            // complete at once; the bitmap is set into it when loading succeeds.
            final ImageView bgImgView = this.createImageView(this.getContext(), (Bitmap)null);
            FrameLayout.LayoutParams rawLayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rawLayParams.gravity = Gravity.CENTER;
            contentLayout.addView(bgImgView, rawLayParams);
            ImageView maskView = new ImageView(this.getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.zd7);
            contentLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.loadImage(imgUrl, new BitmapCache.LoadListener() {
               @Override
               public void onSuccess(String url, Bitmap loaded) {
                  // If adParam is null by the time the callback runs, the result is dropped and
                  // nothing is drawn.
                  if(MixNativeView.this.adParam == null) {
                     LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 53), ByteStringDecoder.decode(new byte[]{}, 21));
                     return;
                  }

                  if(loaded == null) {
                     LogUtil.logWarn(ByteStringDecoder.decode(new byte[]{}, 221), ByteStringDecoder.decode(new byte[]{}, 131));
                     contentLayout.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 26)));
                     return;
                  }

                  LogUtil.logWarn(ByteXorDecoder.decode(new byte[]{}, 94), ByteXorDecoder.decode(new byte[]{}, 175));
                  // The loaded bitmap becomes owned by this view, so close will recycle it.
                  MixNativeView.this.bigBitmap = loaded;
                  bgImgView.setImageBitmap(MixNativeView.this.bigBitmap);
               }

               @Override
               public void onError(String url, String message) {
                  if(MixNativeView.this.adParam == null) {
                     LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 132));
                     return;
                  }

                  LogUtil.logWarn(ByteStringDecoder.decode(new byte[]{}, 190), ByteStringDecoder.decode(new byte[]{}, 68) + message);
                  contentLayout.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 31)));
               }
            });
         } else {
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 99), ByteXorDecoder.decode(new byte[]{}, 134));
            contentLayout.setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 23)));
         }
      }

      // Reached on every branch, including before an asynchronous load finishes.
      LogUtil.logWarn(ByteStringDecoder.decode(new byte[]{}, 238), ByteXorDecoder.decode(new byte[]{}, 122));
   }

   @Override
   public void addMediaView(View videoLayout) {
      // 1.6 follows the same width-to-height convention as renderLogo's ratio, so a 320 px wide
      // area is 200 px tall.
      this.mediaView.setRatio(1.6F);
      FrameLayout.LayoutParams viewLayParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      viewLayParams.rightMargin = DensityUtils.dpToPx(this.getContext(), 4.0F);
      viewLayParams.gravity = Gravity.CENTER;
      // The ad's own big bitmap is passed directly and is not stored in bigBitmap, so close does
      // not recycle it.
      this.setBackground(this.mediaView, this.nativeAd.getBigBitmap());
      this.mediaView.addView(videoLayout, viewLayParams);
      LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 136), ByteXorDecoder.decode(new byte[]{}, 223));
      this.addAdSourceAndLogo(this.bottomLayout);
   }

   @Override
   public void dispatchAdView(AdViewHost host, String renderType) {
      // After the base dispatch, a non-null action button gets a pulse that scales it from 1.0 to
      // 0.8 and back over 1000 ms.
      super.dispatchAdView(host, renderType);
      if(this.actionButton != null) {
         AnimatorSet pulseSet = new AnimatorSet();
         ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.actionButton, ByteXorDecoder.decode(new byte[]{}, 208), new float[]{1.0F, 0.8F, 1.0F});
         ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.actionButton, ByteXorDecoder.decode(new byte[]{}, 217), new float[]{1.0F, 0.8F, 1.0F});
         // A repeat count of -1 is ValueAnimator.INFINITE, so the pulse runs until the animator is
         // stopped; it is kept in animator for that purpose.
         scaleX.setRepeatCount(-1);
         scaleY.setRepeatCount(-1);
         pulseSet.setDuration(1000L);
         pulseSet.play(scaleX).with(scaleY);
         this.animator = pulseSet;
         pulseSet.start();
      }

   }

   @Override
   public void close() {
      // The base close runs first; the bitmap is then recycled and nulled, so calling close twice
      // does not recycle it twice.
      super.close();
      if(this.bigBitmap != null && !this.bigBitmap.isRecycled()) {
         this.bigBitmap.recycle();
         this.bigBitmap = null;
      }

   }

   @Override
   public String getRenderType() {
      // Render type passed to dispatchAdView on the native-render path of show.
      return ByteStringDecoder.decode(new byte[]{}, 54);
   }
}
