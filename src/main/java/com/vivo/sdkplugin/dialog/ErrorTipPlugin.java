/*
 * Shows a single-button tip dialog whose only exit ends the current process. onCreate reads the
 * tip text from the page parameters and hands it to TipDialog. The page's back handler only logs
 * and returns true, and the dialog's own back handler does nothing. Together with BaseDialog's
 * outside-touch setting, this means neither the back key nor a tap outside closes the dialog.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 提示对话框，点击按钮后结束当前进程
 */
public class ErrorTipPlugin extends BasePage {

    public ErrorTipPlugin(Activity activity, Map<String, String> requestParams) {
        super(activity, requestParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 48), ByteXorDecoder.decode(new byte[]{}, 0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A missing parameter yields null here, which setupContent replaces with a default
        // message.
        String tip = pageParams.get(ByteStringDecoder.decode(new byte[]{}, 87));
        Context context = activity;
        new TipDialog(context, tip).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 45), ByteStringDecoder.decode(new byte[]{}, 161));
        // Returns true without calling super, unlike PayPromptPlugin, so the base page's back
        // handling is skipped.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    public static class TipDialog extends BaseDialog {

        /**
         * Assigned only after super returns, so it is still null while initContentView runs from
         * the BaseDialog constructor; setupContent runs afterwards to use it.
         */
        public String message;

        public TipDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupContent();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Uses the single-button style, which is why setupContent wires only the right button.
            DialogLayout dialogLayout = new DialogLayout(hostContext, DialogLayout.DialogStyle.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());

            this.dialogLayout = dialogLayout;
        }

        public void setupContent() {
            setTitleText(ByteStringDecoder.decode(new byte[]{}, 16));

            if (TextUtils.isEmpty(message)) {
                message = ByteXorDecoder.decode(new byte[]{}, 189);
            }
            setContentText(message);

            View contentView = getContentView();
            // getContentView is typed as View, and this check is also false when no content view
            // was bound.
            if (contentView instanceof TextView) {
                // 修改 TextView 的左侧内边距
                int paddingLeftInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                        hostContext.getResources().getDisplayMetrics());

                // The 16dp value is converted with the display density, for example 32 pixels at
                // density 2.0. This call also sets the top, right and bottom padding to zero.
                contentView.setPadding(paddingLeftInPixels, 0, 0, 0);
            }

            TextView rightButton = setRightButtonText(ByteStringDecoder.decode(new byte[]{}, 214));
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Kills the process instead of dismissing, so this button is the dialog's only
                    // exit.
                    Helpers.killCurrentProcess();
                }
            });

        }

        @Override
        public void onBackPressed() {
            // 屏蔽返回键
        }
    }
}
