/*
 * Builds a dialog with a transparent window around a DialogLayout and keeps its title, content and
 * two button views so subclasses can fill them in. The constructor fixes the order: store the
 * context, let initContentView (which subclasses override to pick a layout style) build and
 * install the layout, bind the views from it, then try to clear one view's background. The text
 * setters render HTML and do nothing when a view was not bound.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.codec.ByteStringDecoder;

public class BaseDialog extends Dialog {

    public Context hostContext;
    public DialogLayout dialogLayout;
    /**
     * Button handlers in subclasses set this to ignore repeat taps, and resetClicked clears it.
     */
    public boolean clicked = false;
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * hostContext must be set before initContentView because overrides build the layout from it,
     * and bindViews finds views only after dialogLayout is assigned. Overrides run before a
     * subclass's own constructor body, so they cannot use the subclass's fields.
     */
    public BaseDialog(Context context) {
        super(context);
        hostContext = context;
        setCanceledOnTouchOutside(false);
        initContentView();
        bindViews();
        clearDividerBackground();
    }

    private void bindViews() {
        if (dialogLayout != null) {
            titleView = dialogLayout.getTitleTextView();
            contentView = dialogLayout.getContentView();
            leftButton = dialogLayout.getLeftButton();
            rightButton = dialogLayout.getRightButton();
        }
    }

    private void clearDividerBackground() {
        try {
            // With a null type and package, getIdentifier needs a fully qualified resource name;
            // any failure, including findViewById returning null, is swallowed by the catch.
            findViewById(getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 90), null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {// 清除失败时静默忽略
        }
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(hostContext);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());

        this.dialogLayout = dialogLayout;
    }

    public void resetClicked() {
        clicked = false;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public View getContentView() {
        return contentView;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }

    public void setContentText(String contentText) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(contentText));
        }
    }

    /**
     * Returns the button so the caller can attach a click listener after setting its text.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);

        return leftButton;
    }

    public TextView setRightButtonText(String text) {
        rightButton.setText(text);

        return rightButton;
    }

}
