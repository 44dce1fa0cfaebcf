/*
 * Turns the SDK's native ad load results for one AdItem into a NativeAdData and reports the
 * outcome back to that AdItem. On success, the first response's title, description, icon, logo,
 * button text, images and render type are copied into the data. Close and register-view callbacks
 * are attached, and the data is stored in the manager's mNativeBeans under the item's id. A video
 * response also gets a NativeVideoView whose playback events are relayed to the data's media
 * listener. No-ad, click and show events are forwarded to the same AdItem.
 */
package ad.interstitial.plaque;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ad.nativead.NativeAdData;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import image.cache.BitmapCache;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

  public class NativeAdLoadListener implements NativeAdListener {

	 /**
	  * Gives the callbacks built here access to mNativeBeans, mNativeViews, registerView and
	  * closeMsg.
	  */
	 public final NativeAdManager manager;
	 /**
	  * The ad request this listener serves; its id is the key for every manager map entry written
	  * for this load.
	  */
	 public final AdItem adItem;

	 public NativeAdLoadListener(NativeAdManager uncle, AdItem data) {
		this.manager = uncle;
		this.adItem = data;
	 }

      @Override
      public void onADLoaded(List<NativeResponse> list) {
          // Called before the list is checked, so even an empty result marks the load as finished
          // before the error is reported.
          adItem.onLoaded();
          // With no responses, the item gets onLoadError and nothing is stored in mNativeBeans.
          if (list == null || list.size() <= 0) {
              LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 204), ByteXorDecoder.decode(new byte[]{}, 71));
              adItem.onLoadError(ByteXorDecoder.decode(new byte[]{}, 115), ByteXorDecoder.decode(new byte[]{}, 42), "", "");
              return;
          }
          // Only the first response is used; any further responses in the list are ignored.
          NativeResponse nativeAdResponse = list.get(0);
          final NativeAdData adData = new NativeAdData(AdContainerManager.getInstance().getApplication(), adItem);
          // The logo loads asynchronously, so setLogoBitmap may run after onDataReady has already
          // delivered the data; a failed load is only logged and the ad is still delivered.
          if (!TextUtils.isEmpty(nativeAdResponse.getAdMarkUrl())) {
              BitmapCache.sharedInstance().load2(AdContainerManager.getInstance().getApplication(), nativeAdResponse.getAdMarkUrl(), new BitmapCache.LoadListener() {
                  @Override
                  public void onSuccess(String str, Bitmap bitmap) {
                      adData.setLogoBitmap(bitmap);
                  }

                  @Override
                  public void onError(String str, String str2) {
                      Log.e(ByteXorDecoder.decode(new byte[]{}, 184), ByteXorDecoder.decode(new byte[]{}, 40));
                  }
              });
          }
          String iconUrl = nativeAdResponse.getIconUrl();
          // The icon URL is copied only when present, leaving the data's default otherwise.
          if (iconUrl != null) {
              adData.setIconUrl(iconUrl);
          }
          adData.setData(nativeAdResponse);
          adData.setTitle(nativeAdResponse.getTitle());
          adData.setDesc(nativeAdResponse.getDesc());
          // Button text depends on the app status: 0, 1 and any other value each select a
          // different constant.
          int aPPStatus = nativeAdResponse.getAPPStatus();
          if (aPPStatus != 0) {
              if (aPPStatus != 1) {
                  adData.setButtonText(ByteStringDecoder.decode(new byte[]{}, 113));
              } else {
                  adData.setButtonText(ByteStringDecoder.decode(new byte[]{}, 30));
              }
          } else {
              adData.setButtonText(ByteStringDecoder.decode(new byte[]{}, 19));
          }
          // Both callbacks are attached before any onDataReady call, so the consumer can register
          // or close the ad as soon as it is notified.
          adItem.setRemoveCallback(new AdCloseCallbackImpl(this));
          adData.setRegisterViewListener(new NativeAdRegisterCallbackImpl(this, adData));
          // The material mode picks the branch: 1 requires images, 4 builds a video view, and any
          // other value takes the general path below.
          int materialMode = nativeAdResponse.getMaterialMode();
          if (materialMode != 1) {
              if (materialMode != 4) {
                  // For one particular ad type a default render type is set first; the image count
                  // check below can overwrite it.
                  if (TextUtils.equals(adItem.getAdType(), ByteStringDecoder.decode(new byte[]{}, 254))) {
                      adData.setRenderType(ByteXorDecoder.decode(new byte[]{}, 154));
                  }
                  // The list must be non-empty with a non-null first entry; for example, three
                  // URLs select the multi-image render type and one URL the single-image type.
                  if (nativeAdResponse.getImgUrl() != null && nativeAdResponse.getImgUrl().size() > 0 && nativeAdResponse.getImgUrl().get(0) != null) {
                      if (nativeAdResponse.getImgUrl().size() > 1) {
                          adData.setRenderType(ByteStringDecoder.decode(new byte[]{}, 159));
                      } else if (nativeAdResponse.getImgUrl().size() == 1) {
                          adData.setRenderType(ByteStringDecoder.decode(new byte[]{}, 124));
                      }
                      adData.addImageList(nativeAdResponse.getImgUrl());
                  } else if (!TextUtils.equals(adItem.getAdType(), ByteStringDecoder.decode(new byte[]{}, 33))) {
                      LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 85), ByteStringDecoder.decode(new byte[]{}, 33));
                      adItem.onLoadError(ByteXorDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 114), "", "");
                      return;
                  }
                  LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 17), ByteXorDecoder.decode(new byte[]{}, 115) + adItem.getId());
                  adItem.onDataReady(adData);
              } else {
                  // In the video branch images are optional and are added only when present.
                  if (nativeAdResponse.getImgUrl() != null && nativeAdResponse.getImgUrl().size() > 0 && nativeAdResponse.getImgUrl().get(0) != null) {
                      adData.addImageList(nativeAdResponse.getImgUrl());
                  }
                  adData.setRenderType(ByteXorDecoder.decode(new byte[]{}, 181));
                  // The view is built with the application context and stored as the media view;
                  // NativeAdManager.registerView later reads it back and tracks it for pause,
                  // resume and release.
                  NativeVideoView nativeVideoView = new NativeVideoView(SdkAgent.getInstance().getApplication());
                  adData.setMediaView(nativeVideoView);
                  // Each callback checks getMediaListener for null, because the consumer may
                  // attach its listener after this point or not at all.
                  nativeVideoView.setMediaListener(new MediaListener() {
                      @Override
                      public void onVideoStart() {
                          LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 222), ByteXorDecoder.decode(new byte[]{}, 136));
                          // A start event is reported to the consumer as two calls, load then
                          // start-play, in that order.
                          if (adData.getMediaListener() != null) {
                              adData.getMediaListener().onVideoLoad();
                              adData.getMediaListener().onVideoAdStartPlay();
                          }
                      }

                      @Override
                      public void onVideoPlay() {
                          LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 80));
                          if (adData.getMediaListener() != null) {
                              // A play event after a pause is reported as continue-play rather
                              // than as a new start.
                              adData.getMediaListener().onVideoAdContinuePlay();
                          }
                      }

                      @Override
                      public void onVideoError(VivoAdError vivoAdError) {
                          LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 63), ByteXorDecoder.decode(new byte[]{}, 91) + vivoAdError.getCode() + ByteStringDecoder.decode(new byte[]{}, 8) + vivoAdError.getMsg());
                          if (adData.getMediaListener() != null) {
                              adData.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                          }
                      }

                      @Override
                      public void onVideoPause() {
                          LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 231), ByteXorDecoder.decode(new byte[]{}, 247));
                          if (adData.getMediaListener() != null) {
                              adData.getMediaListener().onVideoAdPaused();
                          }
                      }

                      @Override
                      public void onVideoCached() {
                          // Caching is only logged; the consumer is not notified.
                          LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 136), ByteXorDecoder.decode(new byte[]{}, 167));
                      }

                      @Override
                      public void onVideoCompletion() {
                          LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 83), ByteXorDecoder.decode(new byte[]{}, 231));
                          if (adData.getMediaListener() != null) {
                              adData.getMediaListener().onVideoAdComplete();
                          }
                      }
                  });
                  LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 145), ByteXorDecoder.decode(new byte[]{}, 21) + adItem.getId());
                  adItem.onDataReady(adData);
              }
          } else {
              // Mode 1 without images uses reportFailure rather than onLoadError, and returns
              // before anything is stored.
              if (nativeAdResponse.getImgUrl() == null || nativeAdResponse.getImgUrl().size() <= 0) {
                  adItem.reportFailure(ByteXorDecoder.decode(new byte[]{}, 57), ByteStringDecoder.decode(new byte[]{}, 114));
                  return;
              }
              // With two or more URLs the multi-image type is chosen; with exactly one, the
              // single-image type.
              if (nativeAdResponse.getImgUrl().size() > 1) {
                  adData.setRenderType(ByteStringDecoder.decode(new byte[]{}, 163));
              } else if (nativeAdResponse.getImgUrl().size() == 1) {
                  adData.setRenderType(ByteXorDecoder.decode(new byte[]{}, 115));
              }
              adData.addImageList(nativeAdResponse.getImgUrl());
              LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 198), ByteStringDecoder.decode(new byte[]{}, 175) + adItem.getId());
              adItem.onDataReady(adData);
          }
          // Only the success paths reach this line, and the entry is written after onDataReady has
          // returned; an id that loads again overwrites its earlier entry.
          manager.mNativeBeans.put(adItem.getId(), adData);
      }

      @Override
      public void onNoAD(AdError adError) {
          LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 81), ByteXorDecoder.decode(new byte[]{}, 26) + adError.getErrorCode() + ByteStringDecoder.decode(new byte[]{}, 154) + adError.getErrorMsg());
          // The numeric error code is turned into a string by concatenation, and the second
          // argument is left empty.
          adItem.onLoadError(ByteStringDecoder.decode(new byte[]{}, 169), "", "" + adError.getErrorCode(), adError.getErrorMsg());
      }

      @Override
      public void onClick(NativeResponse nativeAdResponse) {
          LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 84));
          // Clicks and exposures reported by the SDK are passed straight through to the AdItem,
          // which owns the reporting.
          adItem.notifyClick();
      }

      @Override
      public void onAdShow(NativeResponse nativeAdResponse) {
          LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 154), ByteXorDecoder.decode(new byte[]{}, 131));
          adItem.notifyShow();
      }
  }
