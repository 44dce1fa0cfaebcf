/*
 * Builds a full-screen, transparent and undimmed dialog from a layout resource that is looked up
 * by name at runtime, then wires up a main panel, a content image, two action buttons and a close
 * button. The constructor calls initViews, which resolves every view id with getIdentifier and
 * reads a layout mode from PrefsCache to decide which side panel is stacked below the other. It
 * then sizes the panels one way when the screen is wider than tall and another way otherwise.
 * Button clicks are forwarded to listener fields that the setters fill in, and the close button
 * also dismisses the dialog. If the layout resource is not found, no content view is set and every
 * view field stays null.
 */
package app.device2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.LogUtil;
import app.util.PrefsCache;

/**
 * Dialog whose whole view tree is built inside the constructor, so the setters only change
 * visibility and listener fields afterwards.
 */
public class ActionDialog extends Dialog {

    /**
     * These view references are filled only when the layout resource resolves; otherwise they stay
     * null.
     */
    public LinearLayout mainPanel;
    public ImageView contentImage;
    public View primaryButton;
    public View secondaryButton;
    public ImageView closeButton;

    /**
     * A value of 0 places rightPanel below leftPanel and 1 does the reverse; any other value keeps
     * the positions from the XML.
     */
    public int layoutMode;

    /**
     * Resource ids resolved by name; getIdentifier yields 0 when no resource matches.
     */
    public int anchorId;
    public int secondAnchorId;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    /**
     * Listeners are read at click time through the static getters, so a listener set after
     * construction still takes effect.
     */
    public View.OnClickListener primaryListener = null;
    public View.OnClickListener secondaryListener = null;
    public View.OnClickListener closeListener = null;

    /**
     * Because initViews runs here, the view fields already exist before any setter can be called.
     */
    public ActionDialog(Context context) {
        super(context);
        // 初始化界面
        initViews(context);
    }

    /**
     * Static accessor used by the anonymous click handlers to read the listener that is current at
     * click time.
     */
    public static View.OnClickListener getSecondaryListener(ActionDialog dialog) {
        return dialog.secondaryListener;
    }

    public static View.OnClickListener getPrimaryListener(ActionDialog dialog) {
        return dialog.primaryListener;
    }

    public static View.OnClickListener getCloseListener(ActionDialog dialog) {
        return dialog.closeListener;
    }

    /**
     * 设置主操作按钮的监听器
     * @param primaryListener 点击事件监听器
     */
    public void setPrimaryListener(View.OnClickListener primaryListener) {
        // The null check covers the case where the layout did not resolve. A null listener hides
        // the button and a non-null one shows it, but the initial visibility comes from the XML
        // until the setter is first called.
        if (primaryButton != null) {
            primaryButton.setVisibility(primaryListener == null ? View.GONE : View.VISIBLE);
        }

        this.primaryListener = primaryListener;
    }

    /**
     * 设置次要操作按钮的监听器
     * @param secondaryListener 点击事件监听器
     */
    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        if (secondaryButton != null) {
            secondaryButton.setVisibility(secondaryListener == null ? View.GONE : View.VISIBLE);
        }

        this.secondaryListener = secondaryListener;
    }

    /**
     * 设置关闭对话框的监听器
     * @param closeListener 点击事件监听器
     */
    public void setCloseListener(View.OnClickListener closeListener) {
        // Unlike the other setters, this leaves the close button visible either way, and the
        // dialog is dismissed on close whether or not a listener is set.
        this.closeListener = closeListener;
    }

    /**
     * 初始化对话框界面和相关设置
     * @param context 上下文环境
     */
    public void initViews(Context context) {

        // 确定有效的id
        String layoutName = ByteStringDecoder.decode(new byte[]{

        }, 140);
        // 检测布局是否存在
        int resId = context.getResources().getIdentifier(layoutName, ByteStringDecoder.decode(new byte[]{
                
        }, 68), context.getPackageName());
        // The stored layout mode defaults to 0 when the preference is absent.
        layoutMode = PrefsCache.getInt(ByteXorDecoder.decode(new byte[]{

        }, 241), ByteXorDecoder.decode(new byte[]{
                
        }, 214), 0);
        // getIdentifier returns 0 for a missing layout, so in that case all of the setup below is
        // skipped.
        if (resId != 0) {
            // 如果存在，动态加载布局
            RelativeLayout viewGroup = (RelativeLayout) LayoutInflater.from(context).inflate(resId, null);
            // The main panel and content image ids are kept in locals because the landscape and
            // portrait branches below use them as RelativeLayout anchors.
            int mainPanelId = context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 148), ByteXorDecoder.decode(new byte[]{
                    
            }, 174), context.getPackageName());
            int contentImageId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{

            }, 6), ByteXorDecoder.decode(new byte[]{
                    
            }, 11), context.getPackageName());
            // 初始化主面板、内容图片、主按钮、次按钮和关闭按钮
            mainPanel = viewGroup.findViewById(mainPanelId);
            contentImage = viewGroup.findViewById(contentImageId);
            primaryButton = viewGroup.findViewById(context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 217), ByteStringDecoder.decode(new byte[]{

            }, 94), context.getPackageName()));
            secondaryButton = viewGroup.findViewById(context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 126), ByteXorDecoder.decode(new byte[]{
                    
            }, 219), context.getPackageName()));
            closeButton = viewGroup.findViewById(context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 129), ByteXorDecoder.decode(new byte[]{
                    
            }, 91), context.getPackageName()));

            anchorId = getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 60), ByteStringDecoder.decode(new byte[]{

            }, 171), getContext().getPackageName());

            secondAnchorId = getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{
                    
            }, 231), ByteStringDecoder.decode(new byte[]{

            }, 77), getContext().getPackageName());

            // These views must resolve, because the switch below calls setLayoutParams on them
            // without a null check.
            leftPanel = viewGroup.findViewById(anchorId);
            rightPanel = viewGroup.findViewById(secondAnchorId);

            switch (layoutMode) {
                case 0: {
                    RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The new LayoutParams replace every rule the XML gave rightPanel, leaving
                    // only BELOW the anchor with a 20dp gap and full width.
                    rightLayoutParams.addRule(RelativeLayout.BELOW, anchorId);

                    // 设置边距
                    rightLayoutParams.topMargin = DensityUtils.dp2px(context, 20f);

                    // 应用布局设置
                    rightPanel.setLayoutParams(rightLayoutParams);
                    break;
                }

                case 1: {
                    RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // This mirrors mode 0: leftPanel is placed below the second anchor, and its
                    // XML rules are likewise discarded.
                    leftLayoutParams.addRule(RelativeLayout.BELOW, secondAnchorId);
                    leftLayoutParams.topMargin = DensityUtils.dp2px(context, 20f);
                    leftPanel.setLayoutParams(leftLayoutParams);
                    break;
                }
            }

            /* 关闭事件 */
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The alpha animation runs on the tapped view while the listener call and
                    // dismiss follow at once, without waiting for the 300 ms to end.
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    fadeIn.setDuration(300L);
                    fadeIn.start();
                    if (getCloseListener(ActionDialog.this) != null) {
                        getCloseListener(ActionDialog.this).onClick(v);
                    }
                    // The dialog closes after the close listener returns, even when no listener is
                    // set.
                    dismiss();
                }
            });

            // The primary and secondary handlers only forward the click; they never dismiss the
            // dialog.
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getPrimaryListener(ActionDialog.this) != null) {
                        getPrimaryListener(ActionDialog.this).onClick(v);
                    }
                }
            });

            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSecondaryListener(ActionDialog.this) != null) {
                        getSecondaryListener(ActionDialog.this).onClick(v);
                    }
                }
            });
            // 按屏幕方向调整布局尺寸
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Pixel dimensions of the default display; they are compared to tell a landscape
            // screen from a portrait one.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // This 60dp value is used as the content image height and as the main panel's negative
            // bottom margin.
            int defaultButtonWidth = DensityUtils.dp2px(context, 60f);
            int defaultMainHeight = DensityUtils.dp2px(context, 340f);
            String size = ByteXorDecoder.decode(new byte[]{

            }, 239) + defaultMainHeight + ByteStringDecoder.decode(new byte[]{

            }, 48) + width + ByteStringDecoder.decode(new byte[]{

            }, 158) + height;

            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{

            }, 91), size);
            // Landscape branch. At density 2, 340dp is 680px. On a screen 720px high, min gives
            // 680, panelSize is 680-120=560, and the panel is 560x540. On a screen 600px high,
            // panelSize is 480 and the panel is 480x460.
            if (height < width) {
                defaultMainHeight = Math.min(defaultMainHeight, height);
                int panelSize = defaultMainHeight - defaultButtonWidth;
                RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                        panelSize,
                        panelSize - DensityUtils.dp2px(context, 10f));

                // A negative bottom margin equal to the button width shifts the centred panel in a
                // RelativeLayout.
                mainLayoutParams.bottomMargin = -1 * defaultButtonWidth;
                mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainPanel.setLayoutParams(mainLayoutParams);
                String str = ByteXorDecoder.decode(new byte[]{

                }, 202) + defaultMainHeight;

                LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{

                }, 118), str);


                String str2 = ByteXorDecoder.decode(new byte[]{

                }, 68) + defaultButtonWidth;

                LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{

                }, 138), str2);


                int defLeftMarg = DensityUtils.dp2px(context, 70f);
                // The image width is the main height minus 140dp; at density 2 that is
                // 680-280=400px, with a height of 120px. The -34dp bottom margin pulls the image
                // down to overlap the top of the main panel.
                RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(defaultMainHeight - defLeftMarg * 2, defaultButtonWidth);
                logoLayoutParams.bottomMargin = DensityUtils.dp2px(context, -34f);
                logoLayoutParams.topMargin = DensityUtils.dp2px(context, 10f);
                logoLayoutParams.addRule(RelativeLayout.ABOVE, mainPanelId);
                logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(logoLayoutParams);


                int defaultWidth = DensityUtils.dp2px(context, 40f);
                // The close button is a 40dp square placed to the right of the content image,
                // offset 10dp left and 18dp down.
                RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(defaultWidth, defaultWidth);
                closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, contentImageId);
                closeLayoutParams.leftMargin = DensityUtils.dp2px(context, 10f);
                closeLayoutParams.topMargin = DensityUtils.dp2px(context, 18f);
                closeButton.setLayoutParams(closeLayoutParams);
            } else {
                // Portrait branch: the main panel spans the width less 30dp on each side, stays at
                // the fixed 340dp height and is centred.
                int defaultMarg = DensityUtils.dp2px(context, 30f);
                RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, defaultMainHeight);
                mainLayoutParams.rightMargin = defaultMarg;
                mainLayoutParams.leftMargin = defaultMarg;
                mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainPanel.setLayoutParams(mainLayoutParams);


                int leftMarg = DensityUtils.dp2px(context, 70f);
                RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultButtonWidth);
                logoLayoutParams.rightMargin = leftMarg;
                logoLayoutParams.leftMargin = leftMarg;
                // The image is inset 70dp on each side and overlaps the panel top by 22dp through
                // the negative bottom margin.
                logoLayoutParams.bottomMargin = DensityUtils.dp2px(context, -22f);
                logoLayoutParams.addRule(RelativeLayout.ABOVE, mainPanelId);
                logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(logoLayoutParams);
            }
            // 请求去掉对话框的标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置主布局
            setContentView(viewGroup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // 获取窗口对象
            Window window = getWindow();
            // The inflated root was created with a null parent, so its XML layout params are
            // dropped; this setContentView call and the window sizing below make it fill the
            // screen.
            if (window != null) {
                // Clearing the dim flag, setting zero padding, a transparent background and a zero
                // dim amount leave only the inflated layout visible over the activity.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);

                // 设置窗口背景为透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // 设置窗口布局参数为全屏显示
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);

                // 设置对话框背景暗化程度为0
                window.setDimAmount(0f);
            }

        }
    }

}
