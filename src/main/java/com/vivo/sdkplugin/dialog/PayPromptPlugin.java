/*
 * Uses a page parameter to choose between a payment-confirmation dialog and a dialog that sends
 * the user to a browser, and shows the chosen dialog. Outcomes go to AuthSession as onVerifyOk or
 * as onVerifyFailed with a code. Any dialog path that calls cancel() finishes the page through the
 * cancel listener set in onCreate. The browser button ignores repeat taps through BaseDialog's
 * clicked flag, and onResume resets that flag when the user comes back. A layout value that
 * matches neither dialog finishes the page with failure code 107 and shows nothing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.sdkplugin.callback.PayResultListener;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.AuthSession;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatsReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

/**
 * 根据参数类型展示支付确认对话框或浏览器跳转对话框
 */
public class PayPromptPlugin extends BasePage {

    /**
     * Stays null when the layout parameter matches neither dialog, so onResume and onCreate skip
     * it.
     */
    private BaseDialog currentDialog;

    public PayPromptPlugin(Activity activity, Map<String, String> requestParams) {
        super(activity, requestParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 255), ByteStringDecoder.decode(new byte[]{}, 42));
        if (currentDialog != null) {
            // Re-arms the browser button after the user returns from the browser, since its
            // handler ignores taps while clicked is true.
            currentDialog.resetClicked();
        }

        // When this page parameter holds the given value, the page closes as soon as it resumes
        // and reports failure code 102.
        if (TextUtils.equals(pageParams.get(ByteStringDecoder.decode(new byte[]{}, 54)),
                ByteXorDecoder.decode(new byte[]{}, 147))) {
            finish();
            AuthSession.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String layout = pageParams.get(ByteXorDecoder.decode(new byte[]{}, 127));
        LOG.d(ByteXorDecoder.decode(new byte[]{}, 144), ByteStringDecoder.decode(new byte[]{}, 63) + layout);
        // String.valueOf turns a missing parameter into the text "null", so the equals checks
        // below never run on a null reference.
        String layoutType = String.valueOf(layout);
        if (layoutType.equals(ByteXorDecoder.decode(new byte[]{}, 193))) {
            StatsReporter.sendReport(activity, ByteXorDecoder.decode(new byte[]{}, 120), new String[]{});
            currentDialog = new PayConfirmDialog(activity);
        } else if (layoutType.equals(ByteXorDecoder.decode(new byte[]{}, 85))) {
            StatsReporter.sendReport(activity, ByteStringDecoder.decode(new byte[]{}, 140), new String[]{});
            currentDialog = new BrowserDialog(activity);
        } else {
            finish();
            AuthSession.getInstance().onVerifyFailed(107);
        }
        if (currentDialog != null) {
            // Fires on cancel(), including the cancel() calls in both dialogs' handlers and the
            // default back handling, so closing the dialog also finishes the page.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(ByteStringDecoder.decode(new byte[]{}, 66), ByteStringDecoder.decode(new byte[]{}, 2));
        return super.onBackPressed();
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    /**
     * Sends a stats event with the reason as its single extra value.
     */
    public static void reportEvent(Context cfg, String from, String reason) {
        StatsReporter.sendReport(cfg, from, new String[]{reason});
    }

    public static class BrowserDialog extends BaseDialog {
        public BrowserDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {

            setTitleText(ByteXorDecoder.decode(new byte[]{}, 137));
            setContentText(ByteStringDecoder.decode(new byte[]{}, 109));

            TextView rightButton = setRightButtonText(ByteXorDecoder.decode(new byte[]{}, 118));
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignores repeat taps while the browser is opening; onResume of the page
                    // clears the flag.
                    if (clicked) {
                        return;
                    }

                    clicked = true;

                    reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 34), ByteStringDecoder.decode(new byte[]{}, 249));

                    // The cast requires the dialog to be built on an Activity, as onCreate does.
                    // The dialog is not closed here, so it is still showing when the user returns.
                    Helpers.openByBrowser((Activity) getHostContext(), ByteStringDecoder.decode(new byte[]{}, 89));
                }
            });

            TextView leftButton = setLeftButtonText(ByteStringDecoder.decode(new byte[]{}, 165));
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 180), ByteStringDecoder.decode(new byte[]{}, 114));

                    // Reports failure code 101, then cancel() triggers the page's cancel listener,
                    // which finishes the page.
                    AuthSession.getInstance().onVerifyFailed(101);
                    cancel();
                }
            });
            LOG.d(ByteStringDecoder.decode(new byte[]{}, 56), ByteXorDecoder.decode(new byte[]{}, 241));
        }

        @Override
        public void onBackPressed() {
            // Dialog's default back handling cancels the dialog and so finishes the page; the same
            // failure code 101 as the left button is then reported.
            super.onBackPressed();

            reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 191), ByteXorDecoder.decode(new byte[]{}, 213));

            AuthSession.getInstance().onVerifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {

            setTitleText(ByteXorDecoder.decode(new byte[]{}, 32));
            setContentText(ByteStringDecoder.decode(new byte[]{}, 205));

            TextView rightButton = setRightButtonText(ByteXorDecoder.decode(new byte[]{}, 120));
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 188), ByteXorDecoder.decode(new byte[]{}, 72));
                    // dismiss() hides the dialog without firing the cancel listener, so the page
                    // stays open while the order is fetched and paid. The later cancel() calls
                    // still fire the listener.
                    dismiss();

                    PayRequest payRequest = new PayRequest();
                    payRequest.setPayParams(AuthSession.getInstance().getParams());
                    // The request carries the session's parameters and the app's package name, and
                    // the listener receives either pay info or null.
                    VivoUnionManager.getInstance().sendPluginCommand(payRequest, new PayResultListener() {
                        @Override
                        public void onResult(VivoPayInfo vivoPayInfo) {
                            if (vivoPayInfo == null) {
                                // A null result reports code 105 and closes the page without
                                // calling the payment client.
                                AuthSession.getInstance().onVerifyFailed(105);
                                cancel();
                                return;
                            }

                            final Activity activity = (Activity) getHostContext();

                            LOG.d(ByteStringDecoder.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 32));

                            // Payment runs through the proxy client with the host activity, and
                            // its callback decides the session result.
                            SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Only result code 0 counts as success; any other code is
                                    // passed to onVerifyFailed unchanged, so a result of 3 reports
                                    // failure 3.
                                    if (i == 0) {
                                        AuthSession.getInstance().onVerifyOk();
                                    } else {
                                        AuthSession.getInstance().onVerifyFailed(i);
                                    }
                                    // Closes the page in both outcomes through the cancel
                                    // listener.
                                    cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });

            TextView leftButton = setLeftButtonText(ByteXorDecoder.decode(new byte[]{}, 105));
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 166), ByteStringDecoder.decode(new byte[]{}, 32));

                    // Declining payment closes the page and reports code 106, the same code a back
                    // press reports.
                    cancel();
                    AuthSession.getInstance().onVerifyFailed(106);
                }
            });

            LOG.d(ByteStringDecoder.decode(new byte[]{}, 194), ByteXorDecoder.decode(new byte[]{}, 139));
        }

        @Override
        public void onBackPressed() {
            // A back press cancels the dialog, just as the left button does, and reports the same
            // code 106.
            super.onBackPressed();

            reportEvent(getContext(), ByteXorDecoder.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 12));

            AuthSession.getInstance().onVerifyFailed(106);
        }
    }
}
