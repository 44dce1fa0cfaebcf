/*
 * Builds a floating native ad card whose position, size and opacity come from string parameters in
 * adParam. renderView creates the root, content and button containers and the view-holder builder,
 * and reads the opacity setting. isAvailable must run after it, because it attaches those
 * containers, an optional animated border and a close button, then places the whole view at the
 * configured offset. renderLogo and addMediaView fill the content container, so they also depend
 * on renderView having run first.
 */
package ad.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ly.fhhzbb.vivo.R;
import com.widget.aspect.AspectRatioLayout;

import ad.banner.view.AbstractNativeAdView;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.LogUtil;

import pl.droidsonroids.gif.GifImageView;

public class NativeGifAdView extends AbstractNativeAdView {

    public NativeGifAdView(@NonNull Context context, @NonNull NativeAdData materialMeta) {
        super(context, materialMeta);
    }

    @Override
    public void renderLogo(Bitmap logo) {
        // The logo fills the aspect-ratio content container, and FIT_CENTER scales it to fit
        // inside that box without cropping.
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(logo);
        contentView.addView(logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addMediaView(View mediaView) {
        // Media is stacked into the same container as any logo; FrameLayout draws the child added
        // later on top.
        contentView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getRenderType() {
        return ByteStringDecoder.decode(new byte[]{}, 112);
    }

    @Override
    public void renderView() {
        rootLayout = new FrameLayout(getContext());
        contentView = new AspectRatioLayout(getContext());
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The desc and CTA ids handed to the holder builder below are the ids of contentView and
        // buttonLayout, which are attached under rootLayout only in isAvailable.
        rootLayout.setId(R.id.f_3);
        contentView.setId(R.id.f6c);
        buttonLayout.setId(R.id.ueu);
        addView(rootLayout);
        childViews.add(rootLayout);
        NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(rootLayout);
        builder.setDescId(R.id.f6c);
        builder.setCtaId(R.id.ueu);
        holderBuilder = builder;
        // The border is on by default and is turned off only when a parsed opacity below 0.5 is
        // applied.
        showBorder = true;
        try {
            String value = adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 87));
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 65), ByteStringDecoder.decode(new byte[]{}, 68) + value);
            // Example: "40" gives 0.4, so there is no border and the view is drawn at 40% opacity,
            // while "0" becomes 1 and keeps the border. A missing or empty value leaves both
            // defaults. A non-numeric value throws before either is changed, and the catch below
            // keeps the same defaults.
            if (value != null && !value.isEmpty()) {
                // configured value is a percentage; 0 means fully opaque
                float alpha = Float.parseFloat(value) / 100.0f;
                if (alpha == 0) alpha = 1;
                showBorder = alpha >= 0.5;
                setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        // Each position or size parameter must parse as an integer. Integer.parseInt throws on
        // null or non-numeric text, and nothing here catches it. The parsed values are used as raw
        // pixels with no density conversion.
        int x = Integer.parseInt(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 62)));
        int y = Integer.parseInt(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 180)));
        int w = Integer.parseInt(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 122)));
        int h = Integer.parseInt(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 213)));
        int py = DensityUtils.dip2px(getContext(), 2.0F);
        int size = DensityUtils.dip2px(getContext(), 15.0F);
        // The content box keeps a 5:6 width-to-height shape based on the configured width,
        // independent of h; for example, w = 300 gives a height of 360. It is centered and inset
        // by the 2 dp margin.
        FrameLayout.LayoutParams aspectParam = new FrameLayout.LayoutParams(w, w * 6 / 5);
        aspectParam.gravity = Gravity.CENTER;
        aspectParam.setMargins(py, py, py, py);
        rootLayout.addView(contentView, aspectParam);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rootLayout.addView(buttonLayout, lp);
        addAdSourceAndLogo(buttonLayout);
        // Children are added in drawing order, so the border, when present, covers the content and
        // the buttons. The close button is added last and is topmost.
        if (showBorder) {
            GifImageView borderView = new GifImageView(getContext());
            borderView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderView.setBackgroundResource(R.drawable.native_msg_gif_border);
            rootLayout.addView(borderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParam = new FrameLayout.LayoutParams(size, size);
        closeParam.gravity = Gravity.RIGHT | Gravity.TOP;
        closeParam.setMargins(py, py, py, py);
        rootLayout.addView(closeView, closeParam);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // x and y become the left and top margins, offsetting the card from its parent's top-left
        // corner; the card itself is w by h.
        FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(w, h);
        rootParam.topMargin = y;
        rootParam.leftMargin = x;
        setLayoutParams(rootParam);
        setBackgroundColor(Color.WHITE);
        // Returns true whenever all four parameters parse.
        return true;
    }

    public FrameLayout rootLayout;
    public AspectRatioLayout contentView;
    public LinearLayout buttonLayout;
    public boolean showBorder;
}
