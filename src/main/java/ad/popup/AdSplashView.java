/*
 * Draws one native ad full screen. renderView lays out a picture container that fills the view, a
 * title strip at the bottom and a close mark at the top end, and sets up the holder builder and
 * the list of views counted for the ad. The picture or media view arrives later through renderLogo
 * or addMediaView. Each of these puts the content into the container and then lays the logo bar
 * over its bottom end. isAvailable sizes the view to fill its parent and always accepts.
 */
package ad.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import ad.banner.view.AbstractNativeAdView;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;

/** The full-screen native splash: the ad's picture or video, its title, a close mark and the ad logo. */
public class AdSplashView extends AbstractNativeAdView {

    /**
     * Created in renderView; renderLogo and addMediaView use it, so they must run after
     * renderView.
     */
    public AspectRatioLayout imageContainer;
    /**
     * Created in renderView but added to the container only by renderLogo or addMediaView, after
     * the content, so it lies over that content.
     */
    public LinearLayout logoBar;

    public AdSplashView(Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override
    public void renderView() {
        imageContainer = new AspectRatioLayout(getContext());
        imageContainer.setId(R.id.f6c);
        addView(imageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView titleView = new TextView(getContext());
        titleView.setText(nativeAd.getTitle());
        // ARGB colours: opaque white text on a half-transparent black strip.
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setBackgroundColor(0x80000000);
        addView(titleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        TextView closeView = new TextView(getContext());
        closeView.setText("X");
        closeView.setTextColor(0xFFFFFFFF);
        closeView.setBackgroundColor(0xFF424242);
        // Tapping the X calls the base class close().
        closeView.setOnClickListener(v -> close());
        addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        logoBar = new LinearLayout(getContext());
        logoBar.setId(R.id.ueu);
        // Only the picture container and the title go into childViews; the close mark is left out
        // of that list.
        childViews.add(imageContainer);
        childViews.add(titleView);
        holderBuilder = new NativeAdViewHolder.Builder(this);
    }

    @Override
    public boolean isAvailable() {
        // Makes the view fill its parent, whichever host adds it.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    @Override
    public void renderLogo(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cz2);
        imageContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the picture so that it draws above it.
        imageContainer.addView(logoBar, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        addAdSourceAndLogo(logoBar);
    }

    @Override
    public void addMediaView(View mediaView) {
        imageContainer.addView(mediaView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        imageContainer.addView(logoBar, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        addAdSourceAndLogo(logoBar);
    }

    @Override
    public String getRenderType() {
        return "splash";
    }
}
