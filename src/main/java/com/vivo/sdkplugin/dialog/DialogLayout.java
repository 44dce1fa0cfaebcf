/*
 * Vertical card with a white rounded background holding a title, content text and a row of
 * buttons, all TextViews built in code with text sizes in sp and spacing in dp. Callers fill them
 * through the getters and size the card with getDefaultLayoutParams, 280dp wide with the height
 * following the content.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK dialogs' view, built in code: title, content and one or two buttons. */
public class DialogLayout extends LinearLayout {
    /**
     * SINGLE_BUTTON drops the left button from the row; the right button is shown in both styles.
     */
    public enum DialogStyle {
        TWO_BUTTONS, SINGLE_BUTTON
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, DialogStyle.TWO_BUTTONS);
    }

    public DialogLayout(Context context, DialogStyle style) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        setBackground(background);

        titleView = text(context, 18, Color.BLACK);
        contentView = text(context, 14, Color.DKGRAY);
        addView(titleView);
        addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = text(context, 16, Color.GRAY);
        rightButton = text(context, 16, Color.rgb(0x41, 0x5F, 0xFF));
        LayoutParams half = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        // In single-button style leftButton is still created and returned by getLeftButton, but it
        // is never added to a parent, so text or listeners set on it have no visible effect.
        if (style != DialogStyle.SINGLE_BUTTON) {
            buttons.addView(leftButton, half);
        }
        // Both buttons get zero width and weight 1, so two buttons split the row evenly and a lone
        // right button fills it.
        buttons.addView(rightButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and truncates the result; at a density of
        // 2.75, dp(16) is 44 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
