/*
 * Builds, in its constructor, a full-size white backing view, a full-size AdWebView, a text label
 * anchored top-right and a TagView anchored top-left, then adds them to or removes them from a
 * caller's RelativeLayout. attachTo adds each view only if it is absent, in an order that stacks
 * the web view above the backing view and the tag and label above both. The web view's preload
 * starts only when it is first inserted into a container. Loading, pausing, resuming and
 * destroying are forwarded to the web view, and the caller supplies the label's click listener.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdOverlayView {
    private View backgroundView;
    private AdWebView tagView;
    private TextView labelView;
    private TagView adTag;
    
    /**
     * Field initializers run before the constructor body, so this text is ready when buildLayout
     * applies it.
     */
    private String labelText = ByteStringDecoder.decode(new byte[]{}, 160);

    public AdOverlayView(Context context) {
        buildLayout(context);
    }

    /**
     * All sizes are dp values converted by DensityUtils, so the views scale with screen density.
     */
    private void buildLayout(Context context) {
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(bgParams);

        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tagView = new AdWebView(context);
        tagView.setLayoutParams(webParams);

        labelView = new TextView(context);
        GradientDrawable labelBg = new GradientDrawable();
        labelBg.setShape(GradientDrawable.RECTANGLE);
        labelBg.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 55)));
        labelBg.setStroke(1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 209)));
        // A 12.67dp radius is about half of the 25.33dp label height, which gives the label fully
        // rounded ends.
        labelBg.setCornerRadius(DensityUtils.dp2px(context, 12.67f));

        labelView.setText(labelText);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 9)));
        labelView.setBackground(labelBg);

        int labelWidth = DensityUtils.dp2px(context, 54.67f);
        int labelHeight = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // An orientation value of 1 takes a 20dp right margin, and any other value takes 24.66dp.
        if (DensityUtils.getOrientation(context) == 1) {
            labelParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            labelParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        labelParams.topMargin = DensityUtils.dp2px(context, 19.33f);
        labelView.setLayoutParams(labelParams);

        adTag = new TagView(context);
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setShape(GradientDrawable.RECTANGLE);
        tagBg.setColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 175)));
        tagBg.setStroke(1, Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 46)));
        tagBg.setCornerRadius(DensityUtils.dp2px(context, 3f));

        adTag.setTagBackground(tagBg);
        adTag.setStyle(10, -1);

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtils.dp2px(context, 20f);
        tagParams.topMargin = DensityUtils.dp2px(context, 25f);
        adTag.setLayoutParams(tagParams);
    }

    /**
     * Only the web view's presence is checked. The other three views do not affect the result.
     */
    public boolean isAttached(RelativeLayout container) {
        if (container == null) return false;
        return tagView != null && container.indexOfChild(tagView) >= 0;
    }

    public void resumeH5() {
        if (tagView != null) {
            tagView.resumeAd();
        }
    }

    public void pauseH5() {
        if (tagView != null) {
            tagView.pauseAd();
        }
    }

    public void loadAd(AdConfig config, String pageUrl, BackUrlInfo backUrlInfo, int clickArea, int action) {
        tagView.setSmartH5(true);
        tagView.loadAd(config, pageUrl, backUrlInfo, clickArea, action);
    }

    public void setSourceFrom(int from) {
        if (tagView != null) {
            tagView.setFrom(from);
        }
    }

    /**
     * A view already in the container is not added again, so repeated calls add only what is
     * missing. With showLabel false, a label left by an earlier call is removed.
     */
    public void attachTo(RelativeLayout container, boolean showLabel) {
        if (container == null) return;
        if (container.indexOfChild(backgroundView) < 0) {
            container.addView(backgroundView);
        }
        if (container.indexOfChild(tagView) < 0) {
            container.addView(tagView);
            // Preload runs only when the web view is newly inserted, not on repeat attaches to the
            // same container.
            tagView.setPreloadFlag(0);
            tagView.preload();
        }
        if (container.indexOfChild(adTag) < 0) {
            container.addView(adTag);
        }
        if (showLabel) {
            if (container.indexOfChild(labelView) < 0) {
                container.addView(labelView);
            }
        } else {
            if (container.indexOfChild(labelView) >= 0) {
                container.removeView(labelView);
            }
        }
    }

    /**
     * Removing a view that is not a child leaves the container unchanged. The web view is not
     * destroyed here, so it can be attached again until destroy is called.
     */
    public void detachFrom(RelativeLayout container) {
        if (container == null) return;
        container.removeView(backgroundView);
        container.removeView(tagView);
        container.removeView(adTag);
        container.removeView(labelView);
    }

    public void setCallback(WebCallback callback) {
        tagView.setWebCallback(callback);
    }

    /**
     * The icon is only what ImageCache holds for iconUrl at call time, and no download is started
     * here.
     */
    public void setTagInfo(String iconUrl, String tagText, String tagDesc) {
        if (adTag != null) {
            Bitmap icon = ImageCache.getInstance().getBitmap(iconUrl);
            adTag.setInfo(icon, tagText, tagDesc, false);
        }
    }

    /**
     * Clicks on the label go to listener.
     */
    public void setCloseListener(View.OnClickListener listener) {
        if (labelView != null) {
            labelView.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (tagView != null) {
            tagView.destroy();
        }
    }
}
