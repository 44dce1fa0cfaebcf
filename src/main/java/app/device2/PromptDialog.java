/*
 * Builds an Android dialog that shows a message, a number formatted from an integer divided by
 * 100, two option buttons and a close control, using one of three layouts. The constructor calls
 * initView, which reads a style number from PrefsCache and looks up two layout resources by name,
 * then builds the first one found: the choice layout, then the id layout, and otherwise a default
 * layout. In the choice layout the left and right buttons only mark one option as selected, and
 * the confirm image runs the listener of that side. In the other two layouts each button runs its
 * own listener. Listeners are kept in fields and read when a click happens, so the setters can be
 * called after the dialog is built.
 */
package app.device2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import java.text.DecimalFormat;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.core.toast.DensityUtils;
import app.util.LogUtil;
import app.util.PrefsCache;

public class PromptDialog extends Dialog {
    public TextView messageView;
    public TextView titleView;
    public TextView progressText;
    public TextView percentView;
    public ImageView progressIcon;
    public View leftButton;
    public View rightButton;
    /**
     * Read from PrefsCache in initView, default 0. In the choice layout 0 selects the left option
     * and 1 the right. In the id layout 0 puts footerRow under leftRow and 1 puts leftRow under
     * footerRow. Any other value keeps the inflated arrangement.
     */
    public int style;
    public ImageView bottomImage;
    public ImageView closeButton;
    public ImageView confirmButton;
    /**
     * Resource ids of the two rows in the id layout, kept as fields so the BELOW rules in
     * buildIdLayout can refer to one row from the other.
     */
    public int rowOneId;
    public int secondaryRowId;
    public LinearLayout contentBox;
    public LinearLayout leftRow;
    public LinearLayout footerRow;
    /**
     * Read only when a click happens, so a listener set after construction still takes effect;
     * null makes that click do nothing.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    /**
     * Decides which listener the choice layout's confirm image runs. It starts true and is changed
     * by style and by the left and right buttons.
     */
    public boolean leftSelected = true;

    /**
     * i is divided by 100 and shown only when it is positive; s is the message text. All views are
     * looked up during construction, so they exist before any setter is called.
     */
    public PromptDialog(Context context, int i, String s) {
        super(context);
        initView(context, i, s);
    }

    /**
     * A null listener hides the button with GONE and any other listener shows it. leftButton is
     * the view assigned by whichever builder initView ran.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visibility);
        leftListener = listener;
    }

    /**
     * Same rule as the left setter: visibility follows whether a listener is given, and clicks
     * dispatch to the stored listener.
     */
    public void setRightButtonListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        rightButton.setVisibility(visibility);
        rightListener = listener;
    }

    public void initView(Context context, int i, String s) {
        // getIdentifier returns 0 when the package has no resource of that name and type, so each
        // id also tells whether that layout is present.
        int PopuwindowStyle = getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 155), ByteXorDecoder.decode(new byte[]{}, 160), getContext().getPackageName());
        int popup = getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 188), ByteStringDecoder.decode(new byte[]{}, 5), getContext().getPackageName());
        // style must be read before any builder runs, because buildChoiceLayout and buildIdLayout
        // both branch on it.
        this.style = PrefsCache.getInt(ByteStringDecoder.decode(new byte[]{}, 70), ByteStringDecoder.decode(new byte[]{}, 150), 0);
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 41), ByteXorDecoder.decode(new byte[]{}, 200) + this.style + ByteXorDecoder.decode(new byte[]{}, 60) + i + ByteXorDecoder.decode(new byte[]{}, 153) + PopuwindowStyle + ByteXorDecoder.decode(new byte[]{}, 252) + popup);
        // The choice layout wins if it is found. The id layout comes next, and the default layout
        // is used only when both lookups returned 0.
        if (popup > 0) {
            buildChoiceLayout(context, i, s, popup);
        } else {
            if (PopuwindowStyle > 0) {
                buildIdLayout(context, i, s, PopuwindowStyle);
            } else {
                buildDefaultLayout(context, i, s);
            }
        }
    }

    // 两个选项，点击确认时回调当前选中一项的监听
    public final void buildChoiceLayout(Context context, int i, String s, int i1) {
        // Inflated without a parent, so the root's layout params come from the MATCH_PARENT params
        // passed to setContentView at the end.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(i1, null);
        //主体布局
        contentBox = (LinearLayout) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 203), ByteXorDecoder.decode(new byte[]{}, 196), getContext().getPackageName()));
        //文字内容区
        messageView = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 241), ByteXorDecoder.decode(new byte[]{}, 56), getContext().getPackageName()));
        //进度数字文字
        progressText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 52), ByteXorDecoder.decode(new byte[]{}, 92), getContext().getPackageName()));
        leftButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 139), ByteStringDecoder.decode(new byte[]{}, 217), getContext().getPackageName()));
        rightButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 239), ByteXorDecoder.decode(new byte[]{}, 219), getContext().getPackageName()));
        //关闭按钮
        closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 193), ByteXorDecoder.decode(new byte[]{}, 31), getContext().getPackageName()));
        //确认按钮
        confirmButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 215), ByteXorDecoder.decode(new byte[]{}, 9), getContext().getPackageName()));
        //选中与未选中背景
        final int selectedBg = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 164), ByteStringDecoder.decode(new byte[]{}, 28), getContext().getPackageName());
        // These two backgrounds are swapped between the option containers to show the selection.
        // The option LinearLayouts are separate views from leftButton and rightButton, which only
        // receive the clicks.
        final int normalBg = getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 62), ByteStringDecoder.decode(new byte[]{}, 171), getContext().getPackageName());
        int leftOptionId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 134), ByteXorDecoder.decode(new byte[]{}, 127), getContext().getPackageName());
        int rightOptionId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 39), getContext().getPackageName());
        final LinearLayout leftOption = (LinearLayout) relativeLayout.findViewById(leftOptionId);
        final LinearLayout rightOption = (LinearLayout) relativeLayout.findViewById(rightOptionId);

        // For a style other than 0 or 1, leftSelected keeps its field value of true and both
        // backgrounds stay as inflated.
        if (style == 0) {
            leftSelected = true;
            leftOption.setBackgroundResource(selectedBg);
            rightOption.setBackgroundResource(normalBg);
        } else if (style == 1) {
            leftSelected = false;
            rightOption.setBackgroundResource(selectedBg);
            leftOption.setBackgroundResource(normalBg);
        }

        // Zero or negative i leaves progressText as inflated. For example, i = 1234 passes 12.34
        // to the DecimalFormat, and the result is appended after a decoded prefix.
        if (i > 0) {
            DecimalFormat DecimalFormat = new DecimalFormat(ByteXorDecoder.decode(new byte[]{}, 166));
            if (progressText != null) {
                String s1 = DecimalFormat.format((double) i / 100);
                progressText.setText(ByteXorDecoder.decode(new byte[]{}, 6) + s1);
            }
        }
        // TextUtils.isEmpty treats null and an empty string alike, so a null message is skipped
        // here without error.
        if (!TextUtils.isEmpty(s) && messageView != null) {
            messageView.setText(s);
            //设置状态
            messageView.setHorizontallyScrolling(true);
            // A limit of -1 repeats the marquee without end. The scroll runs only while the view
            // holds focus, which is why the focus calls follow.
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            // Tapping the message takes focus back, so the marquee resumes if another view had
            // taken focus.
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        // The close button dismisses the dialog without calling either listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The left and right buttons only change the selection and its highlight. No listener runs
        // until the confirm image is tapped.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftSelected = true;
                leftOption.setBackgroundResource(selectedBg);
                rightOption.setBackgroundResource(normalBg);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftSelected = false;
                rightOption.setBackgroundResource(selectedBg);
                leftOption.setBackgroundResource(normalBg);
            }
        });
        // Runs leftListener or rightListener according to the current selection and passes the
        // confirm view as the clicked view. The dialog is not dismissed here, so the listener must
        // dismiss it if needed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = ByteStringDecoder.decode(new byte[]{}, 152) + leftSelected;
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 187), state);
                View.OnClickListener listener = leftSelected ? leftListener : rightListener;
                if (listener != null) listener.onClick(v);
            }
        });
        //屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneWidth = dm.widthPixels; // 宽度像素
        int phoneHeight = dm.heightPixels; // 高度像素
        int Default2px = DensityUtils.dpToPx(getContext(), 60);
        int Default5px = DensityUtils.dpToPx(getContext(), 350);
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 62), ByteStringDecoder.decode(new byte[]{}, 92) + Default5px + ByteXorDecoder.decode(new byte[]{}, 140) + phoneHeight + ByteStringDecoder.decode(new byte[]{}, 160) + phoneWidth + ByteXorDecoder.decode(new byte[]{}, 199) + Default2px);
        // Landscape is detected by comparing the display's pixel width and height, so a square
        // display takes the portrait path and keeps its inflated sizes.
        if (phoneWidth > phoneHeight) {
            //横屏
            TextView leftText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 89), getContext().getPackageName()));
            TextView rightText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 135), getContext().getPackageName()));
            // The option labels are set to 12 only when both are found; setTextSize with a float
            // is in scaled sp units.
            if (leftText != null && rightText != null) {
                leftText.setTextSize(12f);
                rightText.setTextSize(12f);
                LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 78), ByteStringDecoder.decode(new byte[]{}, 139));
            }
            // Example: a display 1080 pixels high gives 756, which is raised to the pixel value of
            // 280dp when that is larger.
            int heightPx = (int) (phoneHeight * 0.7);
            int minHeightPx = DensityUtils.dpToPx(getContext(), 280);
            int boxHeight = heightPx < minHeightPx ? minHeightPx : heightPx;
            int boxWidth = DensityUtils.dpToPx(getContext(), 320);
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 132), ByteXorDecoder.decode(new byte[]{}, 39) + boxWidth + ByteStringDecoder.decode(new byte[]{}, 218) + boxHeight);
            // contentBox gets a fixed width of 320dp, wraps its content in height and is centered
            // in the root RelativeLayout.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(boxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentBox.setLayoutParams(relativeLayoutParams);
        }
        // requestWindowFeature must come before setContentView, or Android throws. setupWindow
        // runs afterwards so its full-screen settings apply to the window that now holds the
        // content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWindow();
    }

    //默认布局
    public final void buildDefaultLayout(Context context, int i, String s) {
        // Used when neither named layout exists. The window is centered and sized to its content,
        // and setupWindow is not called, unlike in the other two builders. The buttons start
        // hidden and appear only through the listener setters.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置window属性
        window.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        int gifProgressDialog = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 145), ByteXorDecoder.decode(new byte[]{}, 154), context.getPackageName());
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(gifProgressDialog, null);
        // Found through the generated R class rather than by name, so this view must exist in the
        // inflated layout for setText to work.
        TextView kfdh_tv = (TextView) viewGroup.findViewById(R.id.txt_kfdh);
        kfdh_tv.setText(ByteStringDecoder.decode(new byte[]{}, 162));
        setContentView(viewGroup);
        //窗口背景
        int dialogBox1 = context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 80), ByteStringDecoder.decode(new byte[]{}, 63), context.getPackageName());
        getWindow().setBackgroundDrawableResource(dialogBox1);

        // Same scaling as the other builders (i = 50 formats 0.5), but here a decoded suffix
        // follows the number. findViewById on the dialog works because setContentView has already
        // run.
        if (i > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(ByteStringDecoder.decode(new byte[]{}, 105));
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            TextView progressTxt = (TextView) findViewById(resources.getIdentifier(ByteXorDecoder.decode(new byte[]{}, 14), ByteStringDecoder.decode(new byte[]{}, 161), packageName));
            if (progressTxt != null) {
                String p = decimalFormat.format((double) i / 100);
                progressTxt.setText(p + ByteStringDecoder.decode(new byte[]{}, 213));
            }
        }
        // s must be non-null because length() is called on it; an empty string leaves the text
        // view untouched.
        if (s.length() > 0) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            TextView textView = (TextView) findViewById(resources.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 38), ByteStringDecoder.decode(new byte[]{}, 98), packageName));
            if (textView != null) {
                textView.setHorizontallyScrolling(true);
                textView.setMarqueeRepeatLimit(-1);
                textView.setClickable(true);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
                textView.setText(s);
            }
        }
        // percentView and progressIcon are assigned only in this builder, and setProgress writes
        // to them.
        int percentId = context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 171), ByteXorDecoder.decode(new byte[]{}, 198), context.getPackageName());
        percentView = (TextView) findViewById(percentId);
        int iconId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 249), ByteXorDecoder.decode(new byte[]{}, 45), context.getPackageName());
        progressIcon = (ImageView) findViewById(iconId);
        int closeId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 153), ByteStringDecoder.decode(new byte[]{}, 172), context.getPackageName());
        ImageView closeView = (ImageView) findViewById(closeId);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        int Cancle = context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 56), ByteStringDecoder.decode(new byte[]{}, 199), context.getPackageName());
        // The click handler reads leftListener at click time, so a listener set later is still
        // used.
        leftButton = findViewById(Cancle);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) leftListener.onClick(v);
                }
            });
        }
        // Stays hidden until setLeftButtonListener receives a non-null listener.
        leftButton.setVisibility(View.GONE);

        int OK = context.getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 61), ByteStringDecoder.decode(new byte[]{}, 157), context.getPackageName());
        rightButton = findViewById(OK);
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) rightListener.onClick(v);
                }
            });
        }
        // Stays hidden until setRightButtonListener receives a non-null listener.
        rightButton.setVisibility(View.GONE);
        int TitleTxt = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 59), context.getPackageName());
        // titleView is assigned only here, so setTitle changes text only with the default layout;
        // in the other layouts it stays null and the title is ignored.
        titleView = (TextView) findViewById(TitleTxt);
    }

    /**
     * Makes the window fill the screen with a transparent background and no decor padding, so the
     * inflated root decides what is shown. FLAG_DIM_BEHIND with an amount of 0.5 darkens what lies
     * behind the dialog by half. Returns early when the dialog has no window.
     */
    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setDimAmount(0.5f);
    }

    /**
     * Overrides Dialog.setTitle without calling super, so the window title is never set. The text
     * goes only to titleView, and only when it is non-empty; title must be non-null because
     * length() is called on it.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * progress is treated as a fraction: it is multiplied by 100 and truncated, so 0.5 shows 50
     * between a decoded prefix and suffix. A value of 0 or below changes nothing, leaving both
     * views hidden or at their last value. It uses views that buildDefaultLayout looks up.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            percentView.setText(ByteXorDecoder.decode(new byte[]{}, 66) + (int) (progress * 100) + ByteStringDecoder.decode(new byte[]{}, 184));
            percentView.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two rows stacked in an order set by style, places a bottom image above the content
     * box and sets up left and right buttons that each run their own listener with no selection
     * step. The sizes of the box, the image and the close button are recomputed in code for the
     * current orientation.
     */
    public final void buildIdLayout(Context context, int i, String s, int i1) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(i1, null);
        int contentBoxId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 116), ByteXorDecoder.decode(new byte[]{}, 222), getContext().getPackageName());
        int bottomImageId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 27), ByteXorDecoder.decode(new byte[]{}, 187), getContext().getPackageName());
        //主体布局
        contentBox = (LinearLayout) relativeLayout.findViewById(contentBoxId);
        bottomImage = (ImageView) relativeLayout.findViewById(bottomImageId);
        //文字内容区
        messageView = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 5), ByteStringDecoder.decode(new byte[]{}, 236), getContext().getPackageName()));
        //进度数字文字
        progressText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 187), ByteStringDecoder.decode(new byte[]{}, 29), getContext().getPackageName()));
        leftButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 149), ByteStringDecoder.decode(new byte[]{}, 24), getContext().getPackageName()));
        rightButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 232), ByteStringDecoder.decode(new byte[]{}, 10), getContext().getPackageName()));
        //关闭按钮
        closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(ByteXorDecoder.decode(new byte[]{}, 71), ByteXorDecoder.decode(new byte[]{}, 176), getContext().getPackageName()));
        rowOneId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 148), ByteXorDecoder.decode(new byte[]{}, 178), getContext().getPackageName());
        secondaryRowId = getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 14), getContext().getPackageName());
        leftRow = (LinearLayout) relativeLayout.findViewById(rowOneId);
        footerRow = (LinearLayout) relativeLayout.findViewById(secondaryRowId);

        // New params replace any XML rules only for the row that is moved; the other row keeps its
        // inflated position. The gap between the rows is 10dp.
        if (style == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, rowOneId);
            lp.topMargin = DensityUtils.dpToPx(context, 10);
            footerRow.setLayoutParams(lp);
        } else if (style == 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, secondaryRowId);
            lp.topMargin = DensityUtils.dpToPx(context, 10);
            leftRow.setLayoutParams(lp);
        }

        // Same division by 100 as the other builders, with the decoded text appended after the
        // number.
        if (i > 0) {
            DecimalFormat DecimalFormat = new DecimalFormat(ByteXorDecoder.decode(new byte[]{}, 161));
            String s1 = DecimalFormat.format((double) i / 100);
            if (progressText != null)
                progressText.setText(s1 + ByteStringDecoder.decode(new byte[]{}, 48));
        }
        // s must be non-null here, because length() is called on it, unlike the check in
        // buildChoiceLayout.
        if (s.length() > 0 && messageView != null) {
            messageView.setText(s);
            //设置状态
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each button calls its own listener directly and does not dismiss the dialog.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) leftListener.onClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) rightListener.onClick(v);
            }
        });
        //屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneWidth = dm.widthPixels; // 宽度像素
        int phoneHeight = dm.heightPixels; // 高度像素
        int Default2px = DensityUtils.dpToPx(getContext(), 60);
        int Default5px = DensityUtils.dpToPx(getContext(), 350);
        LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 79), ByteStringDecoder.decode(new byte[]{}, 97) + Default5px + ByteStringDecoder.decode(new byte[]{}, 174) + phoneWidth + ByteStringDecoder.decode(new byte[]{}, 211) + phoneHeight);
        // In landscape the sizes come from a 350dp base, capped at the screen height, less the
        // 60dp value.
        if (phoneWidth > phoneHeight) {
            //横屏
            Default5px = Default5px > phoneHeight ? phoneHeight : Default5px;
            // Example with dpToPx returning 700, 120 and 20 for 350, 60 and 10: on a screen 600
            // pixels high the base is capped to 600, so the box is 480 wide and 460 high, with a
            // bottom margin of -120.
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(Default5px - Default2px, Default5px - Default2px - DensityUtils.dpToPx(getContext(), 10));
            relativeLayoutParams.bottomMargin = -Default2px;
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentBox.setLayoutParams(relativeLayoutParams);
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 27), ByteStringDecoder.decode(new byte[]{}, 222) + Default5px);
            LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 113), ByteXorDecoder.decode(new byte[]{}, 193) + Default2px);
            int CutLinePx = DensityUtils.dpToPx(getContext(), 70);
            // The image is the base minus twice 70dp wide and 60dp high, placed ABOVE the box with
            // a -34dp bottom margin so it reaches over the box's top edge. With a base of 600 and
            // 140 for 70dp it is 320 wide.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Default5px - (CutLinePx * 2), Default2px);
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
            layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 10);
            layoutParams.addRule(RelativeLayout.ABOVE, contentBoxId);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(layoutParams);
            // The close button is a 40dp square to the RIGHT_OF the bottom image, so the rule
            // depends on bottomImageId being the id of that image.
            int width = DensityUtils.dpToPx(getContext(), 40);
            RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(width, width);
            LayoutParams.addRule(RelativeLayout.RIGHT_OF, bottomImageId);
            LayoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
            LayoutParams.topMargin = DensityUtils.dpToPx(getContext(), 18);
            closeButton.setLayoutParams(LayoutParams);
        } else {
            //竖屏
            int rightMarginPx = DensityUtils.dpToPx(getContext(), 30);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Default5px);
            relativeLayoutParams.rightMargin = rightMarginPx;
            relativeLayoutParams.leftMargin = rightMarginPx;
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentBox.setLayoutParams(relativeLayoutParams);
            int CutLinePx = DensityUtils.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Default2px);
            layoutParams.rightMargin = CutLinePx;
            layoutParams.leftMargin = CutLinePx;
            layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22);
            layoutParams.addRule(RelativeLayout.ABOVE, contentBoxId);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(layoutParams);

        }
        // Same order as in buildChoiceLayout: the feature request comes before setContentView, and
        // the window settings come after it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWindow();
    }
}
