/*
 * Fills in the image size of a native ad by looking up its AdActionType and writing the width and
 * height as strings into the params of that ad's AdItem. When the ad has image URLs, only the
 * first is fetched through BitmapCache and the size is written later in the callback. When a big
 * bitmap is already set, the size is written at once. When the ad has no image, icon or media
 * view, an error is reported unless the render type matches one decoded value.
 */
package ads.support;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ad.nativead.AdActionType;
import image.cache.BitmapCache;
import app.util.LogUtil;

public class AdImageLoader {

  public static void loadAdImage(AdItem adParams) {
    if (adParams != null) {
      final AdActionType actionType = AdContainerManager.getInstance().findNativeAd(adParams);
      // An AdItem with no matching native ad fails at once through notifyFailure rather than
      // reportError.
      if (actionType == null) {
        adParams.notifyFailure(ByteStringDecoder.decode(new byte[]{}, 88), ByteStringDecoder.decode(new byte[]{}, 103), "", "");
        return;
      }
      if (actionType.getImageList() != null && actionType.getImageList().size() > 0) {
        String imgUrl = actionType.getImageList().get(0);
        BitmapCache.sharedInstance().fetchOrLoad(AdContainerManager.getInstance().getApplication(), imgUrl, new BitmapCache.LoadListener() {
          @Override
          public void onSuccess(String url, Bitmap bitmap) {
            // The first loaded bitmap wins: if a big bitmap is already set, params are left
            // unchanged, even though the image-list branch was taken over the bitmap branch.
            if (bitmap != null && actionType.getBigBitmap() == null) {
              actionType.setBigBitmap(bitmap);
              AdItem adParam = actionType.getADParam();
              if (adParam != null) {
                HashMap<String, String> params = adParam.getParams();
                if (params != null) {
                  // The params of the AdItem held by actionType receive the size, e.g. a 1080x607
                  // bitmap stores "1080" and "607", while the logs below use the adParams
                  // argument.
                  params.put(ByteStringDecoder.decode(new byte[]{}, 24), String.valueOf(bitmap.getWidth()));
                  params.put(ByteXorDecoder.decode(new byte[]{}, 195), String.valueOf(bitmap.getHeight()));
                  LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 172), ByteXorDecoder.decode(new byte[]{}, 237) + (adParams.getId()) + ByteXorDecoder.decode(new byte[]{}, 145) + (adParams.getAdType()));
                  LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 8), ByteStringDecoder.decode(new byte[]{}, 163) + (bitmap.getWidth()) + ByteXorDecoder.decode(new byte[]{}, 241) + (bitmap.getHeight()));
                }
              }
            }
          }

          @Override
          public void onError(String url, String error) {
            adParams.reportError(ByteXorDecoder.decode(new byte[]{}, 16), ByteXorDecoder.decode(new byte[]{}, 156) + (url) + ByteStringDecoder.decode(new byte[]{}, 11) + (error), "", "");
          }
        });
      } else if (actionType.getBigBitmap() != null) {
        // Reached only when the image list is null or empty, so the existing bitmap supplies the
        // size with no load.
        AdItem adParam = actionType.getADParam();
        if (adParam != null) {
          HashMap<String, String> params = adParam.getParams();
          if (params != null) {
            params.put(ByteXorDecoder.decode(new byte[]{}, 21), String.valueOf(actionType.getBigBitmap().getWidth()));
            params.put(ByteXorDecoder.decode(new byte[]{}, 12), String.valueOf(actionType.getBigBitmap().getHeight()));
          }
        }
      } else if (TextUtils.isEmpty(actionType.getIconUrl()) && actionType.getMediaView() == null) {
        // Only the last case can report a missing image; an ad with an icon URL or a media view
        // falls through without error.
        if (!TextUtils.equals(actionType.getRenderType(), ByteStringDecoder.decode(new byte[]{}, 202))) {
          //标记错误
          adParams.reportError(ByteXorDecoder.decode(new byte[]{}, 246), ByteStringDecoder.decode(new byte[]{}, 52), "", "");
        }
      }
    }
  }

}
