/*
 * Shows an ad inside a borderless dialog whose views are all built in code. The constructor runs
 * initViews, then the subclass's initDataBinding, then showAdView. initViews builds a root layout,
 * an optional column of dislike tabs, and a vertical content column holding a corner arrow, the
 * subclass's content and a bottom close button. Tapping a dislike tab records a reason, reports
 * the ad and opens a separate reason dialog, with hooks a subclass can override. setLayoutMode
 * chooses whether the corner arrow or the close button offers dismissal, per orientation. A
 * position listener receives the anchor view's screen bounds when the dialog is shown.
 */
package com.vivo.ad.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.AdBannerView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.view.DislikeReasonDialog;
import com.vivo.mobilead.listener.ShowListenerWrapper;
import com.vivo.mobilead.player.AdReporter;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.InterstitialTouchAdView;
import com.vivo.mobilead.util.AdFeatureUtils;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils2;
import com.vivo.mobilead.util.DrawableUtils;

import ad.view.overlay.AdViewScanner;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * initContent runs after the feedback arrow has been added to contentLayout and before the close
 * button, so views it adds there land between those two.
 */
public abstract class AdDislikeDialog extends Dialog implements DialogInterface.OnShowListener {

    public AdBannerView adView;

    public LinearLayout contentLayout;
    public TextView hintText;
    public TextView titleText;
    public TextView descText;
    public TextView tagText;
    public TextView labelText;
    public TextView noteText;
    public TextView actionText;
    public TextView extraText;
    public TextView infoText;
    /**
     * Receives the banner in showAdView and supplies the bounds reported from onShow. It must
     * already be set when the constructor reaches showAdView, so a subclass has to assign it in
     * initContent or initDataBinding; subclass field initializers run only after this constructor
     * returns.
     */
    public InterstitialTouchAdView anchorView;
    private LinearLayout dislikeLayout;
    public Button closeButton;
    private Button arrowButton;
    private FrameLayout arrowContainer;

    public AdConfig adModel;
    public String adId;
    public AdAppInfo adData;


    public DislikeDialogCallback callback;
    public AdReporter adReporter;
    private OnDismissListener dismissListener;
    private OnShowListener showListener;
    public RelativeLayout rootLayout;
    /**
     * 0 or 1, as read by updateLayout; other values leave the layout untouched.
     */
    private int layoutMode = 0;
    /**
     * Dislike column top margins in dp: the smaller one for portrait or mode 1, the larger one for
     * landscape in mode 0.
     */
    private float topMarginSmall = 20f;
    private float topMarginLarge = 45f;


    /**
     * Set to 0, 1 or 2 by whichever dislike tab was tapped, then passed to the reason dialog.
     */
    public int dislikeReason;
    public int adIndex;

    public AdWidgetClickListener adCallback;

    public AdDislikeDialog(Context context, AdConfig adModel, AdAppInfo adData, DislikeDialogCallback callback, String adId, AdWidgetClickListener callback2, AdReporter reporter, int adIndex) {
        super(context, android.R.style.Theme_Dialog);
        this.adIndex = adIndex;
        adReporter = reporter;
        this.adModel = adModel;
        this.adId = adId;
        this.adData = adData;
        this.callback = callback;
        adCallback = callback2;

        // Taps outside the window do not cancel the dialog; the arrow container and the close
        // button are its dismiss controls.
        setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // A transparent window background, so only the views built here are drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Window features have to be requested before any content is installed in the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initViews must run first, because initDataBinding and showAdView work on the views it
        // creates.
        initViews();
        initDataBinding();

        // The dismiss and show listener setters can only be called after construction, so both are
        // null here and the first banner is built without them. A later showAdView call passes
        // them through adView.update.
        showAdView(adModel, context);



    }

    /**
     * Builds the narrow column of three dislike tabs, adds it directly to rootLayout and returns
     * it so initViews can place the content column to its right.
     */
    private View createDislikeView() {
        int marginTop = DensityUtils.dp2px(getContext(), 20);
        // Landscape gets a 10dp top margin instead of 20dp. setDislikeTopMargin later overrides
        // this value once updateLayout runs.
        if (Configuration.ORIENTATION_LANDSCAPE == DensityUtils.getOrientation(getContext())) {
            marginTop = DensityUtils.dp2px(getContext(), 10);
        }

        dislikeLayout = new LinearLayout(getContext());
        dislikeLayout.setOrientation(LinearLayout.VERTICAL);

        // The column is fixed at 16dp wide, so each tab's text has to fit that width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16f),
                LayoutParams.WRAP_CONTENT);
        params.topMargin = marginTop;

        dislikeLayout.setLayoutParams(params);
        dislikeLayout.setId(AdViewUtil.newViewId());

        float r = DensityUtils.dp2px(getContext(), 3f);
        // GradientDrawable reads radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the two left corners are rounded.
        float[] rids = {r, r, 0f, 0f, 0f, 0f, r, r};
        int padding = DensityUtils.dp2px(getContext(), 3f);

        TextView dislikeTextWrap = new TextView(getContext());
        dislikeTextWrap.setText(ByteXorDecoder.decode(new byte[]{}, 123));
        dislikeTextWrap.setId(AdViewUtil.newViewId());
        dislikeTextWrap.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 227)));
        dislikeTextWrap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        dislikeTextWrap.setPadding(padding, padding, padding, padding);
        dislikeTextWrap.setBackground(createRoundedBackground(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 209)), rids));

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView dislikeTextDisplay = new TextView(getContext());
        dislikeTextDisplay.setText(ByteXorDecoder.decode(new byte[]{}, 161));
        dislikeTextDisplay.setTextColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 232)));
        dislikeTextDisplay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        dislikeTextDisplay.setPadding(padding, padding, padding, padding);
        dislikeTextDisplay.setBackground(createRoundedBackground(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 178)), rids));

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.topMargin = DensityUtils.dp2px(getContext(), 4);

        TextView dislikeTextSuggest = new TextView(getContext());
        dislikeTextSuggest.setText(ByteStringDecoder.decode(new byte[]{}, 105));
        dislikeTextSuggest.setTextColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 227)));
        dislikeTextSuggest.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        dislikeTextSuggest.setPadding(padding, padding, padding, padding);
        dislikeTextSuggest.setBackground(createRoundedBackground(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 144)), rids));

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.topMargin = DensityUtils.dp2px(getContext(), 4);

        dislikeLayout.addView(dislikeTextWrap, params2);
        dislikeLayout.addView(dislikeTextDisplay, params3);
        dislikeLayout.addView(dislikeTextSuggest, params4);
        rootLayout.addView(dislikeLayout);

        // Each tab stores its own reason, 0 for the first, 1 and 2 for the next two, then reports
        // the ad and opens the reason dialog with that reason.
        dislikeTextWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 0;
                AdReportUtils.reportAdInfo(adModel, adId);

                onReasonSelected(AdDislikeDialog.this);
            }
        });
        dislikeTextDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 1;
                AdReportUtils.reportAdInfo(adModel, adId);

                onReasonSelected(AdDislikeDialog.this);
            }
        });
        dislikeTextSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislikeReason = 2;
                AdReportUtils.reportAdInfo(adModel, adId);

                onReasonSelected(AdDislikeDialog.this);
            }
        });

        return dislikeLayout;
    }

    public void onAdStateChanged(boolean isDestroyed) {
    }

    public void onReasonDialogStateChanged(boolean isShown) {
    }

    /**
     * Static entry point used by the tab listeners, which delegates to the private
     * showReasonDialog.
     */
    public static void onReasonSelected(AdDislikeDialog dialog) {
        dialog.showReasonDialog();
    }

    private void initViews() {
        rootLayout = new RelativeLayout(getContext());

        // The content column is fixed at 266.67dp wide and wraps its height.
        int width = DensityUtils.dp2px(getContext(), 266.67f);

        RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // When dislike is enabled, the dislike column is added to rootLayout first, and the
        // content column is placed to its right.
        if (AdFeatureUtils.isDislikeEnabled(adModel)) {
            View dislikeBox = createDislikeView();
            wrapLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
            wrapLayoutParams.addRule(RelativeLayout.ALIGN_TOP);
            wrapLayoutParams.addRule(RelativeLayout.RIGHT_OF, dislikeBox.getId());
        }

        rootLayout.addView(contentLayout, wrapLayoutParams);

        
        // In a vertical LinearLayout the order of addition sets the order on screen: arrow at the
        // top, subclass content, then the close button.
        initFeedbackButton();

        initContent();

        initCloseButton();
    }

    public abstract void initContent();

    private void showReasonDialog() {
        // A new reason dialog is created on every tap. Its show and dismiss events are forwarded
        // to onReasonDialogStateChanged.
        DislikeReasonDialog dialog = new DislikeReasonDialog(getContext(), adModel, adId);
        dialog.setDialogListener(new DislikeReasonDialog.ReasonDialogListener() {
            @Override
            public void onShow() {
                onReasonDialogStateChanged(true);
            }

            @Override
            public void dismiss() {
                onReasonDialogStateChanged(false);
            }
        });
        dialog.showDialog(dislikeReason);
    }

    public abstract void initDataBinding();

    public void initCloseButton() {
        closeButton = new Button(getContext());
        closeButton.setBackgroundDrawable(DrawableUtils.createDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 25)));

        int size = DensityUtils.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.topMargin = DensityUtils.dp2px(getContext(), 27f);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        closeButton.setLayoutParams(params);
        contentLayout.addView(closeButton);
        AdViewScanner.bindSplashButton(closeButton, this);

        // Tapping the close button dismisses the dialog.
        closeButton.setOnClickListener(dismissClickListener);
    }

    public void initFeedbackButton() {
        int size = DensityUtils.dp2px(getContext(), 15.33f);
        FrameLayout.LayoutParams rbParams = new FrameLayout.LayoutParams(size, size);
        // The 15.33dp icon sits at the right edge, centered vertically, inside a 25dp container.
        rbParams.gravity = Gravity.CENTER | Gravity.RIGHT;

        arrowButton = new Button(getContext());
        // The button itself is not clickable, so taps reach the container, which carries the
        // dismiss listener.
        arrowButton.setClickable(false);
        arrowButton.setBackgroundDrawable(DrawableUtils.createDrawable(getContext(), ByteStringDecoder.decode(new byte[]{}, 215)));
        arrowButton.setLayoutParams(rbParams);

        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25f),
                DensityUtils.dp2px(getContext(), 25f));
        arrowParams.gravity = Gravity.RIGHT;
        arrowContainer = new FrameLayout(getContext());
        arrowContainer.setLayoutParams(arrowParams);
        arrowContainer.addView(arrowButton);
        contentLayout.addView(arrowContainer);

        arrowContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * Mode 0 shows the bottom close button in portrait and the corner arrow otherwise;
     * mode 1 always shows the bottom close button.
     */
    public void updateLayout() {
        // Needs closeButton and arrowContainer, which the constructor has already built. Example:
        // mode 0 in landscape shows the arrow, hides the close button and moves the dislike column
        // to 45dp. Mode 0 in portrait does the reverse and uses 20dp.
        int size = DensityUtils.dp2px(getContext(), 33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        int orientation = DensityUtils.getOrientation(getContext());
        int mode = layoutMode;

        if (mode == 0) {
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27f);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(layoutParams);
                closeButton.setVisibility(View.VISIBLE);
                arrowContainer.setVisibility(View.GONE);
                setDislikeTopMargin(topMarginSmall);
            } else {
                arrowContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setDislikeTopMargin(topMarginLarge);
            }

        } else if (mode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            arrowContainer.setVisibility(View.GONE);
            if (Configuration.ORIENTATION_PORTRAIT == orientation) {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 27f);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 13f);
            }
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(layoutParams);
            setDislikeTopMargin(topMarginSmall);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when initViews attaches it.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public interface PositionCallback {
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }

    public PositionCallback positionListener;

    public void setPositionListener(PositionCallback positionListener) {
        this.positionListener = positionListener;
        // Registers a ShowListenerWrapper around this dialog as its show listener. Any show
        // listener set afterward on the Dialog replaces it.
        setOnShowListener(new ShowListenerWrapper<>(this));
    }

    /**
     * Reports the anchor view's on-screen bounds to the position listener.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // Example: a view at left 100, top 200 whose second array is 300 and 150 gives right 400
        // and bottom 350. The callback fires only when both arrays hold at least two values.
        if (positionListener != null && anchorView != null) {
            final int[] location = DeviceUtils2.getViewScreenLocation(anchorView);
            final int[] loastPosition = DeviceUtils2.getVisibleRightBottom(anchorView);
            if (location != null && location.length > 1 && loastPosition != null && loastPosition.length > 1) {
                positionListener.onPositionChanged(dialog, location[0], location[1], loastPosition[0] + location[0],
                        loastPosition[1] + location[1]);
            }
        }
    }

    public void showAdView(AdConfig pAdModel, Context pContext) {
        final AdBannerView.AdViewBuilder adViewBuilder = new AdBannerView.AdViewBuilder(pContext, pAdModel, adId);
        adViewBuilder.setOnShowListener(showListener);
        adViewBuilder.setOnDismissListener(dismissListener);

        // The first call builds the banner and adds it to anchorView, right-aligned. Later calls
        // update the existing banner from a new builder.
        if (null == adView) {
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adView = adViewBuilder.build();
            adView.setId(AdViewUtil.newViewId());
            anchorView.addView(adView, lp);
        } else {
            adView.update(adViewBuilder);
        }
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
        // The new mode is applied immediately.
        updateLayout();
    }

    public Drawable createRoundedBackground(int color, float[] radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        // Each corner takes an x and a y radius, so the array needs eight values.
        gd.setCornerRadii(radius);
        return gd;
    };

    public void setDislikeTopMargin(float topMargin) {
        // Does nothing when dislike is disabled, because dislikeLayout was never created. The
        // value is in dp and converted to pixels.
        if (!AdFeatureUtils.isDislikeEnabled(adModel)) {
            return;
        }
        if (null != dislikeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dislikeLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), topMargin);
            dislikeLayout.setLayoutParams(layoutParams);
        }
    }
}
