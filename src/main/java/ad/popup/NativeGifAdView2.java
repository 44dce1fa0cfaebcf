/*
 * Builds a native ad view that inflates a layout, plays a bundled animated drawable through Glide
 * and sizes itself from the ad parameter's open type. renderView must run before isAvailable and
 * close, because both use the views it looks up. isAvailable makes the view six times as wide as
 * it is tall and may widen a host container found through AdContainerManager, keeping the old
 * width in savedWidth. close puts that width back before calling super.close(). renderLogo and
 * addMediaView place content inside the aspect-ratio container.
 */
package ad.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdContainerManager;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import ad.banner.view.AbstractNativeAdView;
import app.core.toast.DensityUtils;

public class NativeGifAdView2 extends AbstractNativeAdView {
    public AspectRatioLayout container;
    public ImageView gifImage;
    public View inflatedView;
    public ImageView closeView;
    /**
     * Host container width from before isAvailable widened it. A value of zero makes close skip
     * the restore. A host width of MATCH_PARENT (-1) is stored and restored like any other value.
     */
    public int savedWidth;

    public NativeGifAdView2(@NonNull Context context, NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public void renderLogo(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The logo keeps its own width and fills the container's height, so it sits on top of any
        // media view already added.
        this.container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public void addMediaView(View view) {
        this.container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public String getRenderType() {
        return ByteStringDecoder.decode(new byte[]{}, 2);
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public void renderView() {
        // Inflating with a null root drops the XML root's layout params, so addView gives the root
        // default params until isAvailable sets the size.
        this.inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.fjj, null);
        addView(this.inflatedView);
        this.container = (AspectRatioLayout) this.inflatedView.findViewById(R.id.f6c);
        this.closeView = (ImageView) this.inflatedView.findViewById(R.id.close_view);
        LinearLayout linearLayout = (LinearLayout) this.inflatedView.findViewById(R.id.ueu);
        this.gifImage = (ImageView) this.inflatedView.findViewById(R.id.gv0);
        // The description id points at the same container that holds media, and the CTA id points
        // at the row that also receives the ad source and logo.
        NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(this.inflatedView);
        builder.setDescId(R.id.f6c);
        builder.setCtaId(R.id.ueu);
        this.holderBuilder = builder;
        this.container.setRatio(1.6f);
        this.container.setMode(0);
        // Passing the drawable id boxed as an Integer makes Glide load it as a resource, which
        // lets an animated drawable play in gifImage.
        Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_bg)).into(this.gifImage);
        addAdSourceAndLogo(linearLayout);
        // The root and the container are both added to the superclass's childViews list.
        this.childViews.add(this.inflatedView);
        this.childViews.add(this.container);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                NativeGifAdView2.this.close();
            }
        });
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public void close() {
        // Restore the host container width that was widened in isAvailable()
        ViewGroup hostContainer = AdContainerManager.getInstance().findContainer(ByteXorDecoder.decode(new byte[]{}, 146));
        // The restore is skipped when no host is found or when savedWidth is still zero.
        if (hostContainer != null && this.savedWidth != 0) {
            ViewGroup.LayoutParams layoutParams = hostContainer.getLayoutParams();
            layoutParams.width = this.savedWidth;
            hostContainer.setLayoutParams(layoutParams);
        }
        // The width is restored before super.close() runs so the host is back to its old size when
        // the ad is removed.
        super.close();
    }

    @Override // ad.banner.view.AbstractNativeAdView
    public boolean isAvailable() {
        int sizeType = adParam.getOpenType();
        // Height defaults to 50dp and close button params are left alone. Open type 7 gives 80dp
        // with a 20dp close button (80/4). Open type 8 gives 100dp with a 20dp close button
        // (100/5).
        int adHeight = DensityUtils.dpToPx(getContext(), 50.0f);
        ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
        if (sizeType == 7) {
            adHeight = DensityUtils.dpToPx(getContext(), 80.0f);
            layoutParams.height = adHeight / 4;
            this.closeView.setLayoutParams(layoutParams);
        } else if (sizeType == 8) {
            adHeight = DensityUtils.dpToPx(getContext(), 100.0f);
            layoutParams.height = adHeight / 5;
            this.closeView.setLayoutParams(layoutParams);
        }
        // Width is fixed at six times the height. For example, 50dp gives 300dp, 80dp gives 480dp
        // and 100dp gives 600dp.
        int adWidth = adHeight * 6;
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(adWidth, adHeight);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams2);
        // The animated image is stretched to exactly the ad's size.
        ViewGroup.LayoutParams layoutParams3 = this.gifImage.getLayoutParams();
        layoutParams3.width = adWidth;
        layoutParams3.height = adHeight;
        this.gifImage.setLayoutParams(layoutParams3);
        // Widen the host container if it is narrower than the ad, remembering its old width
        ViewGroup hostContainer = AdContainerManager.getInstance().findContainer(ByteXorDecoder.decode(new byte[]{}, 130));
        if (hostContainer != null) {
            ViewGroup.LayoutParams layoutParams4 = hostContainer.getLayoutParams();
            int hostWidth = layoutParams4.width;
            // The host is only ever widened, never narrowed. A host already at least as wide is
            // left unchanged and savedWidth stays as it was.
            if (adWidth > hostWidth) {
                this.savedWidth = hostWidth;
                layoutParams4.width = adWidth;
                hostContainer.setLayoutParams(layoutParams4);
            }
        }
        // The result is always true, so availability never blocks display.
        return true;
    }
}
