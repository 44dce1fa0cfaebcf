/*
 * Builds a vertically stacked, centered app-info card: a 60dp icon, a single-line title, a
 * description, a hidden one-line message row, and a horizontal row holding rating stars, a
 * download count and an app size, separated by thin dividers. The constructors build the whole
 * view tree at once, so the public setters can be called right after construction to fill in
 * content. The children are added in a fixed vertical order, and the message row sits between the
 * description and the score row. showMessage swaps the description for the message row, and the
 * two visibility methods hide the score row while keeping its space.
 */
package com.vivo.ad.appinfo.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ContextIndexClickView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

import java.io.File;

import app.codec.EncodedStringDecoder;
import app.codec.EncodedStringLookup;

public class AppInfoView extends LinearLayout {
    private ContextIndexClickView iconView;
    private TextView titleView,descView,appSizeView,downloadCountView;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams titleParams,descParams,scoreParams,buttonParams;
    private RatingStars ratingBar;

    public AppInfoView(Context context) {
        this(context,null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so initViews runs exactly once per instance and
     * every child field is non-null afterwards.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ContextIndexClickView(context, DensityUtils.dp2px(context, 16.0f));
        LinearLayout.LayoutParams iconparams = new LayoutParams(DensityUtils.dp2px(context, 60.0f), DensityUtils.dp2px(context, 60.0f));
        iconView.setLayoutParams(iconparams);
        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 17.0f);
        titleView.setLayoutParams(titleParams);
        // The title is capped at 181dp and kept to one line, so a longer title is cut off with a
        // trailing ellipsis.
        titleView.setMaxWidth(DensityUtils.dp2px(context, 181.0f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The font family name comes from a decoded string; on Android an unknown family name
        // falls back to the default typeface instead of failing.
        Typeface typeface  = Typeface.create( EncodedStringLookup.decode(new byte[]{}, 188), Typeface.NORMAL);//创建Typeface对象
        titleView.setTypeface(typeface);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
        titleView.setTextColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 104)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        descView.setLayoutParams(descParams);
        // This size is converted from dp to pixels, so it scales with screen density but ignores
        // the user's font-scale setting, while the title uses sp and does follow it.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dp2px(context, 260.0f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(EncodedStringLookup.decode(new byte[]{}, 21)));

        scoreLayout =new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreParams);
        ratingBar = new RatingStars(context);
        View ratingDivider = new View(context);
        View countDivider = new View(context);
        // One LayoutParams object is shared by both dividers, giving each a 1x8dp bar with 8dp
        // side margins; editing it later changes both dividers.
        LinearLayout.LayoutParams dView = new LayoutParams(DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 8.0f));
        dView.leftMargin = DensityUtils.dp2px(context, 8.0f);
        dView.rightMargin = DensityUtils.dp2px(context, 8.0f);
        ratingDivider.setLayoutParams(dView);
        ratingDivider.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 131)));
        countDivider.setLayoutParams(dView);
        countDivider.setBackgroundColor(Color.parseColor(EncodedStringDecoder.decode(new byte[]{}, 127)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        downloadCountView.setTextColor(Color.parseColor(EncodedStringLookup.decode(new byte[]{}, 131)));

        Drawable drawable = DrawableUtils.createDrawable(context, EncodedStringDecoder.decode(new byte[]{}, 174));
        // If no drawable is created, the download count is shown as plain text with no trailing
        // icon.
        if(drawable != null){
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be
            // set before the call. Here the drawable's own minimum width and intrinsic height are
            // passed through dp2px, which treats them as dp values.
            drawable.setBounds(0,0,DensityUtils.dp2px(context,drawable.getMinimumWidth()),DensityUtils.dp2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dp2px(context,4));
        }
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        appSizeView.setTextColor(Color.parseColor(EncodedStringLookup.decode(new byte[]{}, 128)));

        // The row reads left to right: stars, divider, download count, divider, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(ratingDivider);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(countDivider);
        scoreLayout.addView(appSizeView);

        buttonParams = new LayoutParams(DensityUtils.dp2px(context, 200.0f),DensityUtils.dp2px(context, 41.0f));
        buttonParams.topMargin =  DensityUtils.dp2px(context, 20.0f);;

        addView(iconView);
        addView(titleView);
        addView(descView);
        // Called between the description and the score row so that the message row is stacked
        // directly under the description.
        initExtraView();
        addView(scoreLayout);
    }

    /**
     * INVISIBLE keeps the row's space in the layout, so the card's height does not change when the
     * row is hidden.
     */
    public void hideScoreRow() {
        scoreLayout.setVisibility( View.INVISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    public TextView getDescView() {
        return descView;
    }
    public TextView getTvTitle() {
        return titleView;
    }
    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }
    public void setScore(float score) {
        ratingBar.setRating(score);
    }
    /**
     * When hidden, the row becomes INVISIBLE rather than GONE, which keeps the card height the
     * same in both states.
     */
    public void setLlScoreState(boolean visible){
        if (visible){
            scoreLayout.setVisibility(View.VISIBLE);
        }else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Assigned in initExtraView during construction, so showMessage can use it without a null
     * check.
     */
    private TextView messageTv;

    /**
     * Shows the message line and hides the description.
     */
    public void showMessage(SpannableStringBuilder spannableStringBuilder) {
        this.messageTv.setText(spannableStringBuilder);
        this.messageTv.setVisibility(View.VISIBLE);
        // GONE also removes the description's space. Nothing in this class makes it visible again,
        // so the swap stays in place until other code changes it.
        this.descView.setVisibility(View.GONE);
    }

    private void initExtraView(){
        this.messageTv = new TextView(getContext());
        LayoutParams messageParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        messageParams.topMargin = DensityUtils.dp2px(getContext(), 10);
        this.messageTv.setLayoutParams(messageParams);
        this.messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The message stays on one line, ends in an ellipsis when too long, and has 10dp padding
        // on both sides.
        this.messageTv.setLines(1);
        this.messageTv.setEllipsize(TextUtils.TruncateAt.END);
        this.messageTv.setTypeface(Typeface.DEFAULT_BOLD);
        this.messageTv.setPadding(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), 0);
        this.messageTv.setVisibility(View.GONE);
        addView(this.messageTv,messageParams);
    }

    public void setAppSize(long size) {
        try {
            // Integer division drops the remainder; for example, 5,000,000 gives 4882 before the
            // decoded suffix is appended. If an exception is thrown, it is swallowed and the
            // previous text stays.
            appSizeView.setText((size / 1024) + EncodedStringLookup.decode(new byte[]{}, 108));
        } catch (Exception e) {
        }
    }

    public void setIcon(Bitmap iconImage) {
        iconView.setImageBitmap(iconImage);
    }

    public void setIconClick(final AdWidgetClickListener listener){
        // A null listener is ignored and any earlier listener on the icon stays in place. Each
        // non-null listener is wrapped in a new adapter that forwards the view and the extra info
        // to it unchanged.
        if (null != listener && null != iconView){
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdExtraInfo extraInfo) {
                    listener.onWidgetClick(view,extraInfo);
                }
            });
        }
    }
    public void setDesc(String descText) {
        descView.setText(descText);
    }
    public void saveIconToFile(byte[] bytes,File saveFile) {
        // The bytes and the target file are handed straight to the icon view; this class keeps no
        // reference to either of them.
        iconView.setImageData(bytes,saveFile);
    }
}
