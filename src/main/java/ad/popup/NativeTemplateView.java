/*
 * Lays out a template native ad from a JSON description held in adParam. One object gives the logo
 * rectangle, and an array gives a background rectangle followed by an optional text rectangle with
 * colors. renderView creates the views and the view-holder builder; isAvailable, which must run
 * after it, computes the smallest rectangle enclosing all three boxes, sizes and offsets this view
 * to it, and positions each child relative to that rectangle's corner. renderLogo and addMediaView
 * both place content into the logo frame, which also receives the button row in isAvailable.
 */
package ad.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ly.fhhzbb.vivo.R;

import ad.banner.view.AbstractNativeAdView;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeTemplateView extends AbstractNativeAdView {

    public NativeTemplateView(@NonNull Context context, NativeAdData materialMeta) {
        super(context, materialMeta);
        // String concatenation logs materialMeta through its toString, so the message shows
        // whatever that class prints.
        LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 236), ByteXorDecoder.decode(new byte[]{}, 1) + materialMeta);
    }

    @Override
    public void renderLogo(Bitmap logo) {
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Logo and media both go into imageFrame, centered and filling it, so the frame size set
        // in isAvailable decides their size.
        logoView.setId(R.id.cz2);
        logoView.setImageBitmap(logo);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.gravity = Gravity.CENTER;
        imageFrame.addView(logoView, frameLayout);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaViewParams.gravity = Gravity.CENTER;
        // Added after any logo, the media view draws above it inside imageFrame.
        imageFrame.addView(mediaView, mediaViewParams);
    }

    @Override
    public String getRenderType() {
        return ByteXorDecoder.decode(new byte[]{}, 13);
    }

    public FrameLayout rootContainer;
    public FrameLayout imageFrame;
    public View backgroundView;
    public TextView textView;
    public LinearLayout buttonLayout;

    @Override
    public void renderView() {
        imageFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        textView = new TextView(getContext());
        rootContainer = new FrameLayout(getContext());
        buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Children are drawn in the order they are added, so backgroundView and textView lie over
        // imageFrame. Both start transparent below, so they hide nothing until isAvailable applies
        // a color.
        rootContainer.addView(imageFrame);
        rootContainer.addView(backgroundView);
        rootContainer.addView(textView);
        addView(rootContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        imageFrame.setId(R.id.f6c);
        backgroundView.setId(R.id.f_3);
        textView.setId(R.id.h1s);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.setId(R.id.ueu);
        // The builder gets the text view's id as the media id, imageFrame's id as the desc id and
        // buttonLayout's id as the CTA id. buttonLayout only joins the tree, inside imageFrame, in
        // isAvailable.
        NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(rootContainer);
        builder.setMediaId(R.id.h1s);
        builder.setDescId(R.id.f6c);
        builder.setCtaId(R.id.ueu);
        holderBuilder = builder;
    }

    @Override
    public boolean isAvailable() {
        try {
            String value = adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 53));
            JSONObject json = new JSONObject(value);
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 36), ByteStringDecoder.decode(new byte[]{}, 87) + value);
            JSONObject jsonObject = json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 107));
            JSONArray block = json.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 156));
            // The layout is applied only when the block array is non-empty and the logo object
            // exists. Otherwise each child keeps the params it was added with, and only the button
            // row below is placed.
            if (block != null && block.length() > 0 && jsonObject != null) {
                JSONObject imageObj = block.optJSONObject(0);
                JSONObject textJson = null;
                // A second block entry is optional. With only one entry, textJson stays null and
                // the text box reuses the background rectangle, so it adds nothing to the
                // enclosing rectangle.
                if (block.length() > 1) {
                    textJson = block.optJSONObject(1);
                    if (textJson != null) {
                        // 处理文字样式
                        String bgColor = textJson.optString(ByteStringDecoder.decode(new byte[]{}, 227));
                        // A color is parsed only when the string is non-empty and contains the
                        // decoded marker; otherwise the text view stays transparent.
                        if (TextUtils.isEmpty(bgColor) == false && bgColor.contains(ByteStringDecoder.decode(new byte[]{}, 134))) {
                            textView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }
                // 处理背景样式
                String background = imageObj.optString(ByteXorDecoder.decode(new byte[]{}, 100));
                if (!TextUtils.isEmpty(background) && background.contains(ByteStringDecoder.decode(new byte[]{}, 226))) {
                    backgroundView.setBackgroundColor(Color.parseColor(background));
                }
                // optInt returns 0 for a missing key, so an absent coordinate or size counts as 0
                // in the rectangle math below.
                int bgX = imageObj.optInt(ByteXorDecoder.decode(new byte[]{}, 200));
                int bgY = imageObj.optInt(ByteStringDecoder.decode(new byte[]{}, 175));
                int bgW = imageObj.optInt(ByteXorDecoder.decode(new byte[]{}, 242));
                int bgH = imageObj.optInt(ByteXorDecoder.decode(new byte[]{}, 56));
                // 处理文字样式
                int textX = bgX, textY = bgY, textW = bgW, textH = bgH;
                if (textJson != null) {
                    textX = textJson.optInt(ByteXorDecoder.decode(new byte[]{}, 246));
                    textY = textJson.optInt(ByteXorDecoder.decode(new byte[]{}, 217));
                    textW = textJson.optInt(ByteXorDecoder.decode(new byte[]{}, 203));
                    textH = textJson.optInt(ByteStringDecoder.decode(new byte[]{}, 250));
                }
                // 处理logo
                int logoX = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, 83));
                int logoY = jsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 59));
                int logoW = jsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 78));
                int logoH = jsonObject.optInt(ByteXorDecoder.decode(new byte[]{}, 138));
                // 计算最小包围矩形left、top，right，bottom
                int left = Math.min(Math.min(bgX, textX), logoX);
                int top = Math.min(Math.min(bgY, textY), logoY);
                int right = Math.max(Math.max(bgX + bgW, textX + textW), logoX + logoW);
                int bottom = Math.max(Math.max(bgY + bgH, textY + textH), logoY + logoH);
                int width =  right - left;
                int height = bottom - top;
                // 设置容器尺寸
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
                // The container sits at the rectangle's top-left corner in its parent, and each
                // child below is offset by its own position minus that corner. In the example, the
                // background gets left 10 and top 20, and the logo frame gets 0 and 0.
                containerParams.topMargin = top;
                containerParams.leftMargin = left;
                setLayoutParams(containerParams);

                // 调整背景位置，相对于矩形左上角
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(bgW, bgH);
                bgParams.topMargin = bgY - top;
                bgParams.leftMargin = bgX - left;
                backgroundView.setLayoutParams(bgParams);
                // 调整文字位置，相对于矩形左上角
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(textW, textH);
                textParams.topMargin = textY - top;
                textParams.leftMargin = textX - left;
                textView.setLayoutParams(textParams);
                // 调整logo位置，相对于矩形左上角
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoW, logoH);
                logoParams.topMargin = logoY - top;
                logoParams.leftMargin = logoX - left;
                // The logo coordinates size and place imageFrame, which holds the logo, the media
                // and the button row.
                imageFrame.setLayoutParams(logoParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs after the JSON step whether that step applied a layout or threw JSONException.
        // The button row is put at imageFrame's bottom-right and then filled by
        // addAdSourceAndLogo.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageFrame.addView(buttonLayout, layoutParam);
        addAdSourceAndLogo(buttonLayout);
        // All three content views are registered in childViews after layout, and the method
        // returns true whenever it gets this far.
        childViews.add(backgroundView);
        childViews.add(imageFrame);
        childViews.add(textView);
        return true;
    }
}
