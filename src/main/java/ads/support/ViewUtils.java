/*
 * Measures an ad container's width once after its first layout, stores it in dp and persists it,
 * and checks whether an id's hex digest matches either of two settable placeholder digests.
 */
package ads.support;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ads.bridge.AdContainerManager;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.DigestUtils;
import app.util.PrefsCache;

public class ViewUtils {
    public static int adWidth = 320; //默认广告宽度
    public static String placeholderA = "";
    public static String placeholderB = "";

    public static void trackViewWidth(final View adContainer) {
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the measurement runs only on the first layout
                // pass.
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int originW = adContainer.getWidth();
                //广告的宽度
                adWidth = DensityUtils.px2dp(AdContainerManager.getInstance().getApplication(), originW);
                // Saves the dp width under keys produced by ByteXorDecoder, after updating the
                // adWidth field.
                PrefsCache.putInt(ByteXorDecoder.decode(new byte[]{}, 97), ByteXorDecoder.decode(new byte[]{}, 176), adWidth);
            }
        });
    }

    public static boolean isPlaceholder(String id) {
        // Null or empty ids are never placeholders, so no digest is computed for them.
        if (TextUtils.isEmpty(id)) return false;

        String digest = DigestUtils.digestToHex(id);

        return placeholderB.equals(digest) || placeholderA.equals(digest);
    }

}
