/*
 * Builds a vertical ad tile that stacks an icon, a one-line title and an action button, and fills
 * them from an AdConfig in bindAd. Clicks on the whole tile, the icon and the button all reach one
 * AdWidgetClickListener, each tagged with the adType given at construction. A tap on the tile
 * itself reports the position of the last ACTION_UP seen in onTouchEvent. That is why touch
 * handling runs before the tile's click handler. The icon comes from the bitmap cache, or for one
 * URL suffix through the async ImageLoader, with a bundled bitmap as fallback.
 */
package com.vivo.mobilead.unified.base.view.nativeitem;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.widget.shape.BackgroundUtils;
import com.vivo.mobilead.cache.ImageCache;
import com.vivo.mobilead.model.AdExtraInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.model.interaction.AdInteractionListener;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.ConditionalClickView;
import com.vivo.mobilead.unified.base.view.clickable.NativeIndexedClickAdView;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class AdItemView extends LinearLayout implements S8View {

    private String firstLabel = ByteStringDecoder.decode(new byte[]{}, 67);
    private String secondLabel = ByteXorDecoder.decode(new byte[]{}, 246);
    private String thirdLabel = ByteStringDecoder.decode(new byte[]{}, 4);

    private NativeIndexedClickAdView logoView;
    private TextView titleView;
    private ConditionalClickView actionButton;

    private boolean portrait;

    /**
     * Position of the most recent ACTION_UP, both view-relative and screen-relative. The tile's
     * onClick reads these values. They stay 0 until the first touch.
     */
    private float upX, upY, upRawX, upRawY;

    private AdWidgetClickListener clickListener;
    /**
     * Set only by the two-argument constructor, so it stays 0 when the view is built through the
     * AttributeSet constructors. Every click path copies it into the forwarded extra info.
     */
    private int adType;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded. The call to super still runs the normal click detection, and
        // that fires onClick after these fields are updated.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置广告点击监听器。
     *
     * @param l 广告点击监听器。
     */
    public void setOnADWidgetItemClickListener(AdWidgetClickListener l) {
        clickListener = l;
    }

    private void initViews(Context context) {
        // Orientation is read once at construction, so the icon size and button margin chosen
        // below are not recomputed after a rotation.
        portrait = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // This default instance is what the listener receives if create or the
                    // NativeManager calls throw. The click is still reported, but without
                    // coordinates or adType.
                    AdExtraInfo extraInfo = new AdExtraInfo();
                    try {
                        // The casts truncate, so a raw up position of 120.7 becomes 120.
                        extraInfo = AdExtraInfo.create((int) upRawX, (int) upRawY, (int) upX, (int) upY, false, AdInteractionListener.CLICK)
                                .setAdType(adType).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                    } catch (Throwable t) {

                    }

                    clickListener.onWidgetClick(v, extraInfo);
                }
            }
        });


        logoView = new NativeIndexedClickAdView(context, DensityUtils.dp2px(context, 13));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square: 58.3dp a side in portrait and 48.6dp otherwise.
        int logoSize = portrait ? DensityUtils.dp2px(context, 58.3f) : DensityUtils.dp2px(context, 48.6f);
        LayoutParams logoParams = new LayoutParams(logoSize, logoSize);
        logoView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdExtraInfo extraInfo) {
                if (clickListener != null) {
                    // Icon clicks skip the tile's onClick. The icon builds its own extra info,
                    // which is forwarded here after adType is stamped on it.
                    extraInfo.setAdType(adType);
                    clickListener.onWidgetClick(v, extraInfo);
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The title is capped at five ems on a single line, and longer names end with an ellipsis.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 73)));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 6);

        actionButton = new ConditionalClickView(context);
        actionButton.setBackground(BackgroundUtils.createBackground(context, 12,
                ByteStringDecoder.decode(new byte[]{}, 226)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 94)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams buttonParams = new LayoutParams(DensityUtils.dp2px(context, 67), DensityUtils.dp2px(context, 24));
        buttonParams.topMargin = DensityUtils.dp2px(context, 6);
        // Portrait leaves an 8dp gap above the button, other orientations 6dp.
        if (portrait) {
            buttonParams.topMargin = DensityUtils.dp2px(context, 8);
        } else {
            buttonParams.topMargin = DensityUtils.dp2px(context, 6);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, AdExtraInfo extraInfo) {
                // The button's click is forwarded only when it supplies extra info, so a null from
                // the button is dropped silently.
                if (clickListener != null && extraInfo != null) {
                    extraInfo.setAdType(adType);
                    clickListener.onWidgetClick(v, extraInfo);
                }
            }
        });


        // The order of addView sets the vertical stacking: icon on top, then title, then button.
        addView(logoView, logoParams);
        addView(titleView, titleParams);
        addView(actionButton, buttonParams);

    }

    public AdItemView(Context context, int adType) {
        // Delegation runs initViews before adType is assigned. This works because every listener
        // reads adType at click time, not when it is created.
        this(context, null);
        this.adType = adType;
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are laid out top to bottom and centred horizontally.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    public void bindAd(AdConfig adConfig) {
        // A null config returns early and leaves whatever content an earlier bind set.
        if (adConfig == null) {
            return;
        }
        String iconUrl = AdDisplayUtils.getImageUrl(adConfig);
        String actionTitle = AdDisplayUtils.getAdName(adConfig);
        String actionName = AdDisplayUtils.getDownloadButtonText(getContext(), adConfig);

        // Icons with this suffix are loaded as raw data through the image loader
        boolean hasSpecialSuffix = !TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteXorDecoder.decode(new byte[]{}, 253));
        // This path is synchronous and reads only the in-memory cache. A miss shows a bundled
        // bitmap and triggers no download.
        if (!hasSpecialSuffix) {
            Bitmap icon = ImageCache.getInstance().getBitmap(iconUrl);
            if (icon == null) {
                logoView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
                        ByteStringDecoder.decode(new byte[]{}, 172)));
            } else {
                logoView.setImageBitmap(icon);
            }

        } else {
            ImageLoader.getInstance().load(iconUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(final String url, final byte[] data, final File file) {
                    // The loader may call back off the main thread, so the image update is posted
                    // to this view's UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            logoView.setImageData(data, file);
                        }
                    });
                }

                @Override
                public void onError(VivoAdError error) {
                    // On a load error the icon is replaced with a bundled bitmap, also posted to
                    // the UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            logoView.setImageBitmap(DrawableUtils.loadBitmap(getContext(),
                                    ByteStringDecoder.decode(new byte[]{}, 73)));
                        }
                    });
                }
            });
        }

        // Title and button text are set at once, even while an async icon load is still pending.
        titleView.setText(actionTitle);
        actionButton.setText(actionName);
    }
}
